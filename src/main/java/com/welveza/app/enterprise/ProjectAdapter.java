/*
 * Adapts a list of ProjectModel entries to ListView rows with the view-holder pattern. Each row's
 * three TextViews are looked up once when its view is inflated, stored in the view's tag, and
 * reused when the ListView recycles the row. The adapter keeps the caller's list by reference, so
 * entries the caller adds appear after notifyDataSetChanged.
 */
package com.welveza.app.enterprise;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welveza.app.R;

import java.util.ArrayList;

//项目列表适配器
public class ProjectAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<ProjectModel> mList;

    public ProjectAdapter(Context c, ArrayList<ProjectModel> mData) {
        this.mInflater = LayoutInflater.from(c);
        this.mList = mData;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemView listItemView = null;
        if (convertView == null) {
            //获取list_item布局文件的视图
            listItemView = new ListItemView();
            convertView = mInflater.inflate(R.layout.project_list_item, null);

            listItemView.tv_jc_Name = (TextView) convertView.findViewById(R.id.tv_jc_Name);
            listItemView.tv_jp_Title = (TextView) convertView.findViewById(R.id.tv_jp_Title);
            listItemView.tv_jp_Date = (TextView) convertView.findViewById(R.id.tv_jp_Date);

            convertView.setTag(listItemView);
        } else {
            // A recycled view already carries its holder from setTag, so no findViewById calls are
            // repeated.
            listItemView = (ListItemView) convertView.getTag();
        }

        listItemView.tv_jp_Title.setText(mList.get(position).getJp_Title());
        listItemView.tv_jc_Name.setText(mList.get(position).getJc_Name());
        // Keeps characters 0 to 9 of the date text. A date shorter than ten characters throws
        // StringIndexOutOfBoundsException, and a null one throws NullPointerException.
        listItemView.tv_jp_Date.setText(mList.get(position).getJp_Date().substring(0,10));

        return convertView;
    }

    /**
     * Holder for one row's TextViews, stored as the row view's tag.
     */
    public final class ListItemView {
        public TextView tv_jc_Name;
        public TextView tv_jp_Title;
        public TextView tv_jp_Date;
    }
}
