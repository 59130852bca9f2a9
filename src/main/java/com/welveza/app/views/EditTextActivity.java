/*
 * Reuses EditActivity's load, edit and return flow with a multi-line layout, its own field and the
 * "text" key.
 */
package com.welveza.app.views;

import com.welveza.app.R;

/**
 * 多行文本编辑：编辑"text"，保存时返回"text"
 */
public class EditTextActivity extends EditActivity {

    public EditTextActivity() {
        super(R.layout.edit_text_activity, R.id.et_text, "text");
    }
}
