/*
 * Loads this enterprise's job posts into the list, and reloads them whenever PositionAdd reports a
 * save. onCreate wires the back and add buttons, then calls initData once. initData asks get_cpost
 * for the list, turns the payload into PositionModel objects and sets a new PositionManage adapter
 * on each call. onActivityResult calls initData again only for the add request code with
 * RESULT_OK, so that is the single path by which the list refreshes after the first load.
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
import com.welveza.app.nohttp.HttpRequest;
import com.welveza.app.nohttp.SimpleHttpListener;
import com.welveza.app.nohttp.WebApi;
import com.welveza.app.utils.Common;
import com.welveza.app.utils.Data;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;

/**
 * The enterprise's own job posts (get_cpost); the rows (PositionAdapter) refresh, view, edit and
 * delete them. Adding and editing both use request Data.POSITION_ADD; RESULT_OK reloads.
 */
public class PositionManage extends Activity {

    /**
     * Holds this activity so the anonymous listeners and callbacks can pass it as a Context.
     */
    private Context mContext = this;
    private ListView lv;
    private ImageButton ib_back;
    private Button btn_add;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.position_manage);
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
                // The request code used here must match the one checked in onActivityResult, or a
                // successful save would not reload the list.
                startActivityForResult(new Intent(mContext, PositionAdd.class), Data.POSITION_ADD);
            }
        });
        initData();
    }

    private void initData() {
        HttpRequest hr = new HttpRequest(mContext, WebApi.get_cpost, true, true);
        hr.send(new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                // The body is first reduced by Common.getReturnJson and then parsed as a JSON
                // array of PositionModel; it is copied into an ArrayList because that is the type
                // the adapter constructor takes.
                ArrayList<PositionModel> list = new ArrayList<>(JSON.parseArray(Common.getReturnJson(response.get()), PositionModel.class));
                // Each load builds a fresh adapter, so after a reload the rows show only what the
                // server just returned.
                lv.setAdapter(new PositionAdapter(mContext, list));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: backing out of PositionAdd returns without RESULT_OK and leaves
        // the current list untouched.
        if (requestCode == Data.POSITION_ADD && resultCode == RESULT_OK) {
            initData();
        }
    }
}
