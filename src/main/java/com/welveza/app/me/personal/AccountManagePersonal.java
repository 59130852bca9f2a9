/*
 * Shows the signed-in person's account page from the user info cached by SPData: avatar, name, the
 * email twice, and whether the email is verified. onCreate binds the views, then initView parses
 * the cached "userinfo" JSON into a PersonalModel and fills the screen. For an unverified address
 * the check button asks the server to send a verification mail. The screen's labels are set only
 * in initView, so a finished verification shows only once the activity is created again.
 */
package com.welveza.app.me.personal;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.utils.ToastUtils;
import com.welveza.app.MainApplication;
import com.welveza.app.R;
import com.welveza.app.nohttp.HttpRequest;
import com.welveza.app.nohttp.WebApi;
import com.welveza.app.nohttp.SimpleHttpListener;
import com.welveza.app.utils.SPData;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yolanda.nohttp.rest.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

public class AccountManagePersonal extends Activity {
    private Context mContext = this;

    private CircleImageView headimage;
    private ImageButton ib_back;
    private TextView tv_jp_Name;
    private TextView tv_jp_Email;
    private TextView tv_jp_Email2;
    private Button btn_check;
    private TextView tv_uncheck_email;
    private TextView tv_check_email;

    private PersonalModel personalModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_manage_personal);
        initBind();
        initView();
    }

    private void initBind(){
        tv_jp_Name = (TextView) findViewById(R.id.tv_jp_Name);
        tv_jp_Email = (TextView) findViewById(R.id.tv_jp_Email);
        tv_jp_Email2 = (TextView) findViewById(R.id.tv_jp_Email2);
        btn_check = (Button) findViewById(R.id.btn_check);
        tv_uncheck_email = (TextView) findViewById(R.id.tv_uncheck_email);
        tv_check_email = (TextView) findViewById(R.id.tv_check_email);
        headimage = (CircleImageView) findViewById(R.id.headimage);
        ib_back = (ImageButton) findViewById(R.id.ib_back);
    }

    private void initView(){
        personalModel = JSON.parseObject(SPData.getUserinfo().getString("userinfo"), PersonalModel.class);
        // The avatar URL is WebApi.WEBURL joined with the stored image path, loaded by the shared
        // ImageLoader with the app-wide options.
        ImageLoader.getInstance().displayImage(WebApi.WEBURL+personalModel.getJp_Img(), headimage, MainApplication.options);
        tv_jp_Name.setText(personalModel.getJp_Name());
        tv_jp_Email.setText(personalModel.getJp_Email());
        tv_jp_Email2.setText(personalModel.getJp_Email());
        // A verified email hides the button and shows the verified label. Otherwise only the two
        // labels are switched, and the button keeps the visibility set in the layout.
        if(personalModel.isJp_ChekeEmail()){
            btn_check.setVisibility(View.GONE);
            tv_check_email.setVisibility(View.VISIBLE);
            tv_uncheck_email.setVisibility(View.GONE);
        }else{
            tv_uncheck_email.setVisibility(View.VISIBLE);
            tv_check_email.setVisibility(View.GONE);
        }
        btn_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap map = new HashMap();
                map.put("email",personalModel.getJp_Email());
                HttpRequest httpRequest = new HttpRequest(mContext, WebApi.send_ChekcEmail, true, true);
                // The stored address is sent as the "email" parameter.
                httpRequest.getRequest().add("email",personalModel.getJp_Email());
                httpRequest.send(new SimpleHttpListener<String>() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        super.onSucceed(what, response);
                        // Verification is completed from the mail itself, so success only shows a
                        // long toast asking the user to verify and come back.
                        ToastUtils.showLongToast("验证Email发送成功，请登录您的Email完成最后验证，并重新进入本页");
                    }
                });
            }
        });
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
