/*
 * Loads this enterprise's service projects into the list, and reloads them after ProjectAdd
 * reports a save. onCreate wires the back and add buttons, then loads once through initData.
 * initData asks get_myprojectlist for the list, parses the payload into ProjectModel objects and
 * sets a new ProjectManageAdapter each time. onActivityResult reruns initData only for request
 * code 1 with RESULT_OK.
 */
package com.welveza.app.me.enterprise;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.welveza.app.R;
import com.welveza.app.enterprise.ProjectModel;
import com.welveza.app.nohttp.HttpRequest;
import com.welveza.app.nohttp.SimpleHttpListener;
import com.welveza.app.nohttp.WebApi;
import com.welveza.app.utils.Common;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;

/**
 * The enterprise's own service projects (get_myprojectlist); the rows (ProjectManageAdapter) view,
 * edit and delete them. Adding and editing both use request 1; RESULT_OK reloads.
 */
public class ProjectManage extends Activity {

    private Context mContext = this;
    private ListView lv;
    private ImageButton ib_back;
    private Button btn_add;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.project_manage);
        lv = (ListView) findViewById(R.id.lv);
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        btn_add = (Button) findViewById(R.id.btn_add);
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The literal request code 1 must match the check in onActivityResult.
                startActivityForResult(new Intent(mContext, ProjectAdd.class), 1);
            }
        });
        initData();
    }

    private void initData() {
        HttpRequest hr = new HttpRequest(mContext, WebApi.get_myprojectlist, true, true);
        hr.send(new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                // The body is reduced by Common.getReturnJson and parsed as a JSON array of
                // ProjectModel, then copied into the ArrayList type the adapter expects.
                ArrayList<ProjectModel> list = new ArrayList<>(JSON.parseArray(Common.getReturnJson(response.get()), ProjectModel.class));
                // A new adapter replaces any previous one on every load.
                lv.setAdapter(new ProjectManageAdapter(mContext, list));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled ProjectAdd returns without RESULT_OK, so the list is not reloaded.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            initData();
        }
    }
}
