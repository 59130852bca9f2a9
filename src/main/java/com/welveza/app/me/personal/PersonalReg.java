/*
 * Collects a new personal account's user name, mobile number, password (twice) and email, checks
 * them, and submits a registration request. onCreate binds the views first and then wires the
 * listeners. The register handler validates the fields, builds a parameter map, turns it into
 * JSON, encrypts it with CryptDES and sends it as a single form field. On success it closes both
 * this screen and the activity held in RegisterSelect.activity.
 */
package com.welveza.app.me.personal;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.utils.ToastUtils;
import com.welveza.app.R;
import com.welveza.app.me.RegisterSelect;
import com.welveza.app.nohttp.HttpRequest;
import com.welveza.app.nohttp.SimpleHttpListener;
import com.welveza.app.nohttp.WebApi;
import com.welveza.app.utils.CryptDES;
import com.yolanda.nohttp.rest.Response;

import java.util.HashMap;
import java.util.Map;

public class PersonalReg extends Activity {

    private TextView tv_service;
    private TextView tv_login;
    private ImageButton ib_back;
    private Button btn_reg;

    private AutoCompleteTextView at_jp_User;
    private AutoCompleteTextView at_mobile;
    private AutoCompleteTextView at_jp_Pwd;
    private AutoCompleteTextView at_jp_Pwd2;
    private AutoCompleteTextView at_jp_Email;

    /**
     * Kept as a field because inside the anonymous listeners below `this` means the listener, not
     * the activity that HttpRequest needs.
     */
    private Context mContext = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_reg);
        // initBind must run before initView, which reads the view fields it assigns; in the other
        // order those fields are still null.
        this.initBind();
        this.initView();
    }

    private void initBind() {
        tv_service = (TextView) this.findViewById(R.id.tv_service);
        tv_login = (TextView) this.findViewById(R.id.tv_login);
        ib_back = (ImageButton) this.findViewById(R.id.ib_back);
        btn_reg = (Button) this.findViewById(R.id.btn_reg);

        at_jp_User = (AutoCompleteTextView) this.findViewById(R.id.at_jp_User);
        at_mobile = (AutoCompleteTextView) this.findViewById(R.id.at_mobile);
        at_jp_Pwd = (AutoCompleteTextView) this.findViewById(R.id.at_jp_Pwd);
        at_jp_Pwd2 = (AutoCompleteTextView) this.findViewById(R.id.at_jp_Pwd2);
        at_jp_Email = (AutoCompleteTextView) this.findViewById(R.id.at_jp_Email);
    }

    private void initView() {
        //设置下划线
        tv_service.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_login.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        //抗锯齿
        tv_service.getPaint().setAntiAlias(true);
        tv_login.getPaint().setAntiAlias(true);

        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the registration-type screen through its static reference as well, so
                // both screens leave together; if RegisterSelect.activity is null this throws
                // before this screen finishes.
                RegisterSelect.activity.finish();
                finish();
            }
        });

        btn_reg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isError = false;
                // Only the user-name error is cleared up front; each later setError replaces the
                // message on its own field.
                at_jp_User.setError(null);
                // Checks run in field order and stop at the first empty field, so one tap flags at
                // most one field; e.g. with user and mobile both empty, only the user field gets
                // the error and focus.
                if (TextUtils.isEmpty(at_jp_User.getText().toString())) {
                    at_jp_User.setError("必填");
                    at_jp_User.requestFocus();
                    isError = true;
                }
                else if (TextUtils.isEmpty(at_mobile.getText().toString())) {
                    at_mobile.setError("必填");
                    at_mobile.requestFocus();
                    isError = true;
                }
                else if (TextUtils.isEmpty(at_jp_Pwd.getText().toString())) {
                    at_jp_Pwd.setError("必填");
                    at_jp_Pwd.requestFocus();
                    isError = true;
                }
                else if (TextUtils.isEmpty(at_jp_Pwd2.getText().toString())) {
                    at_jp_Pwd2.setError("必填");
                    at_jp_Pwd2.requestFocus();
                    isError = true;
                }
                else if (TextUtils.isEmpty(at_jp_Email.getText().toString())) {
                    at_jp_Email.setError("必填");
                    at_jp_Email.requestFocus();
                    isError = true;
                }
                else {
                    // The passwords are compared only once every field is filled; a mismatch
                    // returns at once, so no request goes out.
                    if (!at_jp_Pwd.getText().toString().equals(at_jp_Pwd2.getText().toString())) {
                        ToastUtils.showShortToast("两次密码输入不一样");
                        return;
                    }
                }

                // The map is built even when a field was empty; isError below decides whether it
                // is sent. jp_WebSite carries a fixed value.
                Map params = new HashMap();
                params.put("jp_User", at_jp_User.getText().toString());
                params.put("jp_Pwd", at_jp_Pwd.getText().toString());
                params.put("jp_Email", at_jp_Email.getText().toString());
                params.put("jp_TelorSj", at_mobile.getText().toString());
                params.put("jp_WebSite", "www");

                if (!isError) {
                    HttpRequest request = new HttpRequest(mContext, WebApi.user_reg, true);
                    // The whole map travels as one "userreg" parameter: fastjson turns it into a
                    // JSON object string, and encryptDES transforms that string before it is
                    // added.
                    request.getRequest().add("userreg", CryptDES.encryptDES(JSON.toJSONString(params)));
                    request.send(new SimpleHttpListener<String>() {
                        @Override
                        public void onSucceed(int what, Response<String> response) {
                            super.onSucceed(what, response);

                            // Only onSucceed is overridden, so any other outcome is left to
                            // SimpleHttpListener.
                            ToastUtils.showLongToast("注册成功，请登录");
                            RegisterSelect.activity.finish();
                            PersonalReg.this.finish();
                        }
                    });
                }
            }
        });
    }
}
