/*
 * Fragment showing one job posting inside RecruimentDetailContainer's pager. It reads jpid and
 * jcid from the host activity's intent, loads the posting from WebApi.get_cpostshow and fills its
 * TextViews. The collect and apply buttons send that jpid to their own endpoints, but only for a
 * logged-in account whose stored account_type is 2; otherwise they open Login. onCreateView only
 * supplies the cached root view, and onActivityCreated then binds views, wires listeners and
 * starts the load, in that order.
 */
package com.welveza.app.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.utils.ToastUtils;
import com.welveza.app.R;
import com.welveza.app.me.Login;
import com.welveza.app.nohttp.HttpRequest;
import com.welveza.app.nohttp.WebApi;
import com.welveza.app.nohttp.SimpleHttpListener;
import com.welveza.app.utils.Common;
import com.welveza.app.utils.Data;
import com.welveza.app.utils.SPData;
import com.yolanda.nohttp.rest.Response;

public class RecruimentDetail extends Fragment {
    /**
     * Inflated once and kept across view recreations, so binding always reads from the same view
     * tree.
     */
    private View rootView;
    private TextView tv_jp_Name;
    private TextView tv_jp_T1;
    private TextView tv_jp_Money;
    private TextView tv_jp_Rnum;
    private TextView tv_jp_PC;
    private TextView tv_jp_About;
    private TextView tv_jp_YaoQiu;
    private Button btn_collection;
    private Button btn_apply;
    private LinearLayout ll_address;

    private RecruimentDetailModel model;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated with no parent; the container attaches it after onCreateView returns.
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.recruiment_detail, null);
        }

        // A cached view may still be attached to an earlier container. A View that has a parent
        // cannot be added again, because addView throws IllegalStateException, so it is detached
        // first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after the view exists, so findViewById on rootView succeeds. The listeners and the
        // load both need the bound fields.
        initBind();
        initView();
        initData();
    }

    private void initBind() {
        tv_jp_Name = (TextView) rootView.findViewById(R.id.tv_jp_Name);
        tv_jp_T1 = (TextView) rootView.findViewById(R.id.tv_jp_T1);
        tv_jp_Money = (TextView) rootView.findViewById(R.id.tv_jp_Money);
        tv_jp_Rnum = (TextView) rootView.findViewById(R.id.tv_jp_Rnum);
        tv_jp_PC = (TextView) rootView.findViewById(R.id.tv_jp_PC);
        tv_jp_About = (TextView) rootView.findViewById(R.id.tv_jp_About);
        tv_jp_YaoQiu = (TextView) rootView.findViewById(R.id.tv_jp_YaoQiu);
        btn_collection = (Button) rootView.findViewById(R.id.btn_collection);
        btn_apply = (Button) rootView.findViewById(R.id.btn_apply);
        ll_address = (LinearLayout) rootView.findViewById(R.id.ll_address);
    }

    private void initView() {
        btn_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // only a logged-in personal account (type 2) may collect
                if (SPData.getUserinfo().getBoolean("is_login", false) && SPData.getUserinfo().getInt("account_type", 0) == 2) {
                    // The jpid comes from the host activity's intent and defaults to 0 when
                    // absent.
                    Intent intent = getActivity().getIntent();
                    HttpRequest hr = new HttpRequest(getActivity(), WebApi.Get_SCZW, true, true);
                    hr.getRequest().add("jpid", intent.getIntExtra("jpid", 0));
                    hr.send(new SimpleHttpListener<String>() {
                        @Override
                        public void onSucceed(int what, Response<String> response) {
                            super.onSucceed(what, response);
                            JSONObject jo = JSON.parseObject(response.get());
                            // Errcode 0 means the collect succeeded; any other code is reported as
                            // already collected.
                            if (jo.getIntValue("Errcode") == 0) {
                                ToastUtils.showShortToast("收藏成功");
                            } else {
                                ToastUtils.showShortToast("已经收藏");
                            }
                        }
                    });
                }else{
                    // Reached both when the user is not logged in and when logged in with any
                    // account type other than 2.
                    ToastUtils.showLongToast("请登录个人账号");
                    startActivity(new Intent(getActivity(),Login.class));
                }
            }
        });

        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same login and account-type check as the collect button.
                if (SPData.getUserinfo().getBoolean("is_login", false) && SPData.getUserinfo().getInt("account_type", 0) == 2) {
                    Intent intent = getActivity().getIntent();
                    HttpRequest hr = new HttpRequest(getActivity(), WebApi.get_YPZW, true,true);
                    hr.getRequest().add("jpid", intent.getIntExtra("jpid", 0));
                    hr.send(new SimpleHttpListener<String>() {
                        @Override
                        public void onSucceed(int what, Response<String> response) {
                            super.onSucceed(what, response);
                            JSONObject jo = JSON.parseObject(response.get());
                            // Only Errcode 0 gives feedback; any other code shows nothing.
                            if (jo.getIntValue("Errcode") == 0) {
                                ToastUtils.showShortToast("应聘成功");
                            }
                        }
                    });
                }else{
                    ToastUtils.showLongToast("请登录个人账号");
                    startActivity(new Intent(getActivity(),Login.class));
                }
            }
        });

        ll_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Depends on model, which is assigned only in initData's success callback; until
                // then the row does nothing.
                if (model == null) return;
                Intent intent = new Intent(getActivity(), MapActivity.class);
                // Both values come from the company part of the model, jcuser.
                intent.putExtra("address",model.getJcuser().getJc_Address());
                intent.putExtra("city",model.getJcuser().getJc_C());
                getActivity().startActivity(intent);
            }
        });
    }

    private void initData() {
        Intent intent = getActivity().getIntent();
        HttpRequest hr = new HttpRequest(getActivity(), WebApi.get_cpostshow, true);
        hr.getRequest().add("jpid", intent.getIntExtra("jpid", 0));
        // Both ids default to 0 when the host intent lacks them.
        hr.getRequest().add("jcid", intent.getIntExtra("jcid", 0));
        hr.send(new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                // The response text passes through Common.getReturnJson, and its result is parsed
                // into the model.
                String returnJson = Common.getReturnJson(response.get());

                // Assigning model here is what enables the address row.
                model = JSON.parseObject(returnJson, RecruimentDetailModel.class);
                tv_jp_Name.setText(model.getJpost().getJp_Name());
                tv_jp_T1.setText(model.getJpost().getJp_T1());
                // jp_Money is an index into Data.jj_Money, not an amount. For example, 2 shows the
                // third entry, and an index outside the array throws
                // ArrayIndexOutOfBoundsException.
                tv_jp_Money.setText(Data.jj_Money[model.getJpost().getJp_Money()]);
                // Places the head count inside fixed text; for example, 5 gives "招5人".
                tv_jp_Rnum.setText("招" + String.valueOf(model.getJpost().getJp_Rnum()) + "人");
                tv_jp_PC.setText(model.getJpost().getJp_PC());
                tv_jp_About.setText(model.getJpost().getJp_About());
                tv_jp_YaoQiu.setText(model.getJpost().getJp_YaoQiu());
            }
        });
    }
}
