/*
 * Renders EntResumeCollectionModel rows as ent_resume_collection_item views, each with three texts
 * and three buttons, and carries out the button actions against the server. The view button opens
 * TalentDetail for the row's jjob_ID, and the apply button sends that id to WebApi.get_YPjob and
 * shows a toast on success. The delete button asks for confirmation in an AlertView, then sends
 * the row's jsID to WebApi.get_Delscjob and, once the server answers, removes the row from the
 * shared list and refreshes. Rows are recycled through a ListItemView holder kept in each view's
 * tag.
 */
package com.welveza.app.me.enterprise;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.aihook.alertview.AlertView;
import com.aihook.alertview.OnItemClickListener;
import com.blankj.utilcode.utils.ToastUtils;
import com.welveza.app.R;
import com.welveza.app.nohttp.HttpRequest;
import com.welveza.app.nohttp.WebApi;
import com.welveza.app.nohttp.SimpleHttpListener;
import com.welveza.app.talent.TalentDetail;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;

public class EntResumeCollectionAdapter extends BaseAdapter {
    /**
     * The fragment passes its activity here; it is used to start TalentDetail, to build requests
     * and to show the dialog.
     */
    private Context mContext;

    private LayoutInflater mInflater;
    /**
     * Shared with the fragment that built this adapter, so removing a row here also removes it
     * from the fragment's list.
     */
    private ArrayList<EntResumeCollectionModel> mList;

    public EntResumeCollectionAdapter(Context context, ArrayList<EntResumeCollectionModel> list) {
        this.mInflater = LayoutInflater.from(context);
        this.mList = list;
        this.mContext = context;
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
        // Ids are positions, so they change after a delete shifts the rows.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ListItemView listItemView = null;
        // A new row inflates its layout and finds its six views once; a recycled convertView
        // reuses them from its tag.
        if (convertView == null) {
            listItemView = new ListItemView();

            convertView = mInflater.inflate(R.layout.ent_resume_collection_item, null);

            listItemView.tv_jp_Name = (TextView) convertView.findViewById(R.id.tv_jp_Name);
            listItemView.tv_jjob_HY = (TextView) convertView.findViewById(R.id.tv_jjob_HY);
            listItemView.tv_jjob_ZWname = (TextView) convertView.findViewById(R.id.tv_jjob_ZWname);
            listItemView.btn_view = (Button) convertView.findViewById(R.id.btn_view);
            listItemView.btn_apply = (Button) convertView.findViewById(R.id.btn_apply);
            listItemView.btn_delete = (Button) convertView.findViewById(R.id.btn_delete);

            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }

        // Texts are reset on every bind because a recycled row still holds the previous row's
        // values.
        listItemView.tv_jp_Name.setText(mList.get(position).getJp_Name());
        listItemView.tv_jjob_HY.setText(mList.get(position).getJjob_HY());
        listItemView.tv_jjob_ZWname.setText(mList.get(position).getJjob_ZWname());

        // Listeners are replaced on every bind, each capturing the final position it was bound
        // with, so a recycled row's buttons act on the row it now shows.
        listItemView.btn_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(mContext, TalentDetail.class);
                it.putExtra("jjid", mList.get(position).getJjob_ID());
                mContext.startActivity(it);
            }
        });

        listItemView.btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The jjid parameter is added to the request before send; nothing in the list
                // changes when this request succeeds.
                HttpRequest hr = new HttpRequest(mContext, WebApi.get_YPjob, true, true);
                hr.getRequest().add("jjid", mList.get(position).getJjob_ID());
                hr.send(new SimpleHttpListener<String>() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        super.onSucceed(what, response);
                        ToastUtils.showLongToast("应聘邀请发送成功，您可在会员中心查看此应聘的最新状态");
                    }
                });
            }
        });

        listItemView.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertView("提示", "您确定要删除此收藏的简历吗？删除后将不能恢复，请谨慎操作", "取消",
                        new String[]{"确定"}, null, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int which) {
                        // 0 is the index of the only entry in the button array, so only that
                        // button leads to the delete request.
                        if (which == 0) {
                            HttpRequest hr = new HttpRequest(mContext, WebApi.get_Delscjob, true, true);
                            // Deletion is keyed by jsID, while viewing and applying use jjob_ID.
                            hr.getRequest().add("jsid", mList.get(position).getJsID());
                            hr.send(new SimpleHttpListener<String>() {
                                @Override
                                public void onSucceed(int what, Response<String> response) {
                                    super.onSucceed(what, response);
                                    ToastUtils.showShortToast("删除成功");
                                    // The row is removed only after the server replies, at the
                                    // position captured at the last bind. Removing row 1 of 3
                                    // moves the old row 2 to index 1, and notifyDataSetChanged
                                    // rebinds it so its buttons capture the new position.
                                    mList.remove(position);
                                    notifyDataSetChanged();
                                }
                            });
                        }
                    }
                }).show();
            }
        });

        return convertView;
    }

    /**
     * Holds one row's text views and buttons so that rebinding skips the lookups.
     */
    public final class ListItemView {
        public TextView tv_jp_Name;
        public TextView tv_jjob_HY;
        public TextView tv_jjob_ZWname;
        public Button btn_view;
        public Button btn_apply;
        public Button btn_delete;
    }
}
