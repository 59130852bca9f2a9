/*
 * Shows an enterprise's job postings as list rows, one per PositionModel, reusing row views
 * through a ListItemView holder kept in each view's tag. Each row shows name, PC, refresh date and
 * view count, and has four buttons. Refresh posts the posting's jpid to WebApi.get_cpostrefresh
 * and, on success, stamps the current time locally; view opens PositionView with the jpid; edit
 * hands the whole model as JSON to PositionAdd through PositionManage for a result; delete asks
 * for confirmation, posts to WebApi.get_delcpost and then drops the row. mList is the caller's own
 * list, so every change here also shows up in the caller's data.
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
import com.blankj.utilcode.utils.TimeUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.welveza.app.R;
import com.welveza.app.nohttp.HttpRequest;
import com.welveza.app.nohttp.WebApi;
import com.welveza.app.nohttp.SimpleHttpListener;
import com.welveza.app.utils.Common;
import com.welveza.app.utils.Data;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;

public class PositionAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Held by reference, not copied: removing a row or changing its refresh date edits the
     * caller's list, and getCount reads its current size.
     */
    private ArrayList<PositionModel> mList;
    private Context mContext;

    public PositionAdapter(Context context, ArrayList<PositionModel> list) {
        // 根据context上下文加载布局
        this.mInflater = LayoutInflater.from(context);
        this.mList=list;
        this.mContext=context;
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
        // The id is just the row position, so ids shift for all later rows after a deletion.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ListItemView holder;
        // A new row is inflated and its children looked up only once; recycled views bring their
        // ListItemView through the tag, so findViewById is not repeated on scroll.
        if (convertView == null) {
            holder=new ListItemView();
            //获取list_item布局文件的视图
            convertView = mInflater.inflate(R.layout.position_item, null);
            // 获取控件对象
            holder.tv_jp_Name = (TextView)convertView.findViewById(R.id.tv_jp_Name);
            holder.tv_jp_PC = (TextView)convertView.findViewById(R.id.tv_jp_PC);
            holder.tv_jp_RefreshDate = (TextView)convertView.findViewById(R.id.tv_jp_RefreshDate);
            holder.tv_jp_SeeNum = (TextView)convertView.findViewById(R.id.tv_jp_SeeNum);

            holder.btn_refresh = (Button)convertView.findViewById(R.id.btn_refresh);
            holder.btn_view = (Button)convertView.findViewById(R.id.btn_view);
            holder.btn_edit = (Button)convertView.findViewById(R.id.btn_edit);
            holder.btn_delete = (Button)convertView.findViewById(R.id.btn_delete);
            // 设置控件集到convertView
            convertView.setTag(holder);
        }else {
            holder = (ListItemView)convertView.getTag();
        }
        // 设置文字
        holder.tv_jp_Name.setText(mList.get(position).getJp_Name());
        holder.tv_jp_PC.setText(mList.get(position).getJp_PC());
        // Refresh dates from the server go through Common.CSharpDate2String; after a local refresh
        // the field holds TimeUtils.getNowTimeString() text, so that method is given both forms.
        holder.tv_jp_RefreshDate.setText(Common.CSharpDate2String(mList.get(position).getJp_RefreshDate()));
        // String.valueOf is needed because setText with a bare int would treat the count as a
        // string resource id.
        holder.tv_jp_SeeNum.setText(String.valueOf(mList.get(position).getJp_SeeNum()));

        //刷新
        holder.btn_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HttpRequest req = new HttpRequest(mContext, WebApi.get_cpostrefresh, true, true);
                req.getRequest().add("jpid",mList.get(position).getJpID());
                req.send(new SimpleHttpListener<String>() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        super.onSucceed(what, response);
                        ToastUtils.showShortToast("刷新成功");
                        // Only the local copy gets the new time; the list is not reloaded from the
                        // server, and notifyDataSetChanged redraws the row.
                        mList.get(position).setJp_RefreshDate(TimeUtils.getNowTimeString());
                        notifyDataSetChanged();
                    }
                });
            }
        });
        //查看
        holder.btn_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,PositionView.class);
                intent.putExtra("jpid",mList.get(position).getJpID());
                mContext.startActivity(intent);
            }
        });
        //编辑
        holder.btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model travels as a JSON string under positionModel; mContext must be a
                // PositionManage or the cast throws ClassCastException, and its result arrives
                // with request code Data.POSITION_ADD.
                Intent intent = new Intent(mContext,PositionAdd.class);
                intent.putExtra("positionModel", JSON.toJSONString(mList.get(position)));
                ((PositionManage)mContext).startActivityForResult(intent,Data.POSITION_ADD);
            }
        });
        //删除
        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 确定 is the only entry in the other-buttons array, so which 0 means the user
                // confirmed; any other value sends nothing.
                AlertView alertView=new AlertView("提示", "您确定要删除此职位信息吗？删除后将不能恢复，请谨慎操作", "取消", new String[]{"确定"}, null, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int which) {
                        if(which==0){
                            HttpRequest req = new HttpRequest(mContext, WebApi.get_delcpost, true, true);
                            req.getRequest().add("jpid",mList.get(position).getJpID());
                            req.send(new SimpleHttpListener<String>() {
                                @Override
                                public void onSucceed(int what, Response<String> response) {
                                    super.onSucceed(what, response);
                                    ToastUtils.showShortToast("删除成功");
                                    // position is the one captured when this row was last bound;
                                    // notifyDataSetChanged then rebinds every row, so later rows
                                    // pick up their shifted positions.
                                    mList.remove(position);
                                    notifyDataSetChanged();
                                }
                            });
                        }
                    }
                });
                alertView.show();
            }
        });
        return convertView;
    }

    /**
     * Inner, non-static holder; each instance keeps the eight child views of one row so getView
     * can fill them without looking them up again.
     */
    public final class ListItemView{
        public TextView tv_jp_Name;
        public TextView tv_jp_PC;
        public TextView tv_jp_RefreshDate;
        public TextView tv_jp_SeeNum;

        public Button btn_refresh;
        public Button btn_view;
        public Button btn_edit;
        public Button btn_delete;
    }
}
