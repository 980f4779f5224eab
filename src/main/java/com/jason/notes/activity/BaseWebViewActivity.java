package com.jason.notes.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.jason.notes.R;

/**
 * Shows the page whose URL the intent gives under "url" in the layout's WebView.
 */
public abstract class BaseWebViewActivity extends BaseActivity {

    protected WebView webView;

    protected abstract int getContentViewId();

    @Override
    protected int getLayoutView() {
        return getContentViewId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = (WebView) findViewById(R.id.webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
