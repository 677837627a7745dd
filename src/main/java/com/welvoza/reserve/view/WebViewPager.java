/*
 * Back-navigable page that loads one URL into a WebView with JavaScript and DOM storage on. The
 * navigation title is replaced by each title the page reports. back returns false while the page
 * has history to step back through, and true once none is left. The WebView is destroyed together
 * with the page.
 */
package com.welvoza.reserve.view;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welvoza.reserve.R;
import com.welvoza.reserve.view.base.BackBaseView;

/**
 * Shows a web page under the navigation bar, titled with the page's own title. Back goes back in
 * the page's history first.
 */
public class WebViewPager extends BackBaseView {
    private final String url;
    private WebView webView;

    public WebViewPager(String url) {
        this.url = url;
    }

    @Override
    public int layout() {
        return R.layout.pager_web_view;
    }

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        webView = view.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps followed links loading in this WebView instead of handing
        // them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Each title the page reports replaces the navigation title.
                setTitleName(title);
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public boolean back() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            // False after stepping back inside the page; true below, when the page has no history
            // left or the view is gone.
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
            // Cleared so a later back() takes the no-history path instead of touching a destroyed
            // view.
            webView = null;
        }
    }
}
