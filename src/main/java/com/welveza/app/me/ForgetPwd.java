/*
 * Shows a password-recovery web page inside this screen, with a back button that closes it;
 * JavaScript is turned on and links clicked in the page load in the same WebView instead of going
 * to an outside browser.
 */
package com.welveza.app.me;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.welveza.app.R;

public class ForgetPwd extends Activity {
    private ImageButton ib_back;
    private WebView webview;
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);

        ib_back = (ImageButton) findViewById(R.id.ib_back);
        webview = (WebView) findViewById(R.id.webview);
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                finish();
            }
        });
        webview.loadUrl("http://www.jobsite.example/cuser/cgetpwd");
        WebSettings ws = webview.getSettings();


        ws.setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {//重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
                // Loading the link here and returning true tells the WebView the navigation is
                // already handled, so it is not passed to another app.
                view.loadUrl(url);
                return true;
            }
        });

    }
}
