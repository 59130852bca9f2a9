/*
 * Lets the user bind an account by logging in. It checks that the username and then the password
 * are non-empty, and sends both with the stored token and isAnew set to true to the login
 * endpoint. A response with code 0 returns RESULT_OK to the caller and closes the screen. Any
 * other code leaves the screen open with no message, because automatic error display is switched
 * off.
 */
package com.welveza.app.talent;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.utils.ToastUtils;
import com.welveza.app.R;
import com.welveza.app.nohttp.HttpRequest;
import com.welveza.app.nohttp.WebApi;
import com.welveza.app.nohttp.SimpleHttpListener;
import com.welveza.app.utils.SPData;
import com.yolanda.nohttp.rest.Response;

public class BindUser extends Activity {

	/**
	 * Initialised when the activity object is built, so it refers to this activity and serves as
	 * the context for every HttpRequest.
	 */
	private Context mContext = BindUser.this;
	
	private ImageButton ib_back;
	private Button btn_login;
	private AutoCompleteTextView at_username ;
	private AutoCompleteTextView at_password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_user);
		initView();
	}

	/**
	 * Must run after setContentView, since findViewById only finds views in the inflated layout
	 * and returns null before it.
	 */
	private void initView() {
		ib_back=(ImageButton)findViewById(R.id.ib_back);
		at_username	=(AutoCompleteTextView)findViewById(R.id.at_username);
		at_password=(AutoCompleteTextView)findViewById(R.id.at_password);
		btn_login=(Button)findViewById(R.id.btn_login);
		ib_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Fields are checked in order and only the first empty one gets an error. For example, a
		// blank username stops here even if the password is also blank, and no request is sent.
		btn_login.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(TextUtils.isEmpty(at_username.getText().toString())){
					at_username.setError("请填写用户名");
					return;
				}
				if(TextUtils.isEmpty(at_password.getText().toString())){
					at_password.setError("请填写密码");
					return;
				}
				
				HttpRequest httpRequest = new HttpRequest(mContext, WebApi.appUserLogin, true);
				httpRequest.setmAutoShowError(false);
				httpRequest.getRequest().add("u",at_username.getText().toString());
				httpRequest.getRequest().add("p",at_password.getText().toString());
				// An empty string is sent when no token is stored, because getString falls back to
				// its default.
				httpRequest.getRequest().add("ltxToken", SPData.getUserinfo().getString("Token", ""));
				httpRequest.getRequest().add("isAnew", true);
				httpRequest.send(new SimpleHttpListener<String>() {

					@Override
					public void onSucceed(int what, Response<String> response) {
						super.onSucceed(what, response);
						JSONObject respJson = JSON.parseObject(response.get());
						// getIntValue reads a missing code key as 0, so such a response also
						// counts as success.
						if (respJson.getIntValue("code") == 0) {
							ToastUtils.showShortToast("绑定成功，请点击提交");
							// Hands the launching intent back with RESULT_OK before finishing, so
							// a caller that used startActivityForResult sees the bind succeeded.
							setResult(Activity.RESULT_OK,getIntent());
							finish();
						} 
						
					}
				});
			}
		});
	}

}
