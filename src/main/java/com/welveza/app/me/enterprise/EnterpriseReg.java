/*
 * Runs the enterprise registration screen: it binds the form views, validates the inputs in a
 * fixed order, encrypts them with CryptDES and posts them to WebApi.get_creg. The "from" intent
 * extra picks the success path: when it names TalentDetail the activity logs in at once with the
 * same credentials, otherwise it tells the user to log in and closes itself and
 * RegisterSelect.activity. Login posts encrypted credentials to WebApi.get_clogin, decrypts the
 * returned user JSON into an EnterpriseModel and saves token, id and login state to SPData before
 * returning Data.LOGIN as the result. The entered text stays in the input fields and is read again
 * by login, so no copy of it is kept elsewhere.
 */
package com.welveza.app.me.enterprise;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.utils.KeyboardUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.welveza.app.R;
import com.welveza.app.me.RegisterSelect;
import com.welveza.app.model.ReturnJson;
import com.welveza.app.nohttp.HttpRequest;
import com.welveza.app.nohttp.WebApi;
import com.welveza.app.nohttp.SimpleHttpListener;
import com.welveza.app.talent.TalentDetail;
import com.welveza.app.utils.CryptDES;
import com.welveza.app.utils.Data;
import com.welveza.app.utils.SPData;
import com.yolanda.nohttp.rest.Response;

import java.util.HashMap;
import java.util.Map;

public class EnterpriseReg extends Activity {
    /**
     * Set when the instance is built, so the anonymous listeners and HttpRequest calls below can
     * reach this Activity without writing EnterpriseReg.this.
     */
    private Context mContext=this;
    //注册
    private Button btn_reg;
    //用户名
    private AutoCompleteTextView at_jc_User;
    /**
     * The mobile number typed here is sent under the model's jc_CSJ key.
     */
    private AutoCompleteTextView at_mobile;
    //密码
    private AutoCompleteTextView at_jc_Pwd;
    //确认密码
    private AutoCompleteTextView at_jc_checkPwd;
    //邮箱
    private AutoCompleteTextView at_jc_Email;
    //服务条款
    private TextView tv_service;
    //返回
    private ImageButton ib_back;

