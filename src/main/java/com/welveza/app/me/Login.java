/*
 * Signs a user in as either an enterprise or a personal account, stores the session in shared user
 * data and returns to the caller with a result code. Each login button puts the typed username and
 * password into JSON under keys for its account kind, DES-encrypts it and sends it. On success the
 * reply's returnJson field is decrypted and parsed into the matching model. The old entries are
 * cleared, then Token, Userid, is_login, account_type and the raw JSON are written. The back
 * button and the back key both finish with Data.LOGOUT.
 */
package com.welveza.app.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.utils.KeyboardUtils;
import com.welveza.app.R;
import com.welveza.app.me.enterprise.EnterpriseModel;
import com.welveza.app.me.personal.PersonalModel;
import com.welveza.app.model.ReturnJson;
import com.welveza.app.nohttp.HttpRequest;
import com.welveza.app.nohttp.SimpleHttpListener;
import com.welveza.app.nohttp.WebApi;
import com.welveza.app.utils.CryptDES;
import com.welveza.app.utils.Data;
import com.welveza.app.utils.SPData;
import com.yolanda.nohttp.rest.Response;

public class Login extends Activity {
    private Button btn_login_qiye,btn_login_geren;
    private EditText et_username,et_password;
    private ImageButton ib_back;
    private TextView tv_forget_pwd;
    private TextView tv_reg;
    private Context mContext = this;
    /**
     * Set in onCreate and cleared in onDestroy only while it still points to this instance, so
     * destroying an older Login cannot wipe a newer one; RegisterSelect uses it to close this
     * screen.
     */
    public static Activity activity;
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        activity = this;
        btn_login_qiye = (Button) findViewById(R.id.btn_login_qiye);
        btn_login_geren = (Button) findViewById(R.id.btn_login_geren);
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        et_username = (EditText) findViewById(R.id.et_username);
        et_password = (EditText) findViewById(R.id.et_password);
        tv_forget_pwd = (TextView) findViewById(R.id.tv_forget_pwd);
        tv_reg = (TextView) findViewById(R.id.tv_reg);
        tv_reg.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_reg.getPaint().setAntiAlias(true);//抗锯齿
        tv_reg.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                startActivity(new Intent(mContext,RegisterSelect.class));
            }
        });

        btn_login_qiye.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                KeyboardUtils.hideSoftInput(activity);
                HttpRequest request = new HttpRequest(mContext,WebApi.get_clogin,true);
                JSONObject jsonObject = new JSONObject();
                // The enterprise payload uses the keys jc_User and jc_Pwd, while the personal
                // branch below uses jp_User and jp_pwd, so the two payloads are not
                // interchangeable.
                jsonObject.put("jc_User",et_username.getText().toString());
                jsonObject.put("jc_Pwd",et_password.getText().toString());
                // The whole JSON string is DES-encrypted and sent as the single parameter
                // cuserLoginjson.
                request.getRequest().add("cuserLoginjson", CryptDES.encryptDES(JSON.toJSONString(jsonObject)));
                request.send(new SimpleHttpListener<String>() {
                    @Override public void onSucceed(int what, Response<String> response) {
                        super.onSucceed(what, response);
                        KeyboardUtils.hideSoftInput(Login.this);
                        // Clearing first drops every key left by an earlier session, so no value
                        // from a previous account of the other kind survives.
                        SPData.getUserinfo().clear();
                        ReturnJson returnJson = JSON.parseObject(response.get(),ReturnJson.class);
                        // The reply wraps the DES-encrypted user record in returnJson, and the
                        // token sits beside it and is stored as is.
                        String json = CryptDES.decryptDES(returnJson.getReturnJson());
                        EnterpriseModel enterpriseModel = JSON.parseObject(json,EnterpriseModel.class);
                        SPData.getUserinfo().putString("Token",returnJson.getToken());
                        SPData.getUserinfo().putInt("Userid",enterpriseModel.getJcID());
                        SPData.getUserinfo().putBoolean("is_login",true);
                        // The userinfo JSON stored next is what AccountManage later parses back
                        // into an EnterpriseModel.
                        SPData.getUserinfo().putInt("account_type",1);//企业
                        SPData.getUserinfo().putString("userinfo",json);

                        // Data.LOGIN as the result code tells a caller that used
                        // startActivityForResult that a session now exists.
                        setResult(Data.LOGIN);
                        finish();
                    }
                });
            }
        });

        btn_login_geren.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                KeyboardUtils.hideSoftInput(activity);
                HttpRequest request = new HttpRequest(mContext,WebApi.User_login,true);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("jp_User",et_username.getText().toString());
                jsonObject.put("jp_pwd",et_password.getText().toString());
                request.getRequest().add("userjson", CryptDES.encryptDES(JSON.toJSONString(jsonObject)));
                request.send(new SimpleHttpListener<String>() {
                    @Override public void onSucceed(int what, Response<String> response) {
                        super.onSucceed(what, response);
                        // Same sequence as the enterprise branch, but Userid comes from
                        // PersonalModel's jpID and account_type is stored as 2.
                        SPData.getUserinfo().clear();
                        ReturnJson returnJson = JSON.parseObject(response.get(),ReturnJson.class);
                        String json = CryptDES.decryptDES(returnJson.getReturnJson());
                        PersonalModel personalModel = JSON.parseObject(json,PersonalModel.class);
                        SPData.getUserinfo().putString("Token",returnJson.getToken());
                        SPData.getUserinfo().putInt("Userid",personalModel.getJpID());
                        SPData.getUserinfo().putBoolean("is_login",true);
                        SPData.getUserinfo().putInt("account_type",2);//个人
                        SPData.getUserinfo().putString("userinfo",json);
                        setResult(Data.LOGIN);
                        finish();
                    }
                });
            }
        });

        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                KeyboardUtils.hideSoftInput(activity);
                setResult(Data.LOGOUT);
                finish();
            }
        });

        tv_forget_pwd.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                startActivity(new Intent(mContext,ForgetPwd.class));
            }
        });
    }

    @Override protected void onDestroy() {
        if (activity == this) activity = null; // keep no finished login screen
        super.onDestroy();
    }

    /**
     * 监听返回键
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The repeat-count check reacts only to the first press event, so holding the key down
        // does not call finish again and again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            setResult(Data.LOGOUT);
            finish();
        }
        return false;
    }
}
