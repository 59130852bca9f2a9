/*
 * Adapts a caller-supplied list of ProblemModel items to a list view: each position gets the same
 * inflated row layout, recycled rows are returned as they are, and no item data is bound to the
 * row.
 */
package com.welveza.app.enterprise;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welveza.app.R;

import java.util.ArrayList;

//问题列表适配器
public class ProblemListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Held by reference, not copied, so it must not be null: getCount() calls size() on it.
     */
    private ArrayList<ProblemModel> mList;

    public ProblemListAdapter(Context c, ArrayList<ProblemModel> mData) {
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
        // The row position doubles as the id, so an id follows the row slot rather than the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ProblemModel没有字段，行内容是固定的，点击由列表处理
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.problem_list_item, null);
        }
        return convertView;
    }
}
