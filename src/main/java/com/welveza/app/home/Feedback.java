/*
 * Collects a feedback message and a contact detail from two text fields and posts them to a
 * feedback endpoint as the "text" and "cus" parameters. Submit checks the contact field first and
 * the message second, showing a short toast and stopping at the first empty one. Only a successful
 * response triggers the confirmation toast, hides the keyboard and closes the screen. No failure
 * handler is overridden here, so on a failed request the screen stays open with the entered text
 * intact.
 */
package com.welveza.app.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;

import com.blankj.utilcode.utils.KeyboardUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.welveza.app.R;
import com.welveza.app.nohttp.HttpRequest;
import com.welveza.app.nohttp.WebApi;
import com.welveza.app.nohttp.SimpleHttpListener;
import com.yolanda.nohttp.rest.Response;

public class Feedback extends Activity {
    private ImageButton ib_back;
    private AutoCompleteTextView at_text;
    private AutoCompleteTextView contact_way;
    private Button btn_submit;

    /**
     * Holds this same activity, set in initView, so the nested success listener can pass it to
     * KeyboardUtils where "this" would refer to the listener.
     */
    private Activity activity;

    private Context mContext=this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initView();
    }

    private void initView() {
        ib_back=(ImageButton)findViewById(R.id.ib_back);
        at_text=(AutoCompleteTextView)findViewById(R.id.at_text);
        contact_way=(AutoCompleteTextView)findViewById(R.id.contact_way);
        btn_submit=(Button)findViewById(R.id.btn_submit);

        activity=this;

        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty tests only for zero length, so input made of spaces passes
                // both checks and is sent as typed.
                if (TextUtils.isEmpty(contact_way.getText().toString())){
                    ToastUtils.showShortToast("请填写联系方式");
                    return;
                }
                if (TextUtils.isEmpty(at_text.getText().toString())){
                    ToastUtils.showShortToast("请填写内容");
                    return;
                }
                // The field values are read again at send time, after validation, so what is
                // posted is exactly what was checked.
                HttpRequest httpRequest=new HttpRequest(mContext,WebApi.sendfeek);
                httpRequest.getRequest().add("text",at_text.getText().toString());
                httpRequest.getRequest().add("cus",contact_way.getText().toString());
                httpRequest.send(new SimpleHttpListener<String>() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        super.onSucceed(what, response);
                        ToastUtils.showShortToast("提交成功");
                        // The keyboard is hidden before finish() while this activity still owns
                        // the window.
                        KeyboardUtils.hideSoftInput(activity);
                        finish();
                    }
                });
            }
        });
    }
}
