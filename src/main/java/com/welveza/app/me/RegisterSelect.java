/*
 * Lets the user choose personal or enterprise registration, which opens PersonalReg or
 * EnterpriseReg, or leave without registering. The not-register link first sets Data.LOGOUT on the
 * live Login screen through its static field and finishes it, so Login's caller gets that result,
 * and then closes this screen. The back button closes only this screen and returns to Login.
 */
package com.welveza.app.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welveza.app.R;
import com.welveza.app.me.enterprise.EnterpriseReg;
import com.welveza.app.me.personal.PersonalReg;
import com.welveza.app.utils.Data;
import com.welveza.app.utils.StatusBarUtil;

public class RegisterSelect extends Activity {
    private ImageButton ib_back;
    private Button btn_personal_reg,btn_enterprise_reg;
    private TextView tv_not_reg;
    private Context mContext = this;
    /**
     * Points at the most recently created instance.
     */
    public static Activity activity;
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_select);
        StatusBarUtil.transparencyBar(this);
        activity = this;
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        btn_personal_reg = (Button) findViewById(R.id.btn_personal_reg);
        btn_enterprise_reg = (Button) findViewById(R.id.btn_enterprise_reg);
        tv_not_reg = (TextView) findViewById(R.id.tv_not_reg);

        tv_not_reg.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_not_reg.getPaint().setAntiAlias(true);//抗锯齿
        tv_not_reg.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // The null check covers the case where no Login instance is alive, since Login
                // resets this field in onDestroy.
                if (Login.activity != null) {
                    // Setting the result on Login before it finishes makes Login's own caller
                    // receive Data.LOGOUT, the same code Login's back key sends.
                    Login.activity.setResult(Data.LOGOUT);
                    Login.activity.finish();
                }
                finish();
            }
        });

        btn_personal_reg.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                 startActivity(new Intent(mContext, PersonalReg.class));
            }
        });

        btn_enterprise_reg.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                startActivity(new Intent(mContext,EnterpriseReg.class));
            }
        });

        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                finish();
            }
        });
    }
}
