package com.welveza.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.welveza.app.utils.StatusBarUtil;

/**
 * 启动页
 */

public class StartPage extends Activity {
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_page);
        StatusBarUtil.transparencyBar(this);
        // Opens MainActivity after 2000 ms. finish() removes the start page so Back does not
        // return to it. Leaving the page first (Back) cancels it in onDestroy.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(StartPage.this, MainActivity.class));
                finish();
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
