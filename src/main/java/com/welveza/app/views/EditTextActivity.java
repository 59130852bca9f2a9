package com.welveza.app.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.blankj.utilcode.utils.KeyboardUtils;
import com.welveza.app.R;

/**
 * 多行文本编辑
 */
public class EditTextActivity extends Activity {

    private TextView tv_title;
    private ImageButton ib_back;
    private EditText et_text;
    private Button btn_save;

    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_text_activity);
        initBind();
        initView();
    }

    private void initBind() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        et_text = (EditText) findViewById(R.id.et_text);
        btn_save = (Button) findViewById(R.id.btn_save);
    }

    private void initView() {
        intent = getIntent();
        tv_title.setText(intent.getStringExtra("title"));
        et_text.setText(intent.getStringExtra("text"));
        et_text.setSelection(et_text.getText().length());

        // 返回不保存
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 保存，返回编辑后的内容
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideSoftInput(EditTextActivity.this);
                intent.putExtra("text", et_text.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
