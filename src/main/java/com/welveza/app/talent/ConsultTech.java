/*
 * Collects four work fields and submits them only after the server confirms that the stored token
 * is bound to a user. Pressing the button validates the fields in order, then checkBind asks the
 * tokenToUser endpoint. Code 0 leads to submit, which posts the fields as one JSON string together
 * with jjid from the launching intent. Any other code opens BindUser for a result with request
 * code 1.
 */
package com.welveza.app.talent;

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
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.utils.ToastUtils;
import com.welveza.app.R;
import com.welveza.app.nohttp.HttpRequest;
import com.welveza.app.nohttp.WebApi;
import com.welveza.app.nohttp.SimpleHttpListener;
import com.welveza.app.utils.SPData;
import com.orhanobut.logger.Logger;
import com.yolanda.nohttp.rest.Response;

import java.util.HashMap;

public class ConsultTech extends Activity {

	private Context mContext = ConsultTech.this;

	private AutoCompleteTextView at_jw_CName;
	private AutoCompleteTextView at_jw_Wname;
	private AutoCompleteTextView at_jw_StoEyear;
	private AutoCompleteTextView at_jw_About;
	private Button btn_reg;
	private ImageButton ib_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.consult_tech);
		initView();
	}

	private void initView() {
		at_jw_CName = (AutoCompleteTextView) findViewById(R.id.at_jw_CName);
		at_jw_Wname = (AutoCompleteTextView) findViewById(R.id.at_jw_Wname);
		at_jw_StoEyear = (AutoCompleteTextView) findViewById(R.id.at_jw_StoEyear);
		at_jw_About = (AutoCompleteTextView) findViewById(R.id.at_jw_About);
		btn_reg = (Button) findViewById(R.id.btn_reg);
		ib_back = (ImageButton) findViewById(R.id.ib_back);

		ib_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The first empty field gets an error and stops the handler. For example, with jw_CName
		// filled and jw_Wname blank, only jw_Wname is flagged and no request is sent.
		btn_reg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(at_jw_CName.getText().toString())) {
					at_jw_CName.setError("请填写");
					return;
				}
				if (TextUtils.isEmpty(at_jw_Wname.getText().toString())) {
					at_jw_Wname.setError("请填写");
					return;
				}
				if (TextUtils.isEmpty(at_jw_StoEyear.getText().toString())) {
					at_jw_StoEyear.setError("请填写");
					return;
				}
				if (TextUtils.isEmpty(at_jw_About.getText().toString())) {
					at_jw_About.setError("请填写");
					return;
				}

				checkBind();
			}
		});

	}

	/**
	 * Runs a fresh network check on every press, so the bind state is never cached here. Only a
	 * successful response reaches the branch below.
	 */
	private void checkBind() {
		HttpRequest httpRequest = new HttpRequest(mContext, WebApi.tokenToUser, true);
		httpRequest.setmAutoShowError(false);
		httpRequest.getRequest().add("ltxToken", SPData.getUserinfo().getString("Token", ""));
		httpRequest.send(new SimpleHttpListener<String>() {

			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				JSONObject respJson = JSON.parseObject(response.get());
				// getIntValue yields 0 when code is absent, so a response without it is treated
				// like a bound user.
				Logger.d(respJson.getIntValue("code"));
				if (respJson.getIntValue("code") == 0) {
					// 同步绑定好了 提交
					submit();
				} else {
					// 未绑定用户
					startActivityForResult(new Intent(mContext, BindUser.class), 1);
				}

			}
		});
	}

	/**
	 * All four fields go into one map, which is serialised into the single jworkjson parameter,
	 * for example {"jw_CName":"a","jw_Wname":"b",...}. HashMap gives no fixed key order in that
	 * string.
	 */
	private void submit() {
		// 验证完毕,开始提交
		HashMap<String, String> workParams = new HashMap<>();
		workParams.put("jw_CName", at_jw_CName.getText().toString());
		workParams.put("jw_Wname", at_jw_Wname.getText().toString());
		workParams.put("jw_StoEyear", at_jw_StoEyear.getText().toString());
		workParams.put("jw_About", at_jw_About.getText().toString());

		HttpRequest httpRequest = new HttpRequest(mContext, WebApi.addZX, true);
		httpRequest.setmAutoShowError(false);
		httpRequest.getRequest().add("jworkjson", JSON.toJSONString(workParams));
		// Reads jjid from the intent that started this activity and sends 0 when the extra is
		// absent.
		httpRequest.getRequest().add("jjid", getIntent().getIntExtra("jjid", 0));
		httpRequest.getRequest().add("ltxToken", SPData.getUserinfo().getString("Token", ""));

		httpRequest.send(new SimpleHttpListener<String>() {

			@Override
			public void onSucceed(int what, Response<String> response) {
				// The body is not inspected here, so any response that reaches onSucceed shows the
				// toast and closes the form.
				super.onSucceed(what, response);
				ToastUtils.showShortToast("提交成功");
				finish();
			}
		});
	}

}
