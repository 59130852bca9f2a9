/*
 * Binds WorkExperModel entries to work_exper_item rows, reading from the ArrayList the caller
 * passes in. It stores that reference, so edits made by the owning activity appear after
 * notifyDataSetChanged, and deletions made here are reflected in what the activity returns. Rows
 * reuse inflated views through a ListItemView holder kept in the view tag. Each row's delete
 * button asks for confirmation. Entries with a nonzero jwID are deleted on the server first and
 * removed from the list only when the request succeeds, while entries with jwID 0 are removed
 * locally at once.
 */
package com.welveza.app.me.personal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.aihook.alertview.AlertView;
import com.aihook.alertview.OnItemClickListener;
import com.blankj.utilcode.utils.ToastUtils;
import com.welveza.app.R;
import com.welveza.app.nohttp.HttpRequest;
import com.welveza.app.nohttp.WebApi;
import com.welveza.app.nohttp.SimpleHttpListener;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;

public class WorkExperAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * This is the caller's list, not a copy, so removals here change the activity's data directly.
     */
    private ArrayList<WorkExperModel> mList;
    public WorkExperAdapter(Context context, ArrayList<WorkExperModel> mList) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mList=mList;
    }

    /**
     * Holds the row's child views so that a recycled row skips the findViewById lookups.
     */
    public final class ListItemView { // 自定义控件集合、
        public TextView tv_jw_CName;
        public TextView tv_jw_StoEyear;
        public TextView tv_jw_DHY;
        public TextView tv_jw_Wname;
        public ImageButton ib_delete;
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
        // The id is the position itself, so it changes when earlier rows are removed.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ListItemView mView;
        // convertView is null only when the ListView has no recycled row to offer. Otherwise the
        // holder saved in its tag is reused.
        if (convertView == null) {
            mView = new ListItemView();
            // 获取work_exper_item布局文件的视图
            convertView = mInflater.inflate(R.layout.work_exper_item, null);

            // 获取控件对象
            mView.tv_jw_CName = (TextView) convertView.findViewById(R.id.tv_jw_CName);
            mView.tv_jw_StoEyear = (TextView) convertView.findViewById(R.id.tv_jw_StoEyear);
            mView.tv_jw_DHY = (TextView) convertView.findViewById(R.id.tv_jw_DHY);
            mView.tv_jw_Wname = (TextView) convertView.findViewById(R.id.tv_jw_Wname);
            mView.ib_delete = (ImageButton) convertView.findViewById(R.id.ib_delete);
            convertView.setTag(mView);
        } else {
            mView = (ListItemView) convertView.getTag();
        }
        mView.tv_jw_CName.setText(mList.get(position).getJw_CName());
        mView.tv_jw_StoEyear.setText(mList.get(position).getJw_StoEyear());
        // Shows two model fields joined with " / " in a single text view.
        mView.tv_jw_DHY.setText(mList.get(position).getJw_DHY()+" / "+mList.get(position).getJw_XHY());
        mView.tv_jw_Wname.setText(mList.get(position).getJw_Wname());
        // The listener is reassigned on every bind because a recycled view may last have shown a
        // different position. The captured final position is the row this click refers to.
        mView.ib_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertView("提示", "您确定要删除此工作经历吗？", "取消", new String[]{"确定"}, null, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o,int position1) {
                        // Index 0 is the only entry in the button array, the confirm button, so
                        // any other index does nothing.
                        if (position1 == 0) {
                            // the row itself: the list may change before the server answers
                            final WorkExperModel item = mList.get(position);
                            // A jwID of 0 marks an entry that exists only in this list, so no
                            // server call is made for it.
                            if (item.getJwID()!=0) {
                                HttpRequest mHR = new HttpRequest(mContext, WebApi.get_DelWork, true, true);
                                mHR.getRequest().add("jwid", item.getJwID());
                                mHR.send(new SimpleHttpListener<String>() {
                                    @Override
                                    public void onSucceed(int what, Response<String> response) {
                                        super.onSucceed(what, response);
                                        ToastUtils.showShortToast("删除成功");
                                        // Removal by object means the item is found wherever it
                                        // now sits in the list.
                                        mList.remove(item);
                                        notifyDataSetChanged();
                                    }
                                });
                            }else{
                                // The removal happens synchronously within the click, so the
                                // captured index still points at the clicked row.
                                mList.remove(position);
                                ToastUtils.showShortToast("删除成功");
                                notifyDataSetChanged();
                            }
                        }
                    }
                }).show();

            }
        });
        return convertView;
    }

}
