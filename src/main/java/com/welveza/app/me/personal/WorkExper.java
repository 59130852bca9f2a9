/*
 * Lets the user edit a list of work-experience entries that arrives and leaves as a JSON string
 * extra named "worklistjson". Tapping a row or the add button opens WorkExperAdd with request code
 * 23, and onActivityResult folds the returned entry back into mList. The adapter holds the same
 * ArrayList instance as mList, so every change here or in the adapter is followed by
 * notifyDataSetChanged and a fresh height measurement. Both the back button and the back key
 * return the list with RESULT_OK, but the save button only returns a non-empty list.
 */
package com.welveza.app.me.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.utils.ToastUtils;
import com.welveza.app.R;
import com.welveza.app.nohttp.HttpRequest;
import com.welveza.app.nohttp.WebApi;
import com.welveza.app.nohttp.SimpleHttpListener;
import com.welveza.app.utils.Common;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;

public class WorkExper extends Activity {
    private Button btn_add_work_exper,btn_save;
    private ListView lv;
    private ArrayList<WorkExperModel> mList;
    private WorkExperAdapter mAdapter;
    /**
     * Field initializers run after the Activity object exists, so this is the activity itself,
     * used as the Context for intents, the adapter and HTTP requests.
     */
    private Context mContext = this;
    private Intent mIntent;
    private ImageButton ib_back;
    private TextView tv_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_exper);
        initBind();
        initData();
        initView();
    }

    private void initBind() {
        btn_add_work_exper= (Button) findViewById(R.id.btn_add_work_exper);
        lv= (ListView) findViewById(R.id.lv);
        ib_back= (ImageButton) findViewById(R.id.ib_back);
        btn_save= (Button) findViewById(R.id.btn_save);
        tv_title= (TextView) findViewById(R.id.tv_title);
    }

    /**
     * Must run after initBind because it uses lv. The parsed list is copied into a new ArrayList,
     * giving a mutable list whose single instance is then shared with the adapter.
     */
    private void initData() {
        mIntent=getIntent();
        // "" is the empty list this screen hands back (see ib_back and onKeyDown)
        if (!TextUtils.isEmpty(mIntent.getStringExtra("worklistjson"))) {
            mList=new ArrayList<>(JSON.parseArray(mIntent.getStringExtra("worklistjson"),WorkExperModel.class));
        }else{
            mList=new ArrayList<>();
        }
        mAdapter=new WorkExperAdapter(mContext,mList);
        lv.setAdapter(mAdapter);
        setListViewHeightBasedOnChildren(lv);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(mContext,WorkExperAdd.class);
                // The edit path sends the entry as JSON together with its index. The index comes
                // back in the result and selects the slot to overwrite.
                intent.putExtra("workExperModel", JSON.toJSONString(mList.get(position)));
                intent.putExtra("position",position);
                startActivityForResult(intent, 23);
            }
        });
    }

    private void initView() {
        // A jjID of 0 means no resume id was passed. Any other value switches the title to the
        // edit wording and later makes adds reload from the server.
        if (mIntent.getIntExtra("jjID",0)!=0){
            tv_title.setText("编辑工作经历");
        }
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the launching intent as the result, so its original extras, including
                // jjID, go back together with the list.
                Intent intent=getIntent();
                if (mList.size()>0){
                    intent.putExtra("worklistjson", JSON.toJSONString(mList));
                }else{
                    intent.putExtra("worklistjson","");

                }
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        btn_add_work_exper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,WorkExperAdd.class);
                // No position is sent here, so the result's position reads as the default -1 and
                // onActivityResult treats it as an add.
                intent.putExtra("jjID",mIntent.getIntExtra("jjID",0));
                startActivityForResult(intent, 23);
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list is refused with a toast, whereas the back paths return "".
                if (mList.size()>0) {
                    Intent intent=getIntent();
                    intent.putExtra("worklistjson", JSON.toJSONString(mList));
                    setResult(RESULT_OK,intent);
                    finish();
                }else{
                    ToastUtils.showShortToast("请添加工作经历");
                }
            }
        });
    }


    /**
     * Makes the ListView exactly as tall as all its rows by measuring each row and setting the
     * total as the layout height. For example, 3 rows of 120 px with a 2 px divider give 360 + 2 ×
     * 2 = 364 px.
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

            // A measure spec of 0 is UNSPECIFIED with size 0, so each row reports its natural
            // height without a parent constraint.
            listItem.measure(0, 0); // 计算子项View 的宽高

            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度

        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();

        // There is one divider between each pair of rows, so count - 1 dividers are added.
        params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);

        // listView.getDividerHeight()获取子项间分隔符的高度

        // params.height设置ListView完全显示需要的高度

        listView.setLayoutParams(params);

    }


    /**
     * Reloads the resume's work entries for jjID from the server and replaces mList's contents
     * with them.
     */
    private void getWork() {
        HttpRequest mHR=new HttpRequest(mContext,WebApi.get_pjobusershow,true,true);
        mHR.getRequest().add("jjid", mIntent.getIntExtra("jjID",0));
        mHR.send(new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                ResumeWorkModel mJsonWork= JSON.parseObject(Common.getReturnJson(response.get()),ResumeWorkModel.class);
                // An empty server list leaves the current entries untouched.
                if (mJsonWork.getJworklist().size()>0){
                    // the adapter holds this list, so refill it in place
                    mList.clear();
                    // The round trip through JSON converts the server's element type into
                    // WorkExperModel objects.
                    mList.addAll(JSON.parseArray(JSON.toJSONString(mJsonWork.getJworklist()), WorkExperModel.class));
                    mAdapter.notifyDataSetChanged();
                    setListViewHeightBasedOnChildren(lv);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 23) {
            if (resultCode == RESULT_OK){
                if (data!=null) {

                    WorkExperModel mModel= JSONObject.parseObject(data.getStringExtra("workExperModel"), WorkExperModel.class);
                    // A position of 0 or more means an edit: the entry at that index is replaced.
                    if (data.getIntExtra("position",-1)>=0) {
                        mList.set(data.getIntExtra("position", -1), mModel);
                    }else{//position为-1，表示不是修改，是增加，如果是编辑简历，则调接口，重新获取
                        // When editing an existing resume, the returned model is not added
                        // locally. Instead the list is reloaded from the server 800 ms later. The
                        // notify below therefore runs once with the list unchanged, and getWork
                        // refreshes the view again after the reload.
                        if (mIntent.getIntExtra("jjID",0)>0){
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    getWork();
                                }
                            }, 800);
                        }else{
                            mList.add(mModel);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    setListViewHeightBasedOnChildren(lv);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 means only the first event of a held back key acts. The result is
        // built the same way as in the ib_back handler.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            Intent intent=getIntent();
            if (mList.size()>0){
                intent.putExtra("worklistjson", JSON.toJSONString(mList));
            }else{
                intent.putExtra("worklistjson","");

            }
            setResult(RESULT_OK,intent);
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
