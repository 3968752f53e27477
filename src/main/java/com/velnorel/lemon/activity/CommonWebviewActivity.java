/*
 * Opens the page from arguments_one in a WebView under the title from arguments_two; the back
 * button closes the screen.
 */
package com.velnorel.lemon.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.galtalin.baselib.views.HeaderView;
import com.velnorel.lemon.R;
import com.vondear.rxtool.RxWebViewTool;

/**
 * Shows one web page (extra "arguments_one") under a title bar (extra "arguments_two").
 */
public class CommonWebviewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_webview);
        // A missing title becomes an empty string.
        String title = getIntent().getStringExtra("arguments_two");
        ((HeaderView) findViewById(R.id.header_view)).setText(R.id.header_title, title == null ? "" : title)
                .setOnClickListener(R.id.header_left_btn, v -> finish());
        WebView webView = findViewById(R.id.webview);
        // The WebView is set up through RxWebViewTool before loadUrl, so its settings apply to the
        // first load.
        RxWebViewTool.initWebView(this, webView);
        webView.loadUrl(getIntent().getStringExtra("arguments_one"));
    }
}
