/*
 * Backs a ListView of ProjectModel rows, each showing title, company name and the first ten
 * characters of the date, with view, edit and delete buttons. The adapter keeps the caller's list
 * itself rather than a copy, so a row removed here after a delete is also gone from that list.
 * View opens ProjectDetail with the project id. Edit serializes the row for ProjectAdd and starts
 * it through the hosting ProjectManage activity. Delete asks for confirmation, calls the delete
 * endpoint with the id and drops the row when the request succeeds.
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
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.utils.ToastUtils;
import com.welveza.app.R;
import com.welveza.app.enterprise.ProjectDetail;
import com.welveza.app.enterprise.ProjectModel;
import com.welveza.app.nohttp.HttpRequest;
import com.welveza.app.nohttp.WebApi;
import com.welveza.app.nohttp.SimpleHttpListener;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;

public class ProjectManageAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<ProjectModel> mList;
    public ProjectManageAdapter(Context context, ArrayList<ProjectModel> list){
        mInflater = LayoutInflater.from(context);
        mList = list;
        mContext = context;
    }
    public int getCount(){
        return mList.size();
    }
    public Object getItem(int position){
        return mList.get(position);
    }
    public long getItemId(int position){
        // Row ids are just positions, so after a delete every later row's id shifts down by one.
        return position;
    }
    public View getView(final int position,View convertView,ViewGroup parent){
        ListItemView listItemView = null;
        // Rows are recycled: only a fresh row inflates the layout and caches its six child views
        // in a ListItemView tag. A recycled row reuses that tag, so every text and listener below
        // is set again on each call, replacing the previous row's data.
        if (convertView == null){
            listItemView = new ListItemView();
            convertView = mInflater.inflate(R.layout.project_list_item2,null);
            listItemView.tv_jc_Name = (TextView) convertView.findViewById(R.id.tv_jc_Name);
            listItemView.tv_jp_Title = (TextView) convertView.findViewById(R.id.tv_jp_Title);
            listItemView.tv_jp_Date = (TextView) convertView.findViewById(R.id.tv_jp_Date);
            listItemView.btn_view = (Button) convertView.findViewById(R.id.btn_view);
            listItemView.btn_edit = (Button) convertView.findViewById(R.id.btn_edit);
            listItemView.btn_delete = (Button) convertView.findViewById(R.id.btn_delete);
            convertView.setTag(listItemView);
        }else{
            listItemView = (ListItemView) convertView.getTag();
        }
        listItemView.tv_jp_Title.setText(mList.get(position).getJp_Title());
        listItemView.tv_jc_Name.setText(mList.get(position).getJc_Name());
        // Keeps only the first ten characters, e.g. "YYYY-MM-DD hh:mm:ss" becomes "YYYY-MM-DD".
        // The value needs at least ten characters, else substring throws
        // StringIndexOutOfBoundsException, and a null date throws NullPointerException.
        listItemView.tv_jp_Date.setText(mList.get(position).getJp_Date().substring(0,10));
        listItemView.btn_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ProjectDetail.class);
                // The detail screen receives the project id under the "jpid" key.
                intent.putExtra("jpid",mList.get(position).getJpID());
                mContext.startActivity(intent);
            }
        });
        listItemView.btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starting through the activity delivers the result to ProjectManage with request
                // code 1. The cast throws ClassCastException if the adapter was built with any
                // other context.
                Intent intent = new Intent(mContext, ProjectAdd.class);
                // The whole row is turned into one fastjson string so it fits in a single extra.
                intent.putExtra("projectModel", JSON.toJSONString(mList.get(position)));
                ((ProjectManage)mContext).startActivityForResult(intent,1);
            }
        });
        listItemView.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertView("提示", "您确定要删除此项目信息吗？删除后将不能恢复，请谨慎操作", "取消",
                        new String[]{"确定"}, null, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                    public void onItemClick(Object o,int which){
                        // which is 0 for the first and only entry of the others array, the confirm
                        // button; any other value does nothing.
                        if (which == 0){
                            HttpRequest httpRequest = new HttpRequest(mContext, WebApi.get_delmyproject, true, true);
                            // The project id is the only request parameter, sent as "jpid".
                            httpRequest.getRequest().add("jpid",mList.get(position).getJpID());
                            httpRequest.send(new SimpleHttpListener<String>() {
                                @Override
                                public void onSucceed(int what, Response<String> response) {
                                    super.onSucceed(what, response);
                                    ToastUtils.showShortToast("删除成功");
                                    // Removes by the position this row had when its listener was
                                    // bound, then notifyDataSetChanged redraws the list from
                                    // mList.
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
     * Holder kept as each row view's tag, so recycled rows skip the findViewById lookups.
     */
    public final class ListItemView{
        public TextView tv_jc_Name;
        public TextView tv_jp_Title;
        public TextView tv_jp_Date;
        public Button btn_view;
        public Button btn_edit;
        public Button btn_delete;
    }
}
