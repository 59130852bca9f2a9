/*
 * Screen that edits one text value passed in through its starting Intent and returns it to the
 * caller. The public constructor fixes the layout, the edit field id and the extra key, and
 * subclasses pass their own three through the protected constructor. onCreate binds the views
 * first and only then fills them from the Intent. Save writes the edited text back under the same
 * key and finishes with RESULT_OK. Back finishes without setting a result.
 */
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
 * 单行文本编辑（EditTextActivity以同样方式编辑多行文本）
 */
public class EditActivity extends Activity {

    /**
     * Final and set only in constructors, because the system creates the activity through its
     * public no-argument constructor.
     */
    private final int layout, editId;
    private final String key;

    private TextView tv_title;
    private ImageButton ib_back;
    private EditText et_name;
    private Button btn_save;

    private Intent intent;

    public EditActivity() {
        this(R.layout.edit_activity, R.id.et_name, "name");
    }

    protected EditActivity(int layout, int editId, String key) {
        this.layout = layout;
        this.editId = editId;
        this.key = key;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
        initBind();
        initView();
    }

    private void initBind() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        et_name = (EditText) findViewById(editId);
        btn_save = (Button) findViewById(R.id.btn_save);
    }

    private void initView() {
        intent = getIntent();
        tv_title.setText(intent.getStringExtra("title"));
        et_name.setText(intent.getStringExtra(key));
        // Puts the cursor after the last character so typing appends; an empty or absent extra
        // gives position 0.
        et_name.setSelection(et_name.getText().length());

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
                KeyboardUtils.hideSoftInput(EditActivity.this);
                // Reuses the incoming Intent, so its other extras such as title go back unchanged
                // alongside the edited value.
                intent.putExtra(key, et_name.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
