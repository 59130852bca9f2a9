/*
 * Fragment listing the user's job applications. Its view is inflated once and kept. After the
 * activity is created it binds the ListView and fetches the list from the server. On success the
 * body is unwrapped with Common.getReturnJson, parsed into JobApplyModel items and given to a new
 * JobApplyAdapter.
 */
package com.welveza.app.me.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.welveza.app.R;
import com.welveza.app.nohttp.HttpRequest;
import com.welveza.app.nohttp.WebApi;
import com.welveza.app.nohttp.SimpleHttpListener;
import com.welveza.app.utils.Common;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;

public class JobApply extends Fragment {
    private ListView lv;

    private JobApplyAdapter jobApplyAdapter;
    private ArrayList<JobApplyModel> mList;

    private View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated once and reused whenever the fragment's view is created again.
        if(rootView == null){
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.job_apply, null);
        }
        // A view can have only one parent, so a reused root still attached to an earlier container
        // is detached first; adding it again while attached throws IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initBind();
        // initData uses lv from initBind. Each run starts a new request and replaces the adapter.
        initData();
    }
    private void initBind(){
        lv = (ListView) rootView.findViewById(R.id.lv);
    }
    private void initData(){
        HttpRequest httpRequest = new HttpRequest(getActivity(), WebApi.get_ypzwList, true, true);
        httpRequest.send(new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                // The screen was left before the list came: no activity to show it in
                if (getActivity() == null) return;
                String returnJson = Common.getReturnJson(response.get());
                // The parsed List is copied into an ArrayList because that is the type
                // JobApplyAdapter takes.
                mList = new ArrayList<>(JSON.parseArray(returnJson, JobApplyModel.class));
                jobApplyAdapter = new JobApplyAdapter(getActivity(),mList);
                lv.setAdapter(jobApplyAdapter);
            }
        });
    }
}
