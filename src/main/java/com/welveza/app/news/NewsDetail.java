/*
 * Shows the news_detail layout and reads no intent extras or saved state.
 */
package com.welveza.app.news;

import android.app.Activity;
import android.os.Bundle;

import com.welveza.app.R;

public class NewsDetail extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_detail);
    }
}
