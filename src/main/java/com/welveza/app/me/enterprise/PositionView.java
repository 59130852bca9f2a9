/*
 * Shows the details of a single job post. onCreate looks up all twelve TextViews before sending
 * the request, so the success callback can fill them directly. It reads the int extra "jpid" and
 * sends it to get_seecpost. The reply is parsed as one PositionModel. Plain text fields are copied
 * as they are. Integer code fields are turned into labels by indexing arrays in Data, and the
 * closing date is formatted through Common.CSharpDate2String. Nothing is kept beyond the view
 * references, and the screen fills once per launch.
 */
package com.welveza.app.me.enterprise;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welveza.app.R;
import com.welveza.app.nohttp.HttpRequest;
import com.welveza.app.nohttp.SimpleHttpListener;
import com.welveza.app.nohttp.WebApi;
import com.welveza.app.utils.Common;
import com.welveza.app.utils.Data;
import com.yolanda.nohttp.rest.Response;

/**
 * Shows one of the enterprise's own job posts (extra "jpid", get_seecpost).
 */
public class PositionView extends Activity {
    private ImageButton ib_back;
    /**
     * One TextView per displayed field; each is filled only in the request's success callback.
     */
    private TextView tv_jp_Name, tv_jp_T1, tv_jp_Money, tv_jp_Rnum, tv_jp_PC, tv_jp_XZ, tv_jp_DHY,
            tv_jp_OK, tv_jp_LDate, tv_jp_SeeNum, tv_jp_About, tv_jp_YaoQiu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.position_view);
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        tv_jp_Name = (TextView) findViewById(R.id.tv_jp_Name);
        tv_jp_T1 = (TextView) findViewById(R.id.tv_jp_T1);
        tv_jp_Money = (TextView) findViewById(R.id.tv_jp_Money);
        tv_jp_Rnum = (TextView) findViewById(R.id.tv_jp_Rnum);
        tv_jp_PC = (TextView) findViewById(R.id.tv_jp_PC);
        tv_jp_XZ = (TextView) findViewById(R.id.tv_jp_XZ);
        tv_jp_DHY = (TextView) findViewById(R.id.tv_jp_DHY);
        tv_jp_OK = (TextView) findViewById(R.id.tv_jp_OK);
        tv_jp_LDate = (TextView) findViewById(R.id.tv_jp_LDate);
        tv_jp_SeeNum = (TextView) findViewById(R.id.tv_jp_SeeNum);
        tv_jp_About = (TextView) findViewById(R.id.tv_jp_About);
        tv_jp_YaoQiu = (TextView) findViewById(R.id.tv_jp_YaoQiu);
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        HttpRequest httpRequest = new HttpRequest(this, WebApi.get_seecpost, true, true);
        // When the extra is missing, jpid defaults to 0 and is sent anyway.
        httpRequest.getRequest().add("jpid", getIntent().getIntExtra("jpid", 0));
        httpRequest.send(new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                // The reduced payload is a single JSON object here, not an array as in the list
                // screens.
                PositionModel model = JSON.parseObject(Common.getReturnJson(response.get()), PositionModel.class);
                tv_jp_Name.setText(model.getJp_Name());
                tv_jp_T1.setText(model.getJp_T1());
                // Jp_Money is an integer index into Data.jj_Money, so the server value must lie
                // within that array's bounds.
                tv_jp_Money.setText(Data.jj_Money[model.getJp_Money()]);
                // Wraps the headcount in a label, e.g. 3 becomes "招3人".
                tv_jp_Rnum.setText("招" + model.getJp_Rnum() + "人");
                tv_jp_PC.setText(model.getJp_PC());
                // Jp_XZ indexes Data.jj_Wfs in the same way, with the same bounds requirement.
                tv_jp_XZ.setText(Data.jj_Wfs[model.getJp_XZ()]);
                // Joins the two values with a single space into one line.
                tv_jp_DHY.setText(model.getJp_DHY() + " " + model.getJp_XHY());
                // Jp_OK indexes Data.jp_OK.
                tv_jp_OK.setText(Data.jp_OK[model.getJp_OK()]);
                // The raw date value goes through Common.CSharpDate2String with pattern
                // yyyy-MM-dd, and the result is prefixed with "截止".
                tv_jp_LDate.setText("截止" + Common.CSharpDate2String(model.getJp_LDate(), "yyyy-MM-dd"));
                // Wraps the view count, e.g. 12 becomes "浏览12次".
                tv_jp_SeeNum.setText("浏览" + model.getJp_SeeNum() + "次");
                tv_jp_About.setText(model.getJp_About());
                tv_jp_YaoQiu.setText(model.getJp_YaoQiu());
            }
        });
    }
}
