/*
 * Standalone activity showing the page in its intent extras. The navigation back view finishes it,
 * while the system back key steps back through the page's history first.
 */
package com.welvoza.reserve.webview;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.welvoza.reserve.R;

/**
 * Shows the page of the "url" extra under the "title" extra, before the app's box exists.
 */
public class WebViewActivity extends Activity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the pager_web_view layout for its navigation title, back view and WebView.
        setContentView(R.layout.pager_web_view);
        ((TextView) findViewById(R.id.tv_navigation_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.tv_navigation_back).setOnClickListener(v -> finish());
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a client, followed links would open outside this activity.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Nothing else in this activity releases the WebView, so it is destroyed here along with
        // the activity.
        webView.destroy();
        super.onDestroy();
    }
}
