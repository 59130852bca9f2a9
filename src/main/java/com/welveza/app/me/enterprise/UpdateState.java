/*
 * Edits the state and note of one resume acceptance record, received as a fastjson string in the
 * "model" extra. onCreate binds the views; initView then parses the record, shows the post name,
 * the current state label and the note, and wires the handlers. Picking a state in the
 * single-choice dialog changes the record in memory at once. Saving copies the note in, sends the
 * whole record as DES-encrypted JSON to the state update endpoint and, on success, returns
 * RESULT_OK and finishes.
 */
package com.welveza.app.me.enterprise;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.utils.ToastUtils;
import com.welveza.app.R;
import com.welveza.app.nohttp.HttpRequest;
import com.welveza.app.nohttp.WebApi;
import com.welveza.app.nohttp.SimpleHttpListener;
import com.welveza.app.utils.CryptDES;
import com.welveza.app.utils.Data;
import com.yolanda.nohttp.rest.Response;

public class UpdateState extends Activity {
    private Context mContext = this;

    private ImageButton ib_back;
    private EditText et_jy_Text;
    private Button btn_save;
    private LinearLayout ll_jy_OK;
    private TextView tv_jpost_Name;
    private TextView tv_jy_OK;

    /**
     * The record being edited; the chosen state and the note are written into it before it is
     * sent.
     */
    private EntResumeAcceptModel entResumeAcceptModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_state);
        initBind();
        // initView uses the views found by initBind, so initBind must run first.
        initView();
    }

    private void initBind(){
        ll_jy_OK = (LinearLayout) findViewById(R.id.ll_jy_OK);
        tv_jpost_Name = (TextView) findViewById(R.id.tv_jpost_Name);
        tv_jy_OK = (TextView) findViewById(R.id.tv_jy_OK);
        et_jy_Text = (EditText) findViewById(R.id.et_jy_Text);
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        btn_save = (Button) findViewById(R.id.btn_save);
    }

    private void initView(){
        Intent intent = getIntent();
        String model = intent.getStringExtra("model");
        entResumeAcceptModel = JSON.parseObject(model, EntResumeAcceptModel.class);
        tv_jpost_Name.setText(entResumeAcceptModel.getJpost_Name());
        // getJy_OK is used as an index into the Data.jy_ok labels, so it must fall inside that
        // array: 0 shows the first label, and a value past the end throws
        // ArrayIndexOutOfBoundsException.
        tv_jy_OK.setText(Data.jy_ok[entResumeAcceptModel.getJy_OK()]);
        et_jy_Text.setText(entResumeAcceptModel.getJy_Text());
        ll_jy_OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("选择状态");
                // The current state is passed as the checked item, so the dialog opens with it
                // selected. The tapped index i becomes the new state and the label is refreshed
                // before the dialog closes.
                builder.setSingleChoiceItems(Data.jy_ok, entResumeAcceptModel.getJy_OK(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        entResumeAcceptModel.setJy_OK(i);
                        tv_jy_OK.setText(Data.jy_ok[entResumeAcceptModel.getJy_OK()]);
                        dialogInterface.dismiss();
                    }
                });
                builder.create().show();
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The note is read from the field only here, so typed text reaches the record just
                // before sending.
                entResumeAcceptModel.setJy_Text(et_jy_Text.getText().toString());
                HttpRequest httpRequest = new HttpRequest(mContext, WebApi.get_upypjobstate, true, true);
                // The record is serialized to JSON, encrypted with CryptDES and sent as the single
                // "ypjson" parameter.
                httpRequest.getRequest().add("ypjson", CryptDES.encryptDES(JSON.toJSONString(entResumeAcceptModel)));
                httpRequest.send(new SimpleHttpListener<String>() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        super.onSucceed(what, response);
                        ToastUtils.showShortToast("保存成功");
                        // The launching intent is passed back unchanged, so it carries the
                        // original extras, not the edited record.
                        setResult(RESULT_OK, getIntent());
                        finish();
                    }
                });
            }
        });
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing here sets no result, so the caller gets RESULT_CANCELED and a state
                // picked in the dialog is never sent.
                finish();
            }
        });
    }
}
