/*
 * Shows the enterprise account page: the company name, email and avatar come from the stored
 * user-info JSON, and each row opens an edit or management screen. onActivityCreated binds the
 * views, then fills them, then attaches listeners; filling and listeners both need the bound
 * views, so the order matters. Logout clears the stored user info and opens the login screen for a
 * result. onActivityResult then tells the hosting MainActivity whether the user logged out or
 * logged in again, and after the info editor saves it re-reads the stored name.
 */
package com.welveza.app.me.enterprise;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aihook.alertview.AlertView;
import com.aihook.alertview.OnItemClickListener;
import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welveza.app.MainActivity;
import com.welveza.app.MainApplication;
import com.welveza.app.R;
import com.welveza.app.me.Login;
import com.welveza.app.me.personal.ModifyPassword;
import com.welveza.app.nohttp.WebApi;
import com.welveza.app.utils.Data;
import com.welveza.app.utils.SPData;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The "me" page of an enterprise account (MainActivity shows it when account_type is 1).
 */
public class Enterprise extends Fragment {

    private View rootView;
    private LinearLayout ll_infor, ll_position_manage, ll_resume_manage, ll_project_manage,
            ll_account_manage, ll_modify_pwd, ll_logout;
    private TextView tv_jc_Name, tv_jc_Email;
    private CircleImageView headimage;
    private EnterpriseModel enterpriseModel;

    public Enterprise() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept in a field and reused on later onCreateView calls instead of
        // being inflated again.
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.enterprise, null);
        }
        // A reused view may still be attached to the previous container, and Android refuses to
        // add a view that already has a parent, so it is detached before being returned.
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
        initViewData();
        initView();
    }

    private void initBind() {
        ll_infor = (LinearLayout) rootView.findViewById(R.id.ll_infor);
        ll_position_manage = (LinearLayout) rootView.findViewById(R.id.ll_position_manage);
        ll_resume_manage = (LinearLayout) rootView.findViewById(R.id.ll_resume_manage);
        ll_project_manage = (LinearLayout) rootView.findViewById(R.id.ll_project_manage);
        ll_account_manage = (LinearLayout) rootView.findViewById(R.id.ll_account_manage);
        ll_modify_pwd = (LinearLayout) rootView.findViewById(R.id.ll_modify_pwd);
        ll_logout = (LinearLayout) rootView.findViewById(R.id.ll_logout);
        tv_jc_Name = (TextView) rootView.findViewById(R.id.tv_jc_Name);
        tv_jc_Email = (TextView) rootView.findViewById(R.id.tv_jc_Email);
        headimage = (CircleImageView) rootView.findViewById(R.id.headimage);
    }

    public void initViewData() {
        // Needs a "userinfo" JSON string in the stored user info; each call parses it into a new
        // EnterpriseModel and replaces the field.
        enterpriseModel = JSON.parseObject(SPData.getUserinfo().getString("userinfo"), EnterpriseModel.class);
        tv_jc_Name.setText(enterpriseModel.getJc_Name());
        tv_jc_Email.setText(enterpriseModel.getJc_Email());
        // The avatar URL is the server base plus the stored image path, loaded with the shared
        // memory-and-disk caching options.
        ImageLoader.getInstance().displayImage(WebApi.WEBURL + enterpriseModel.getJc_Img(), headimage, MainApplication.options);
    }

    private void initView() {
        ll_infor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started for a result so that onActivityResult can refresh the name when the
                // editor returns RESULT_OK.
                startActivityForResult(new Intent(getActivity(), EnterpriseInfor.class), Data.ENTERPRISE_INFOR);
            }
        });

        ll_position_manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), PositionManage.class));
            }
        });

        ll_resume_manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), EntResumeManage.class));
            }
        });

        ll_project_manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ProjectManage.class));
            }
        });

        ll_account_manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AccountManage.class));
            }
        });

        ll_modify_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ModifyPassword.class);
                // The "from" extra passes this class's name so ModifyPassword can tell which
                // screen opened it.
                intent.putExtra("from", Enterprise.class.getName());
                startActivity(intent);
            }
        });

        ll_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertView("提示", "确定退出登录吗？", "取消",
                        new String[]{"确定"}, null,
                        getActivity(), AlertView.Style.Alert,
                        new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                // Position 0 is the one entry in the button array. The stored user
                                // info is cleared before the login screen opens, and that screen's
                                // result code is handled in onActivityResult.
                                if (position == 0) {
                                    SPData.getUserinfo().clear();
                                    startActivityForResult(new Intent(getActivity(), Login.class), Data.LOGOUT);
                                }
                            }
                        }).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The login screen answers with Data.LOGOUT or Data.LOGIN as its result code, and any
        // other code is ignored. Both branches cast the host to MainActivity, so this fragment
        // must live in that activity.
        if (requestCode == Data.LOGOUT) {
            if (resultCode == Data.LOGOUT) {
                //退出登录
                ((MainActivity) getActivity()).logout();
            } else if (resultCode == Data.LOGIN) {
                //登录成功
                ((MainActivity) getActivity()).login();
            }
        } else if (requestCode == Data.ENTERPRISE_INFOR) {
            // Only the name view is refreshed from the re-read model; the email and avatar are set
            // only in initViewData.
            if (resultCode == Activity.RESULT_OK) {
                enterpriseModel = JSON.parseObject(SPData.getUserinfo().getString("userinfo"), EnterpriseModel.class);
                tv_jc_Name.setText(enterpriseModel.getJc_Name());
            }
        }
    }
}
