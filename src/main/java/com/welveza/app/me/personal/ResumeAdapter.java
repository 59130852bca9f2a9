/*
 * Renders a list of resume entries, one row per ResumeModel, and lets each row refresh, open, edit
 * or delete its resume. getView recycles rows through the ListItemView holder stored as the view's
 * tag, fills in the texts, and rebinds four click listeners for the current index on every call.
 * Refresh and delete send a request carrying the entry's jjid. On success they change the shared
 * list and call notifyDataSetChanged. Edit hands the entry to ResumeAdd as JSON.
 */
package com.welveza.app.me.personal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.aihook.alertview.AlertView;
import com.aihook.alertview.OnItemClickListener;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.utils.TimeUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.welveza.app.R;
import com.welveza.app.nohttp.HttpRequest;
import com.welveza.app.nohttp.SimpleHttpListener;
import com.welveza.app.nohttp.WebApi;
import com.welveza.app.talent.TalentDetail;
import com.welveza.app.utils.Common;
import com.welveza.app.utils.Data;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;

public class ResumeAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Held by reference, not copied: removals and date changes made here appear in the caller's
     * list, and the caller's changes appear here.
     */
    private ArrayList<ResumeModel> mList;

    public ResumeAdapter(Context context, ArrayList<ResumeModel> list) {
        mInflater = LayoutInflater.from(context);
        mList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the ResumeModel itself; an index outside 0..size-1 throws.
        return mList.get(position);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int index, View convertView, ViewGroup viewGroup) {
        ListItemView listItemView;

        // Inflation and view lookups happen only for new rows; a recycled row reuses the holder
        // from its tag, so findViewById is not repeated while scrolling.
        if (convertView == null) {
            listItemView = new ListItemView();
            convertView = mInflater.inflate(R.layout.resume_item, null);
            listItemView.tv_jj_Name = (TextView) convertView.findViewById(R.id.tv_jj_Name);
            listItemView.tv_jj_ZWName = (TextView) convertView.findViewById(R.id.tv_jj_ZWName);
            listItemView.tv_jj_RDate = (TextView) convertView.findViewById(R.id.tv_jj_RDate);
            listItemView.tv_jj_SeeNum = (TextView) convertView.findViewById(R.id.tv_jj_SeeNum);
            listItemView.cb_selected = (CheckBox) convertView.findViewById(R.id.cb_selected);
            listItemView.btn_refresh = (Button) convertView.findViewById(R.id.btn_refresh);
            listItemView.btn_view = (Button) convertView.findViewById(R.id.btn_view);
            listItemView.btn_edit = (Button) convertView.findViewById(R.id.btn_edit);
            listItemView.btn_delete = (Button) convertView.findViewById(R.id.btn_delete);
            convertView.setTag(listItemView);
        }
        else {
            listItemView = (ListItemView) convertView.getTag();
        }

        listItemView.tv_jj_Name.setText(mList.get(index).getJj_Name());
        listItemView.tv_jj_ZWName.setText(mList.get(index).getJj_ZWName());
        listItemView.tv_jj_RDate.setText(Common.CSharpDate2String(mList.get(index).getJj_RDate()));
        listItemView.tv_jj_SeeNum.setText(String.valueOf(mList.get(index).getJj_SeeNum()));
        // The checked state is reapplied on every bind because a recycled row still shows the
        // previous entry's state; the box is visible only for entries whose isManager is true.
        listItemView.cb_selected.setChecked(mList.get(index).isSelected());

        if (mList.get(index).isManager()) {
            listItemView.cb_selected.setVisibility(View.VISIBLE);
        }
        else {
            listItemView.cb_selected.setVisibility(View.GONE);
        }


        // Listeners are replaced on each bind, so a recycled row acts on the entry at its current
        // index rather than the one it showed before.
        listItemView.btn_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpRequest request = new HttpRequest(mContext, WebApi.get_refreshjob, true, true);
                request.getRequest().add("jjid", mList.get(index).getJjID());
                request.send(new SimpleHttpListener<String>() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        super.onSucceed(what, response);

                        ToastUtils.showShortToast("刷新成功");
                        // Only the local copy of the refresh date changes, set to the device's
                        // current time, and the list is redrawn; nothing is reloaded from the
                        // server.
                        mList.get(index).setJj_RDate(TimeUtils.getNowTimeString());
                        ResumeAdapter.this.notifyDataSetChanged();
                    }
                });
            }
        });

        listItemView.btn_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, TalentDetail.class);
                intent.putExtra("jjid", mList.get(index).getJjID());
                intent.putExtra("from", "resume");
                mContext.startActivity(intent);
            }
        });

        listItemView.btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ResumeAdd.class);
                // The entry goes to ResumeAdd serialised as JSON, and its result returns to
                // ResumeManage under Data.RESUME_ADD; the cast needs the adapter to have been
                // built with a ResumeManage activity as its context, otherwise a tap throws
                // ClassCastException.
                intent.putExtra("resumeModel", JSON.toJSONString(mList.get(index)));
                ((ResumeManage)mContext).startActivityForResult(intent, Data.RESUME_ADD);
            }
        });

        listItemView.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertView alert = new AlertView("提示", "您确定要删除此简历信息吗？删除后将不能恢复，请谨慎操作", "取消", new String[]{"确定"}, null, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Position 0 is the single button in the "others" array; any other
                        // position leaves the entry untouched.
                        if (position == 0) {
                            // The entry object is captured before the request, so the removal on
                            // success targets that object even if the list's positions shift in
                            // the meantime.
                            final ResumeModel item = mList.get(index);
                            HttpRequest request = new HttpRequest(mContext, WebApi.get_Deljob, true, true);
                            request.getRequest().add("jjid", mList.get(index).getJjID());
                            request.send(new SimpleHttpListener<String>() {
                                @Override
                                public void onSucceed(int what, Response<String> response) {
                                    super.onSucceed(what, response);

                                    ToastUtils.showShortToast("删除成功");
                                    mList.remove(item);
                                    ResumeAdapter.this.notifyDataSetChanged();
                                }
                            });
                        }
                    }
                });
                alert.show();
            }
        });

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids are not stable across deletions; e.g. after
        // row 0 is removed, the former row 1 reports id 0.
        return position;
    }


    /**
     * Holds one row's views; it is created once per inflated row and reached through setTag and
     * getTag.
     */
    public final class ListItemView {
        public TextView tv_jj_Name;
        public TextView tv_jj_ZWName;
        public TextView tv_jj_RDate;
        public TextView tv_jj_SeeNum;
        public CheckBox cb_selected;
        public Button btn_refresh;
        public Button btn_view;
        public Button btn_edit;
        public Button btn_delete;
    }

}
