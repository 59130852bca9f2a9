/*
 * Shows the contact layout as a simple screen whose only control, a back image button, closes it.
 */
package com.welveza.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

public class Contact extends Activity {

    private ImageButton ib_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact);
        // initBind must run before initView, because initView sets the click listener on the
        // button that initBind looks up.
        initBind();
        initView();
    }


    private void initBind() {
        ib_back = (ImageButton) findViewById(R.id.ib_back);
    }

    private void initView() {
        //返回
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
