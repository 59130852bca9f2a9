/*
 * Changes the password of either an enterprise or a personal account. The save button checks the
 * three fields in order and hides the keyboard. It then reads the userinfo string from
 * SPData.getUserinfo() and parses it as the account model chosen by the launching intent. The
 * username, the id and the three typed passwords go into a map, which is serialized to JSON,
 * passed through CryptDES.encryptDES and sent as a single request parameter. Success shows a toast
 * and closes the screen.
 */
package com.welveza.app.me.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.utils.KeyboardUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.welveza.app.R;
import com.welveza.app.me.enterprise.Enterprise;
import com.welveza.app.me.enterprise.EnterpriseModel;
import com.welveza.app.nohttp.HttpRequest;
import com.welveza.app.nohttp.WebApi;
import com.welveza.app.nohttp.SimpleHttpListener;
import com.welveza.app.utils.CryptDES;
import com.welveza.app.utils.SPData;
import com.yolanda.nohttp.rest.Response;

import java.util.HashMap;
import java.util.Map;

public class ModifyPassword extends Activity {

    /**
     * Holds the activity itself, used for the requests and the keyboard call inside listeners.
     */
    private Context mContext = this;
    private ImageButton ib_back;
    private Button btn_save;
    private AutoCompleteTextView actv_jp_oldPwd;
    private AutoCompleteTextView actv_jp_Pwd;
    private AutoCompleteTextView actv_jp_checkPwd;
    /**
     * Stored here so the save listener can read the from extra later.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_password);
        initBind();
        initView();
    }

    private void initBind() {
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        btn_save = (Button) findViewById(R.id.btn_save);
        actv_jp_oldPwd = (AutoCompleteTextView) findViewById(R.id.actv_jp_oldPwd);
        actv_jp_Pwd = (AutoCompleteTextView) findViewById(R.id.actv_jp_Pwd);
        actv_jp_checkPwd = (AutoCompleteTextView) findViewById(R.id.actv_jp_checkPwd);
    }

    private void initView() {
        intent = getIntent();

        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each check returns early, so only the first empty or mismatched field is
                // reported; for example, an empty old password stops before the new ones are
                // looked at.
                if (TextUtils.isEmpty(actv_jp_oldPwd.getText().toString())) {
                    actv_jp_oldPwd.setError("请填写原密码");
                    return;
                }
                if (TextUtils.isEmpty(actv_jp_Pwd.getText().toString())) {
                    actv_jp_Pwd.setError("请填写新密码");
                    return;
                }
                if (TextUtils.isEmpty(actv_jp_checkPwd.getText().toString())) {
                    actv_jp_checkPwd.setError("请填写验证新密码");
                    return;
                }
                // Compared only after both fields are known to be non-empty; a mismatch shows a
                // toast instead of a field error.
                if (!actv_jp_Pwd.getText().toString().equals(actv_jp_checkPwd.getText().toString())) {
                    ToastUtils.showShortToast("两次新密码输入不一样");
                    return;
                }
                KeyboardUtils.hideSoftInput((Activity) mContext);
                // The enterprise path runs only when the caller put Enterprise's class name in the
                // from extra. A missing extra gives null, which equals rejects, so the personal
                // path runs.
                if (Enterprise.class.getName().equals(intent.getStringExtra("from"))) {
                    EnterpriseModel enterpriseModel = JSON.parseObject(SPData.getUserinfo().getString("userinfo"), EnterpriseModel.class);

                    Map<String, Object> map = new HashMap<String, Object>();
                    // The enterprise keys use the jc_ prefix and the jcID id, except the confirm
                    // field, which keeps the key jp_checkPwd.
                    map.put("jc_User", enterpriseModel.getJc_User());
                    map.put("jc_OldPwd", actv_jp_oldPwd.getText().toString());
                    map.put("jc_Pwd", actv_jp_Pwd.getText().toString());
                    map.put("jp_checkPwd", actv_jp_checkPwd.getText().toString());
                    map.put("jcID", enterpriseModel.getJcID());

                    HttpRequest httpRequest = new HttpRequest(mContext, WebApi.get_cusereditpwd, true, true);
                    // The whole map travels as one parameter: pwdjson here and j_PUserEditPwd on
                    // the personal path.
                    httpRequest.getRequest().add("pwdjson", CryptDES.encryptDES(JSON.toJSONString(map)));
                    httpRequest.send(new SimpleHttpListener<String>() {
                        @Override
                        public void onSucceed(int what, Response<String> response) {
                            super.onSucceed(what, response);
                            // The response body is not read; reaching onSucceed is enough to
                            // report success and close the screen.
                            ToastUtils.showShortToast("修改成功");
                            finish();
                        }
                    });
                } else {
                    PersonalModel personalModel = JSON.parseObject(SPData.getUserinfo().getString("userinfo"), PersonalModel.class);

                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("jp_User", personalModel.getJp_User());
                    map.put("jp_oldPwd", actv_jp_oldPwd.getText().toString());
                    map.put("jp_Pwd", actv_jp_Pwd.getText().toString());
                    map.put("jp_checkPwd", actv_jp_checkPwd.getText().toString());
                    map.put("jpid", personalModel.getJpID());

                    HttpRequest httpRequest = new HttpRequest(mContext, WebApi.update_userPassword, true, true);
                    httpRequest.getRequest().add("j_PUserEditPwd", CryptDES.encryptDES(JSON.toJSONString(map)));
                    httpRequest.send(new SimpleHttpListener<String>() {
                        @Override
                        public void onSucceed(int what, Response<String> response) {
                            super.onSucceed(what, response);
                            ToastUtils.showShortToast("修改成功");
                            finish();
                        }
                    });
                }
            }
        });
    }
}
