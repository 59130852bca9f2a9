/*
 * Backs the saved-jobs ListView: each row shows three text fields of a JobCollectionModel and
 * three buttons. Rows are recycled through a ListItemView holder stored as the row's tag, so
 * findViewById runs only when a row is first inflated. The view button opens
 * RecruimentDetailContainer. The apply and delete buttons each send their own request, keyed by a
 * field of the row's model. The list is shared with the caller, and deletion changes it in place
 * before asking the view to redraw.
 */
package com.welveza.app.me.personal;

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
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.utils.ToastUtils;
import com.welveza.app.R;
import com.welveza.app.enterprise.RecruimentDetailContainer;
import com.welveza.app.nohttp.HttpRequest;
import com.welveza.app.nohttp.WebApi;
import com.welveza.app.nohttp.SimpleHttpListener;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;

public class JobCollectionAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * This is the same ArrayList instance the fragment passed in, so removals here also change the
     * caller's list.
     */
    private ArrayList<JobCollectionModel> mList;

    public JobCollectionAdapter(Context context, ArrayList<JobCollectionModel> list) {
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
        // The row position doubles as the id, so ids shift when an item is removed.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ListItemView listItemView;
        final View itemView;

        if (view == null) {
            listItemView = new ListItemView();
            itemView = mInflater.inflate(
                    R.layout.job_collection_item, null);
            listItemView.tv_jpost_Name = (TextView) itemView.findViewById(R.id.tv_jpost_Name);
            listItemView.tv_jc_Name = (TextView) itemView.findViewById(R.id.tv_jc_Name);
            listItemView.tv_jpost_HY = (TextView) itemView.findViewById(R.id.tv_jpost_HY);
            listItemView.btn_view = (Button) itemView.findViewById(R.id.btn_view);
            listItemView.btn_apply = (Button) itemView.findViewById(R.id.btn_apply);
            listItemView.btn_delete = (Button) itemView.findViewById(R.id.btn_delete);

            itemView.setTag(listItemView);

        } else {
            // A recycled row already carries its holder, so only the texts and listeners below
            // need updating.
            listItemView = (ListItemView) view.getTag();
            itemView = view;
        }

        listItemView.tv_jpost_Name.setText(mList.get(position).getJpost_Name());
        listItemView.tv_jc_Name.setText(mList.get(position).getJc_Name());
        listItemView.tv_jpost_HY.setText(mList.get(position).getJpost_HY());
        // Listeners are reassigned on every bind; otherwise a recycled row would still act on the
        // position it showed before.
        listItemView.btn_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, RecruimentDetailContainer.class);
                // The jpid extra carries jpostID rather than jpID, and the jcid extra carries
                // jcID.
                intent.putExtra("jpid", mList.get(position).getJpostID());
                intent.putExtra("jcid", mList.get(position).getJcID());
                mContext.startActivity(intent);
            }
        });
        listItemView.btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HttpRequest httpRequest = new HttpRequest(mContext, WebApi.get_YPZW, true, true);
                httpRequest.getRequest().add("jpid", mList.get(position).getJpostID());
                httpRequest.send(new SimpleHttpListener<String>() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        super.onSucceed(what, response);
                        JSONObject jsonObject = JSON.parseObject(response.get());
                        // fastjson's getIntValue yields 0 when Errcode is absent, so a body
                        // without that key also counts as success. Any other code shows nothing.
                        int Errcode = jsonObject.getIntValue("Errcode");
                        if (Errcode == 0) {
                            ToastUtils.showShortToast("应聘成功");
                        }
                    }
                });
            }
        });
        listItemView.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertView("提示", "您确定要删除此收藏的职位吗？删除后将不能恢复，请谨慎操作。", "取消", new String[]{"确定"}, null, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position2) {
                        // Only choice 0 starts the deletion; any other value leaves the list
                        // untouched.
                        if (position2 == 0) {
                            // The object itself is captured, so the removal after the response
                            // targets this entry even if positions have shifted meanwhile.
                            // remove(Object) matches by equals, which the model does not override,
                            // so the match is by identity.
                            final JobCollectionModel item = mList.get(position);
                            HttpRequest httpRequest = new HttpRequest(mContext, WebApi.del_sczw, true, true);
                            httpRequest.getRequest().add("jsid", mList.get(position).getJsID());
                            httpRequest.send(new SimpleHttpListener<String>() {
                                @Override
                                public void onSucceed(int what, Response<String> response) {
                                    super.onSucceed(what, response);
                                    ToastUtils.showShortToast("删除成功");
                                    mList.remove(item);
                                    // Redraws the rows from the shortened list, where getCount now
                                    // reports one fewer.
                                    JobCollectionAdapter.this.notifyDataSetChanged();
                                }
                            });
                        }
                    }
                }).show();
            }
        });

        return itemView;
    }

    /**
     * Holds one row's child views, looked up once at inflation and reused through the row tag.
     */
    public final class ListItemView {
        public TextView tv_jpost_Name;
        public TextView tv_jc_Name;
        public TextView tv_jpost_HY;
        public Button btn_view;
        public Button btn_apply;
        public Button btn_delete;
    }
}
