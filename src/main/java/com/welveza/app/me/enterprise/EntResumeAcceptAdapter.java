/*
 * Binds each EntResumeAcceptModel to a row with five text fields and four actions. The list is
 * shared with the fragment that created the adapter, so a delete removes from that same list. View
 * opens TalentDetail with the row's jjob ID, and collect posts that ID to Get_SCjob. Update passes
 * the row as JSON to UpdateState through the fragment, and delete posts the jyID and drops the row
 * on success. Recycled row views reuse the ListItemView holder stored in each view's tag.
 */
package com.welveza.app.me.enterprise;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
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

public class EntResumeAcceptAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<EntResumeAcceptModel> mList;
    private Context mContext;
    /**
     * Kept so that startActivityForResult is called on the fragment, which sends the result to
     * EntResumeAccept.onActivityResult instead of the host activity.
     */
    private Fragment mFragment;

    public EntResumeAcceptAdapter(Context mContext, Fragment mFragment, ArrayList<EntResumeAcceptModel> list) {
        this.mInflater = LayoutInflater.from(mContext);
        mList = list;
        this.mContext = mContext;
        this.mFragment = mFragment;
    }

    @Override public int getCount() {
        return mList.size();
    }

    @Override public Object getItem(int i) {
        return mList.get(i);
    }

    @Override public long getItemId(int i) {
        // The position is used as the ID, so IDs shift when a row is deleted.
        return i;
    }

    @Override public View getView(final int i, View view, ViewGroup viewGroup) {
        ListItemView holder;
        // A row view is inflated only when no recycled one is passed in; otherwise the holder
        // saved in its tag skips the findViewById lookups.
        if (view == null) {
            holder = new ListItemView();
            view = mInflater.inflate(R.layout.ent_resume_accept_item, null);
            holder.tv_jpost_Name = (TextView) view.findViewById(R.id.tv_jpost_Name);
            holder.tv_jy_Date = (TextView) view.findViewById(R.id.tv_jy_Date);
            holder.tv_jp_Name = (TextView) view.findViewById(R.id.tv_jp_Name);
            holder.tv_jy_OK = (TextView) view.findViewById(R.id.tv_jy_OK);
            holder.tv_jjob_HY = (TextView) view.findViewById(R.id.tv_jjob_HY);
            holder.btn_view = (Button) view.findViewById(R.id.btn_view);
            holder.btn_collection = (Button) view.findViewById(R.id.btn_collection);
            holder.btn_update = (Button) view.findViewById(R.id.btn_update);
            holder.btn_delete = (Button) view.findViewById(R.id.btn_delete);

            view.setTag(holder);
        } else {
            holder = (ListItemView) view.getTag();
        }

        // Every field and listener is set again on each call, because a recycled view still shows
        // the row it held before.
        holder.tv_jpost_Name.setText(mList.get(i).getJpost_Name());
        holder.tv_jy_Date.setText(Common.CSharpDate2String(mList.get(i).getJy_Date()));
        holder.tv_jp_Name.setText(mList.get(i).getJp_Name());
        // jy_OK is used as an index into Data.jy_ok, so its value must fall within that array.
        holder.tv_jy_OK.setText(Data.jy_ok[mList.get(i).getJy_OK()]);
        holder.tv_jjob_HY.setText(mList.get(i).getJjob_HY());

        // Each listener reads mList.get(i) when it is clicked, not when it is bound, so it acts on
        // whatever row sits at position i at that moment.
        holder.btn_view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(mContext, TalentDetail.class);
                intent.putExtra("jjid", mList.get(i).getJjob_ID());
                mContext.startActivity(intent);
            }
        });
        holder.btn_collection.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                HttpRequest request = new HttpRequest(mContext, WebApi.Get_SCjob, true, true);
                request.getRequest().add("jjid", mList.get(i).getJjob_ID());
                request.send(new SimpleHttpListener<String>() {
                    @Override public void onSucceed(int what, Response<String> response) {
                        super.onSucceed(what, response);
                        ToastUtils.showShortToast("收藏成功");
                    }
                });
            }
        });
        holder.btn_update.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(mContext, UpdateState.class);
                // The whole row is serialized with fastjson, so UpdateState receives it as one
                // string extra named model.
                intent.putExtra("model", JSON.toJSONString(mList.get(i)));
                mFragment.startActivityForResult(intent, Data.UPDATE_STATE);
            }
        });
        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                HttpRequest request = new HttpRequest(mContext, WebApi.get_Delypjob, true, true);
                request.getRequest().add("jyid", mList.get(i).getJyID());
                request.send(new SimpleHttpListener<String>() {
                    @Override public void onSucceed(int what, Response<String> response) {
                        super.onSucceed(what, response);
                        ToastUtils.showShortToast("删除成功");
                        // Removing by position and notifying the adapter redraws the list without
                        // fetching it again; for example, with three rows, deleting position 1
                        // leaves two, and getCount returns 2.
                        mList.remove(i);
                        notifyDataSetChanged();
                    }
                });
            }
        });

        return view;
    }

    /**
     * Caches one row's nine child views, so getView looks them up only once for each inflated
     * view.
     */
    public final class ListItemView {
        public TextView tv_jpost_Name, tv_jy_Date, tv_jp_Name, tv_jy_OK, tv_jjob_HY;
        public Button btn_view, btn_collection, btn_update, btn_delete;
    }


}
