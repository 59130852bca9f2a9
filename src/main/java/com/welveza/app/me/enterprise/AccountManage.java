/*
 * Shows the signed-in enterprise account's details from the userinfo JSON that Login stored, with
 * no network call for the display itself. initBind must run before initView, because initView
 * fills the bound views and sets their listeners. Of the two email-status labels, one is shown and
 * the other hidden. The check button asks the server to send a verification email to the account's
 * address and shows a toast on success.
 */
package com.welveza.app.me.enterprise;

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
import com.welveza.app.nohttp.SimpleHttpListener;
import com.welveza.app.nohttp.WebApi;
import com.welveza.app.utils.Common;
import com.welveza.app.utils.Data;
import com.welveza.app.utils.SPData;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yolanda.nohttp.rest.Response;

import de.hdodenhof.circleimageview.CircleImageView;

public class AccountManage extends Activity {
    private ImageButton ib_back;
    private TextView tv_jc_Name, tv_jc_Cemail, tv_jc_Cemail2, tv_jc_MLDate, tv_jc_LB;
    private TextView tv_check_email, tv_uncheck_email;
    private Context mContext = this;
    private Button btn_check;
    /**
     * Parsed once in initView from shared user data; the check button's listener reuses it.
     */
    private EnterpriseModel enterpriseModel;
    private CircleImageView headimage;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_manage);
        initBind();
        initView();
    }

    private void initBind() {
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        tv_jc_Name = (TextView) findViewById(R.id.tv_jc_Name);
        tv_jc_Cemail = (TextView) findViewById(R.id.tv_jc_Cemail);
        tv_check_email = (TextView) findViewById(R.id.tv_check_email);
        tv_uncheck_email = (TextView) findViewById(R.id.tv_uncheck_email);
        tv_jc_Cemail2 = (TextView) findViewById(R.id.tv_jc_Cemail2);
        tv_jc_LB = (TextView) findViewById(R.id.tv_jc_LB);
        tv_jc_MLDate = (TextView) findViewById(R.id.tv_jc_MLDate);
        btn_check = (Button) findViewById(R.id.btn_check);
        headimage = (CircleImageView) findViewById(R.id.headimage);
    }

    private void initView() {
        // Reads the userinfo JSON that the enterprise branch of Login writes, and parses it as an
        // enterprise record.
        enterpriseModel = JSON.parseObject(SPData.getUserinfo().getString("userinfo"), EnterpriseModel.class);
        tv_jc_Name.setText(enterpriseModel.getJc_Name());
        tv_jc_Cemail.setText(enterpriseModel.getJc_Cemail());
        tv_jc_Cemail2.setText(enterpriseModel.getJc_Cemail());
        // The stored image field is a path added to WebApi.WEBURL, and MainApplication.options
        // supplies the ImageLoader display settings.
        ImageLoader.getInstance().displayImage(WebApi.WEBURL + enterpriseModel.getJc_Img(), headimage, MainApplication.options);
        // The date is converted by Common.CSharpDate2String with the pattern yyyy-MM-dd, so only
        // the day part is shown.
        tv_jc_MLDate.setText(Common.CSharpDate2String(enterpriseModel.getJc_MLDate(), "yyyy-MM-dd"));
        // The jc_LB value is used directly as an index into Data.jc_LB, so it must lie within that
        // array's bounds.
        tv_jc_LB.setText(Data.jc_LB[enterpriseModel.getJc_LB()]);

        // Exactly one of the two email labels is visible at a time, chosen by the stored check
        // flag.
        if (enterpriseModel.isJc_CheckEmail()) {
            tv_check_email.setVisibility(View.VISIBLE);
            tv_uncheck_email.setVisibility(View.GONE);
        } else {
            tv_check_email.setVisibility(View.GONE);
            tv_uncheck_email.setVisibility(View.VISIBLE);
        }

        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                finish();
            }
        });

        btn_check.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                HttpRequest request = new HttpRequest(mContext, WebApi.get_sendrestEmail, true, true);
                // The request sends the value from getJc_Email, while the labels above show
                // getJc_Cemail; these are separate fields of the model.
                request.getRequest().add("email", enterpriseModel.getJc_Email());
                request.send(new SimpleHttpListener<String>() {
                    @Override public void onSucceed(int what, Response<String> response) {
                        super.onSucceed(what, response);
                        ToastUtils.showShortToast("验证Email发送成功，请登录您的Email完成最后验证，并重新刷新本页");
                    }
                });
            }
        });
    }

}