    /**
     * Saved in initView and read again in the registration success callback to choose between
     * auto-login and closing.
     */
    private Intent intent;
    //登录
    private TextView tv_login;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enterprise_reg);
        // initBind must run before initView, because initView uses every view field it assigns;
        // the other order would throw NullPointerException.
        initBind();
        initView();
    }

    private void initBind() {
        tv_service=findViewById(R.id.tv_service);
        tv_login=findViewById(R.id.tv_login);
        ib_back=findViewById(R.id.ib_back);
        btn_reg=findViewById(R.id.btn_reg);
        at_jc_User=findViewById(R.id.at_jc_User);
        at_mobile=findViewById(R.id.at_mobile);
        at_jc_Pwd=findViewById(R.id.at_jc_Pwd);
        at_jc_checkPwd=findViewById(R.id.at_jc_checkPwd);
        at_jc_Email=findViewById(R.id.at_jc_Email);
    }

    private void initView() {
        //如果从人才详情页面进来，隐藏登录按钮
        intent=getIntent();
        // getStringExtra returns null when no "from" extra was passed, hence the null check before
        // equals; the success callback avoids the same risk by calling equals on the class name
        // instead.
        if(intent.getStringExtra("from")!=null) {
            if(intent.getStringExtra("from").equals(TalentDetail.class.getName())){
                tv_login.setVisibility(View.GONE);
            }
        }
        // setFlags replaces the paint's whole flag set with underline alone, which is why
        // anti-aliasing is turned back on for both views in the next lines.
        tv_service.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_login.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_service.getPaint().setAntiAlias(true);
        tv_login.getPaint().setAntiAlias(true);

        //返回
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Going to login closes both this page and the registration selector, returning to the
        // activity beneath them.
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭注册选择页面
                RegisterSelect.activity.finish();
                finish();
            }
        });

        //注册按钮
        btn_reg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel becomes 1 at the first empty field and the else-if chain stops there, so
                // only that field gets an error and focus; with user name and mobile both empty,
                // only the user name is marked.
                int cancel = 0;
                at_jc_User.setError(null);
                if (TextUtils.isEmpty(at_jc_User.getText().toString())) {
                    at_jc_User.setError("必填");
                    at_jc_User.requestFocus();
                    cancel = 1;
                } else if (TextUtils.isEmpty(at_mobile.getText().toString())) {
                    at_mobile.setError("必填");
                    at_mobile.requestFocus();
                    cancel = 1;
                } else if (TextUtils.isEmpty(at_jc_Pwd.getText().toString())) {
                    at_jc_Pwd.setError("必填");
                    at_jc_Pwd.requestFocus();
                    cancel = 1;
                } else if (TextUtils.isEmpty(at_jc_checkPwd.getText().toString())) {
                    at_jc_checkPwd.setError("必填");
                    at_jc_checkPwd.requestFocus();
                    cancel = 1;
                } else if (TextUtils.isEmpty(at_jc_Email.getText().toString())) {
                    at_jc_Email.setError("必填");
                    at_jc_Email.requestFocus();
                    cancel = 1;
                } else if (!at_jc_Pwd.getText().toString().equals(at_jc_checkPwd.getText().toString())) {
                    ToastUtils.showShortToast("两次密码输入不一样");
                    return;
                }

                // The map is built even when cancel is 1, but it is sent only when cancel is 0.
                final Map<String, String> paramMaps = new HashMap<>();
                paramMaps.put("jc_User", at_jc_User.getText().toString());
                paramMaps.put("jc_Pwd", at_jc_Pwd.getText().toString());
                paramMaps.put("jc_Email", at_jc_Email.getText().toString());
                paramMaps.put("jc_CSJ",at_mobile.getText().toString());
                // jc_WebSite is always the fixed text "www"; the form has no field for it.
                paramMaps.put("jc_WebSite", "www");

                if (cancel == 0) {
                    HttpRequest req = new HttpRequest(mContext, WebApi.get_creg, true);
                    // The whole map becomes one JSON string encrypted by CryptDES.encryptDES and
                    // sent as the single parameter cuserjson rather than as separate fields.
                    req.getRequest().add("cuserjson", CryptDES.encryptDES(JSON.toJSONString(paramMaps)));
                    req.send(new SimpleHttpListener<String>() {
                        @Override
                        public void onSucceed(int what, Response<String> response) {
                            super.onSucceed(what, response);
                            //如果是从人才详情页面过来的，注册成功后直接登录
                            //否则注册成功后关闭当前页面和注册选择页面
                            if(TalentDetail.class.getName().equals(intent.getStringExtra("from"))){
                                login();
                            }else{
                                ToastUtils.showLongToast("注册成功，请登录");
                                // Checked for null here because this page can be opened without
                                // RegisterSelect existing, as on the TalentDetail path.
                                if(RegisterSelect.activity!=null){
                                    RegisterSelect.activity.finish();
                                }
                                finish();
                            }
                        }
                    });
                }
            }
        });
    }

    //登陆api
    private void login(){
        // Hides the keyboard first so it does not stay open over the screen shown after finish.
        KeyboardUtils.hideSoftInput(this);
        // Login reuses the text still in the user name and password fields, so it sends exactly
        // the credentials just registered without asking again.
        HttpRequest req = new HttpRequest(mContext, WebApi.get_clogin, true);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("jc_User",at_jc_User.getText().toString());
        jsonObject.put("jc_Pwd",at_jc_Pwd.getText().toString());
        req.getRequest().add("cuserLoginjson", CryptDES.encryptDES(JSON.toJSONString(jsonObject)));
        req.send(new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);

                //清空个人缓存信息
                SPData.getUserinfo().clear();
                String json = response.get();
                // The body parses into a ReturnJson whose getReturnJson value is itself encrypted;
                // decrypting it gives a JSON string that is both parsed into EnterpriseModel and
                // stored raw under userinfo.
                ReturnJson returnJson=JSON.parseObject(json, ReturnJson.class);

                String userinfo = CryptDES.decryptDES(returnJson.getReturnJson());
                EnterpriseModel enterpriseModel = JSON.parseObject(userinfo, EnterpriseModel.class);

                // Readers of the login state must use these same keys: Token, Userid from the
                // model's jcID, is_login, account_type (fixed at 1 here) and userinfo.
                SPData.getUserinfo().putString("Token", returnJson.getToken());
                SPData.getUserinfo().putInt("Userid", enterpriseModel.getJcID());
                //是否登陆
                SPData.getUserinfo().putBoolean("is_login", true);
                SPData.getUserinfo().putInt("account_type", 1);
                SPData.getUserinfo().putString("userinfo", userinfo);

                //告诉上一个页面，登陆成功了
                setResult(Data.LOGIN);
                finish();
            }
        });
    }
}
