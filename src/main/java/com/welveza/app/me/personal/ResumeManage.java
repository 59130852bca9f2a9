/*
 * Lists the user's resume entries fetched from WebApi.get_PjobList, opens one for editing when
 * tapped, starts a new one, and offers a manage mode with per-row selection. onCreate binds the
 * views, then wires the listeners, then loads the data. The shared state is the isManage flag and
 * the select-all box: the manage button and the checkbox push them into every model, and initData
 * applies them again to freshly parsed models so that a reload keeps the current mode. Returning
 * from ResumeAdd with RESULT_OK reloads the list.
 */
package com.welveza.app.me.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.welveza.app.R;
import com.welveza.app.nohttp.HttpRequest;
import com.welveza.app.nohttp.WebApi;
import com.welveza.app.nohttp.SimpleHttpListener;
import com.welveza.app.utils.Common;
import com.welveza.app.utils.Data;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;

public class ResumeManage extends Activity {

    private Context mContext=this;
    /**
     * Null until the first successful load and replaced on every reload, so row positions always
     * index the list that the current adapter was built from.
     */
    private ArrayList<ResumeModel> mList;
    private ResumeAdapter mAdapter;
    private ListView lv;
    private Button btn_manage,btn_add_resume;
    private LinearLayout ll_manage_container;
    private CheckBox cb_select_all;
    private ImageButton ib_back;

    /**
     * True while manage mode is on; initData reads it so that models parsed on a reload get the
     * same manager flag as the rows they replace.
     */
    private boolean isManage=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resume_manage);
        // Order matters: initView attaches listeners to the views that initBind looks up, and
        // initData's callback reads lv and cb_select_all, so both must be bound first.
        initBind();
        initView();
        initData();
    }

    private void initBind(){
        lv= (ListView) findViewById(R.id.lv);
        btn_manage= (Button) findViewById(R.id.btn_manage);
        ll_manage_container= (LinearLayout) findViewById(R.id.ll_manage_container);
        btn_add_resume= (Button) findViewById(R.id.btn_add_resume);
        cb_select_all= (CheckBox) findViewById(R.id.cb_select_all);
        ib_back= (ImageButton) findViewById(R.id.ib_back);
    }

    private void initView(){
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_add_resume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it=new Intent(mContext, ResumeAdd.class);
                // Adding and editing both use request code Data.RESUME_ADD. onActivityResult
                // reloads the list only for that code.
                startActivityForResult(it,Data.RESUME_ADD);
            }
        });
        btn_manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No list yet (not loaded, or the load failed): nothing to manage
                if (mList==null) return;
                // Leaving manage mode. If the box was checked, setChecked(false) fires its
                // listener, which clears every selection; the loop below clears both flags either
                // way.
                if (isManage){
                    btn_manage.setText("");
                    isManage=false;
                    cb_select_all.setChecked(false);
                    ll_manage_container.setVisibility(View.GONE);
                    for (int i=0;i<mList.size();i++){
                        mList.get(i).setManager(false);
                        mList.get(i).setSelected(false);
                    }
                    mAdapter.notifyDataSetChanged();
                }else {
                    isManage=true;
                    ll_manage_container.setVisibility(View.VISIBLE);
                    for (int i=0;i<mList.size();i++){
                        mList.get(i).setManager(true);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        // The box overwrites every row's selected flag in one pass, so toggling it replaces any
        // selection made row by row.
        cb_select_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){
                    for (int i=0;i<mList.size();i++){
                        mList.get(i).setSelected(true);
                    }
                    mAdapter.notifyDataSetChanged();
                }else {
                    for (int i=0;i<mList.size();i++){
                        mList.get(i).setSelected(false);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent it=new Intent(mContext,ResumeAdd.class);
                // The tapped model goes over as a JSON string built through its getters, so the
                // extra also carries the selected and manager flags. The position indexes mList
                // directly, which matches the rows because the adapter wraps this same list.
                it.putExtra("resumeModel", JSON.toJSONString(mList.get(position)));
                startActivityForResult(it,Data.RESUME_ADD);

            }
        });
    }

    /**
     * Each call builds new models and a new adapter; every row's manager and selected flags are
     * set from the current manage mode and select-all box.
     */
    private void initData(){
        HttpRequest hr=new HttpRequest(mContext, WebApi.get_PjobList,true,true);
        hr.send(new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                // The body is unwrapped by Common.getReturnJson before parsing, and the parsed
                // rows are copied into a new ArrayList, so every reload yields a fresh list.
                mList=new ArrayList<>(JSONArray.parseArray(Common.getReturnJson(response.get()),ResumeModel.class));
                for (int i=0;i<mList.size();i++){
                    // Applies the current screen state: with manage mode on and the box checked,
                    // every new row arrives managed and selected.
                    mList.get(i).setManager(isManage);
                    mList.get(i).setSelected(cb_select_all.isChecked());
                }
                mAdapter=new ResumeAdapter(mContext,mList);
                lv.setAdapter(mAdapter);
                setListViewHeightBasedOnChildren(lv);
            }
        });
    }

    /**
     * Fixes the ListView's height to the sum of its rows plus dividers, so every row shows at once
     * instead of scrolling. Example: 3 rows of 120 px with a 2 px divider give 360 + 2 × 2 = 364
     * px, since only count − 1 gaps lie between rows.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // A measure spec of 0 means UNSPECIFIED with size 0, so each row reports its natural
            // height. A fresh row view is built for each position only to be measured.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return reloads; a cancelled return, such as pressing back, keeps the
        // current list and mode.
        if (requestCode==Data.RESUME_ADD&&resultCode==Activity.RESULT_OK){
            initData();
        }
    }
}
