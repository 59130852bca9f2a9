/*
 * Second-level pick list opened by ListActivity. It either fetches the sub-industries of the jbID
 * extra or lists the job names of the job.json category at the "index" extra. On a pick it adds
 * the chosen name to the intent it was launched with and passes that intent to
 * ListActivity.activity.setResult. The first-level screen thus answers the original caller with
 * both levels' extras, then this code finishes that screen and itself. ListActivity must have set
 * its static activity field before launching it.
 */
package com.welveza.app.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.utils.ConvertUtils;
import com.welveza.app.R;
import com.welveza.app.Search;
import com.welveza.app.me.enterprise.EnterpriseInfor;
import com.welveza.app.me.enterprise.PositionAdd;
import com.welveza.app.me.personal.ResumeBaseInfor;
import com.welveza.app.me.personal.WorkExperAdd;
import com.welveza.app.model.JobModel;
import com.welveza.app.nohttp.HttpRequest;
import com.welveza.app.nohttp.WebApi;
import com.welveza.app.nohttp.SimpleHttpListener;
import com.welveza.app.utils.Common;
import com.yolanda.nohttp.rest.Response;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ListActivity2 extends Activity {

    private Context mContext = this;

    private ListView lv;
    private ImageButton ib_back;
    private TextView tv_title;

    private String from = "";

    /**
     * The launch intent is kept because it both supplies the request parameters and becomes the
     * result payload; it already holds from, title, action and the first-level extras set by
     * ListActivity.
     */
    private Intent intent;

    private ArrayList<String> mList;
    private ArrayList<JobModel> jobList;
    /**
     * Sub-industries from the server; no entry is removed, so positions map one to one onto mList.
     */
    private ArrayList<IndustryModel2> industryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity_2);

        initBind();
        initView();
        initData();

    }

    private void initBind() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        lv = (ListView) findViewById(R.id.lv);
    }

    private void initView() {
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initData() {
        intent = getIntent();
        from = intent.getStringExtra("from");
        if (intent != null) {
            tv_title.setText(intent.getStringExtra("title"));
            // Same caller dispatch as ListActivity, with the second-level action names.
            // TechnicalDataList has no branch, matching ListActivity, where its picks return
            // without a second level.
            if (from.equals(ResumeBaseInfor.class.getName())) {
                if (intent.getStringExtra("action").equals("selectTwoIndustry")) {
                    selectTwoIndustry();
                } else if (intent.getStringExtra("action").equals("selectTwoJob")) {
                    selectTwoJob();
                }
            } else if (from.equals(WorkExperAdd.class.getName())) {
                selectTwoIndustry();
            } else if (from.equals(EnterpriseInfor.class.getName())) {
                selectTwoIndustry();
            } else if (from.equals(PositionAdd.class.getName())) {
                if (intent.getStringExtra("action").equals("selectTwoJob")) {
                    selectTwoJob();
                } else if (intent.getStringExtra("action").equals("selectTwoIndustry")) {
                    selectTwoIndustry();
                }
            } else if (from.equals(Search.class.getName())) {
                selectTwoIndustry();
            }
        }
    }

    //选择行业二级分类
    private void selectTwoIndustry() {
        HttpRequest httpRequest = new HttpRequest(mContext, WebApi.get_XHY, true);
        // The parent industry id is sent as the did parameter; a missing jbID extra sends 0.
        httpRequest.getRequest().add("did", intent.getIntExtra("jbID", 0));
        httpRequest.send(new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                String json = Common.getReturnJson(response.get());
                industryList = new ArrayList<>(JSONArray.parseArray(json, IndustryModel2.class));
                mList = new ArrayList<>();
                for (int i = 0; i < industryList.size(); i++) {
                    mList.add(industryList.get(i).getJ_Sname());
                }
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, mList);
                lv.setAdapter(arrayAdapter);
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // 把行业信息回传
                        intent.putExtra("j_Sname", industryList.get(position).getJ_Sname());
                        // The returned intent carries jbID and j_Bname from the first level plus
                        // the j_Sname added above, so the caller gets a parent and its
                        // sub-industry together. It is set as ListActivity's result, not this
                        // activity's.
                        ListActivity.activity.setResult(RESULT_OK, intent);

                        // Both screens close, so control returns straight to the screen that
                        // opened ListActivity, which receives the result set above.
                        ListActivity.activity.finish();
                        finish();
                    }
                });
            }
        });
    }

    private void selectTwoJob() {

        // Position of the category clicked in ListActivity, or 0 if the extra is absent.
        int index = intent.getIntExtra("index", 0);

        // 读取本地职位
        try {
            InputStream inputStream = getAssets().open("job.json");
            String result = ConvertUtils.inputStream2String(inputStream, "UTF-8");
            // job.json is parsed again here rather than passed over, so index refers to the same
            // order ListActivity read.
            jobList = new ArrayList<>(JSON.parseArray(result, JobModel.class));
        } catch (IOException e) {
            e.printStackTrace();
        }

        mList = new ArrayList<>();
        // Only the chosen category's data list is shown, e.g. index 2 lists the job names of the
        // third category.
        for (int i = 0; i < jobList.get(index).getData().size(); i++) {
            mList.add(jobList.get(index).getData().get(i));
        }
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, mList);
        lv.setAdapter(arrayAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 把职位信息回传
                intent.putExtra("zwxlb", jobList.get(intent.getIntExtra("index", 0)).getData().get(position));
                // The result carries zwdlb, the category from ListActivity, and zwxlb, the job
                // name added above.
                ListActivity.activity.setResult(RESULT_OK, intent);

                ListActivity.activity.finish();
                finish();
            }
        });
    }

}
