/*
 * Shows a screen with a back button and a text view, fetches one piece of text from a fixed web
 * endpoint when created, and renders it as HTML. The response body is parsed in two stages, first
 * into a ReturnJson wrapper and then its inner string into a JSON object, and only the "js_Text"
 * key of that object is displayed.
 */
package com.welveza.app.enterprise;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welveza.app.R;
import com.welveza.app.model.ReturnJson;
import com.welveza.app.nohttp.HttpRequest;
import com.welveza.app.nohttp.WebApi;
import com.welveza.app.nohttp.SimpleHttpListener;
import com.yolanda.nohttp.rest.Response;

public class Special extends Activity {
    private ImageButton ib_back;
    private TextView tv_text;
    private Context mContext = this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.special);
        ib_back=(ImageButton) findViewById(R.id.ib_back);
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this activity, returning to whichever screen started it.
                finish();
            }
        });
        tv_text=(TextView)findViewById(R.id.tv_text);
        HttpRequest httpRequest=new HttpRequest(mContext,WebApi.get_wtzp,true,false);
        httpRequest.send(new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                ReturnJson returnJson= JSON.parseObject(response.get(),ReturnJson.class);
                // fastjson's getString returns null when "js_Text" is missing, so the shown text
                // depends entirely on the server including that key.
                JSONObject jsonObject= JSON.parseObject(returnJson.getReturnJson());
                tv_text.setText(Html.fromHtml(jsonObject.getString("js_Text")));
            }
        });
    }
}
