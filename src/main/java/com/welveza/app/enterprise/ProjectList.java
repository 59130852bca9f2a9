/*
 * Shows a paged, pull-to-refresh list of projects. getData increments page, sends it to
 * WebApi.get_allprojectlist and appends the parsed ProjectModel entries to mList, which
 * ProjectAdapter displays; page 1 starts a fresh list and adapter. Scrolling to the last entry
 * loads the next page, and a pull resets page to 0 and reloads. An empty page shows the footer
 * text and stops further loading. isLoading prevents overlapping requests, and tapping a project
 * opens ProjectDetail with its jpid and jcid.
 */
package com.welveza.app.enterprise;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welveza.app.R;
import com.welveza.app.model.ReturnJson;
import com.welveza.app.nohttp.HttpRequest;
import com.welveza.app.nohttp.WebApi;
import com.welveza.app.nohttp.SimpleHttpListener;
import com.orhanobut.logger.Logger;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;

public class ProjectList extends Activity {
    private Context mContext = this;

    private SwipeRefreshLayout srl;
    private ListView lv;
    private ImageButton ib_back;
    private TextView footerView;

    private ArrayList<ProjectModel> mList;
    private ProjectAdapter mAdapter;


    /**
     * Incremented before each request, so the first request sends page 1.
     */
    private int page = 0;//当前页数
    /**
     * Starts true so scrolling cannot trigger a load before the first response arrives. It stays
     * true after an empty page, so paging stops until a refresh.
     */
    private boolean isLoading = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.project_list);

        initBind();
        initView();
        getData();

    }

    private void initBind() {
        srl = (SwipeRefreshLayout) findViewById(R.id.srl);
        lv = (ListView) findViewById(R.id.lv);
        ib_back = (ImageButton) findViewById(R.id.ib_back);
    }

    private void initView() {
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mList = new ArrayList<>();
        footerView = new TextView(this);
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        footerView.setPadding(0, 20, 0, 20);
        footerView.setGravity(Gravity.CENTER);
        footerView.setVisibility(View.GONE);
        // Added before any adapter is set, which older ListView versions require for footer views.
        lv.addFooterView(footerView);


        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                footerView.setVisibility(View.GONE);

                // Set to 0 because getData increments first. page then becomes 1, which replaces
                // the list and the adapter.
                page = 0;
                getData();
            }
        });

        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last project row is visible; for example, with 10 entries a last
                // visible position of 9 loads the next page. onScroll runs many times while
                // scrolling, so isLoading stops duplicate requests.
                if (lv.getLastVisiblePosition() == mList.size() - 1 && !isLoading) {
                    getData();
                }
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the footer view sits at position mList.size()
                if (mList.size() > 0 && position < mList.size()) {
                    Intent intent = new Intent(mContext, ProjectDetail.class);
                    intent.putExtra("jpid", mList.get(position).getJpID());
                    intent.putExtra("jcid", mList.get(position).getJcID());
                    startActivity(intent);
                }
            }
        });

    }


    private void getData() {
        // Set before the request so scroll callbacks during the request do not start another one.
        isLoading = true;
        page++;

        if (page == 1) {
            mList = new ArrayList<>();
            // A new list and adapter replace the old ones instead of clearing them, so the old
            // list object no longer equals mList in the check below.
            mAdapter = new ProjectAdapter(mContext, mList);
            lv.setAdapter(mAdapter);
        }


        // A response for a list that a refresh has since replaced is dropped.
        final ArrayList<ProjectModel> list = mList;
        HttpRequest hr = new HttpRequest(mContext, WebApi.get_allprojectlist, true, false);
        hr.getRequest().add("page", page);
        hr.send(new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (list != mList) return;
                ReturnJson rt = JSON.parseObject(response.get(), ReturnJson.class);
                Logger.d(rt.getReturnJson());

                String returnJson = rt.getReturnJson();
                // Only the exact text "[]" marks the last page; any other text is parsed as an
                // array of ProjectModel.
                if (!returnJson.equals("[]")) {
                    mList.addAll(new ArrayList<>(JSON.parseArray(returnJson, ProjectModel.class)));

                    mAdapter.notifyDataSetChanged();
                    isLoading = false;
                } else {
                    footerView.setText("没有了");
                    footerView.setVisibility(View.VISIBLE);
                }
                // Stops the refresh spinner in both branches.
                srl.setRefreshing(false);
            }
        });
    }

}
