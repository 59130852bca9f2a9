/*
 * Shows the details of one project. onCreate binds the title, company name, date, job and info
 * TextViews, wires the back button, and then requests the project from WebApi.get_seeproject using
 * the jpid extra of the starting intent. The response is parsed twice with fastjson: first into a
 * ReturnJson wrapper, then the wrapper's inner JSON string into a ProjectModel whose fields fill
 * the TextViews. The views must be bound before getData runs, because the success callback writes
 * to them.
 */
package com.welveza.app.enterprise;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welveza.app.R;
import com.welveza.app.model.ReturnJson;
import com.welveza.app.nohttp.HttpRequest;
import com.welveza.app.nohttp.WebApi;
import com.welveza.app.nohttp.SimpleHttpListener;
import com.yolanda.nohttp.rest.Response;

public class ProjectDetail extends Activity {
    private Context mContext = this;
    private ImageButton ib_back;
    private TextView tv_jp_Title;
    private TextView tv_jc_Name;
    private TextView tv_jp_Date;
    private TextView tv_jp_rcJob;
    private TextView tv_jp_Info;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.project_detail);

        initBind();
        initView();
        getData();

    }

    private void initBind() {
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        tv_jp_Title = (TextView) findViewById(R.id.tv_jp_Title);
        tv_jc_Name = (TextView) findViewById(R.id.tv_jc_Name);
        tv_jp_Date = (TextView) findViewById(R.id.tv_jp_Date);
        tv_jp_rcJob = (TextView) findViewById(R.id.tv_jp_rcJob);
        tv_jp_Info = (TextView) findViewById(R.id.tv_jp_Info);
    }

    private void initView() {
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void getData() {
        Intent intent = getIntent();
        HttpRequest hr = new HttpRequest(mContext, WebApi.get_seeproject, true, false);
        // A missing jpid extra sends 0.
        hr.getRequest().add("jpid", intent.getIntExtra("jpid", 0));
        hr.send(new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                ReturnJson rt = JSON.parseObject(response.get(), ReturnJson.class);
                // The wrapper's payload is itself a JSON string, so it is parsed a second time.
                ProjectModel projectModel = JSON.parseObject(rt.getReturnJson(), ProjectModel.class);

                tv_jp_Title.setText(projectModel.getJp_Title());
                tv_jc_Name.setText(projectModel.getJc_Name());
                // Only the first ten characters of the date are shown, and shorter text would
                // throw.
                tv_jp_Date.setText(projectModel.getJp_Date().substring(0,10));
                tv_jp_rcJob.setText(projectModel.getJp_rcJob());
                tv_jp_Info.setText(projectModel.getJp_Info());
            }
        });
    }

}
