package com.welvoza.reserve.webview;

/**
 * Native side of a function the embedded page calls by name; data is what the page passed.
 */
public interface WebViewFuction {
    void onFuctionCalled(DynamicWebViewPager pager, String data);
}
