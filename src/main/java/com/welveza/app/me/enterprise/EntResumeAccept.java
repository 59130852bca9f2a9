/*
 * A fragment that fetches a list of EntResumeAcceptModel records from the server and shows it in a
 * ListView through EntResumeAcceptAdapter. The view is inflated once and kept in rootView. Binding
 * and the first load happen after the host activity is created. The adapter starts UpdateState
 * through this fragment, and when that returns RESULT_OK for Data.UPDATE_STATE, the whole list is
 * fetched again and a new adapter replaces the old one.
 */
package com.welveza.app.me.enterprise;

import android.content.Intent;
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
import com.welveza.app.nohttp.SimpleHttpListener;
import com.welveza.app.nohttp.WebApi;
import com.welveza.app.utils.Common;
import com.welveza.app.utils.Data;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;

public class EntResumeAccept extends Fragment {
    private View rootView;
    private ListView lv;
    private EntResumeAcceptAdapter mAdapter;
    private ArrayList<EntResumeAcceptModel> mList;
    @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.ent_resume_accept, null);
        }
        // A view can have only one parent, so the cached rootView is detached from the container
        // it was last added to before being returned; adding it again while attached would throw.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initBind();
        getData();
    }

    private void initBind() {
        lv = (ListView) rootView.findViewById(R.id.lv);

    }

    private void getData() {
        HttpRequest request = new HttpRequest(getActivity(), WebApi.get_ypjoblist, true, true);
        request.send(new SimpleHttpListener<String>() {
            @Override public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (getActivity() == null) return; // the screen has gone before the answer
                String returnJson = Common.getReturnJson(response.get());
                // Common.getReturnJson extracts the payload string, and the parsed list is wrapped
                // in an ArrayList because the adapter takes that type and removes rows from it on
                // delete.
                mList = new ArrayList<>(JSON.parseArray(returnJson, EntResumeAcceptModel.class));
                mAdapter = new EntResumeAcceptAdapter(getActivity(), EntResumeAccept.this, mList);
                lv.setAdapter(mAdapter);
            }
        });

    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this request code together with RESULT_OK triggers a reload, so a cancelled edit
        // leaves the list as it is.
        if (requestCode == Data.UPDATE_STATE && resultCode == getActivity().RESULT_OK) {
            getData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
