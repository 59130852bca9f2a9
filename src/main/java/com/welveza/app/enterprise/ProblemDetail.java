/*
 * Static screen for a problem detail: onCreate only sets the problem_detail layout, with no data
 * or listeners.
 */
package com.welveza.app.enterprise;

import android.app.Activity;
import android.os.Bundle;

import com.welveza.app.R;

/**
 * 解决方案 问题详情
 */
public class ProblemDetail extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.problem_detail);
    }
}
