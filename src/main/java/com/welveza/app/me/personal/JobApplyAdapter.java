/*
 * Backs the job application list with one row per JobApplyModel, showing post, company and job
 * names and three buttons. The adapter keeps the list it was given and removes from it directly.
 * View opens RecruimentDetailContainer with the post and company ids. Collect sends the post id to
 * the collect endpoint and reports the server's Errcode as a toast. Delete confirms, calls the
 * delete endpoint with the application id and removes that item once the request succeeds.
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

public class JobApplyAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<JobApplyModel> mList;
    public JobApplyAdapter(Context c, ArrayList<JobApplyModel> list){
        mInflater = LayoutInflater.from(c);
        mList = list;
        mContext = c;
    }
    public int getCount(){
        return mList.size();
    }
    public Object getItem(int position){
        return mList.get(position);
    }
    public long getItemId(int position){
        // Ids are positions, so they shift when a row is deleted.
        return position;
    }
    public View getView(final int position,View convertView,ViewGroup parent){
        ListItemView listItemView = null;
        // Only a new row inflates the layout and caches its views in the tag; recycled rows reuse
        // the tag, and every field and listener is set again for the current position.
        if (convertView == null){
            listItemView = new ListItemView();
            convertView = mInflater.inflate(R.layout.job_apply_item,null);
            listItemView.tv_jpost_Name = (TextView) convertView.findViewById(R.id.tv_jpost_Name);
            listItemView.tv_jc_Name = (TextView) convertView.findViewById(R.id.tv_jc_Name);
            listItemView.tv_jjob_Name = (TextView) convertView.findViewById(R.id.tv_jjob_Name);
            listItemView.btn_view = (Button) convertView.findViewById(R.id.btn_view);
            listItemView.btn_collection = (Button) convertView.findViewById(R.id.btn_collection);
            listItemView.btn_delete = (Button) convertView.findViewById(R.id.btn_delete);
            convertView.setTag(listItemView);
        }else{
            listItemView = (ListItemView) convertView.getTag();
        }
        listItemView.tv_jpost_Name.setText(mList.get(position).getJpost_Name());
        listItemView.tv_jc_Name.setText(mList.get(position).getJc_Name());
        listItemView.tv_jjob_Name.setText(mList.get(position).getJjob_Name());
        listItemView.btn_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, RecruimentDetailContainer.class);
                // The detail screen gets the post id under "jpid" and the company id under "jcid".
                intent.putExtra("jpid",mList.get(position).getJpost_ID());
                intent.putExtra("jcid",mList.get(position).getJcID());
                mContext.startActivity(intent);
            }
        });
        listItemView.btn_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HttpRequest httpRequest = new HttpRequest(mContext, WebApi.Get_SCZW, true, true);
                // Collecting sends the post id, not the application id.
                httpRequest.getRequest().add("jpid",mList.get(position).getJpost_ID());
                httpRequest.send(new SimpleHttpListener<String>() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        super.onSucceed(what, response);
                        // The raw body is parsed here, not unwrapped through Common.getReturnJson.
                        // getIntValue reads a missing Errcode as 0.
                        JSONObject jsonObject = JSON.parseObject(response.get());
                        // Errcode 0 shows success; any other code, whatever its cause, is reported
                        // as already collected.
                        if(jsonObject.getIntValue("Errcode") == 0){
                            ToastUtils.showShortToast("收藏成功");
                        }else{
                            ToastUtils.showShortToast("已经收藏");
                        }
                    }
                });
            }
        });
        listItemView.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertView("提示", "您确定要删除此应聘的职位吗？删除后将不能恢复，请谨慎操作。", "取消",
                        new String[]{"确定"}, null, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                    // The parameter is named position1 so the row's position stays in reach; 0 is
                    // the single confirm entry.
                    public void onItemClick(Object o,int position1){
                        if (position1 == 0){
                            // The item is captured before the request and later removed by
                            // reference, so the same record goes even if other deletes shift
                            // positions meanwhile.
                            final JobApplyModel item = mList.get(position);
                            HttpRequest httpRequest = new HttpRequest(mContext, WebApi.del_ypzw, true, true);
                            // The application's own id is sent as "jyid".
                            httpRequest.getRequest().add("jyid",mList.get(position).getJyID());
                            httpRequest.send(new SimpleHttpListener<String>() {
                                @Override
                                public void onSucceed(int what, Response<String> response) {
                                    super.onSucceed(what, response);
                                    ToastUtils.showShortToast("删除成功");
                                    mList.remove(item);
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
     * Holder kept as each row view's tag so recycled rows skip the view lookups.
     */
    public final class ListItemView{
        public TextView tv_jpost_Name;
        public TextView tv_jc_Name;
        public TextView tv_jjob_Name;
        public Button btn_view;
        public Button btn_collection;
        public Button btn_delete;
    }
}
