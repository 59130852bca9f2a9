/*
 * Fetches a list from WebApi.get_buyjoblist, parses the reply into EntResumeBuyModel rows and
 * shows them in a ListView through EntResumeBuyAdapter. onCreateView supplies a cached root view,
 * then onActivityCreated binds the list and sends the request, so lv exists before the reply sets
 * its adapter. Tapping a row opens TalentDetail with that row's jjID under the "jjid" extra.
 */
package com.welveza.app.me.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.welveza.app.R;
import com.welveza.app.nohttp.HttpRequest;
import com.welveza.app.nohttp.WebApi;
import com.welveza.app.nohttp.SimpleHttpListener;
import com.welveza.app.talent.TalentDetail;
import com.welveza.app.utils.Common;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;

public class EntResumeBuy extends Fragment {

    /**
     * Kept across calls to onCreateView so the same inflated view is reused when the fragment's
     * view is rebuilt.
     */
    private View rootView;

    private ListView lv;

    private ArrayList<EntResumeBuyModel> mList;
    private EntResumeBuyAdapter mAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.ent_resume_buy, null);
        }
        // A reused rootView can still be attached to its old container, and Android throws if a
        // view that already has a parent is added again, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initBind must run before getData, because the reply handler calls lv.setAdapter.
        initBind();
        getData();
    }

    private void initBind() {
        lv = (ListView) rootView.findViewById(R.id.lv);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent(getActivity(), TalentDetail.class);
                // position indexes mList, the same list the adapter renders, so the extra matches
                // the tapped row.
                it.putExtra("jjid", mList.get(position).getJjID());
                getActivity().startActivity(it);
            }
        });
    }

    private void getData() {
        HttpRequest hr = new HttpRequest(getActivity(), WebApi.get_buyjoblist, true, true);
        hr.send(new SimpleHttpListener<String>() {

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (getActivity() == null) return; // the screen has gone before the answer
                String jsonText = Common.getReturnJson(response.get());
                System.out.println(jsonText);
                // parseArray returns a List; copying it into an ArrayList gives the adapter the
                // type its constructor takes.
                mList = new ArrayList<>(JSON.parseArray(jsonText, EntResumeBuyModel.class));

                // A new adapter is built on each reply, replacing any earlier one on lv.
                mAdapter = new EntResumeBuyAdapter(getActivity(), mList);
                lv.setAdapter(mAdapter);
            }
        });
    }
}
