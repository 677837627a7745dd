/*
 * Links an embedded page and the app through named functions registered on the Builder. Page calls
 * arrive on the Bridge, and main-frame load failures arrive through the WebViewClient. Both go
 * through callFunction, which looks the name up and posts the function to the main thread.
 * executeFunction runs the other way and posts script into the WebView. It has an effect only
 * after onCreateView has made the view and before onDestroy drops it.
 */
package com.welvoza.reserve.webview;

import android.content.Context;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welvoza.reserve.R;
import com.syvotro.android.block.gui.GuiPiece;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Full-screen embedded web page talking to the app. The page calls
 * window.android.callFunction(name, data), which runs the WebViewFuction registered under that
 * name on the main thread; executeFunction calls window.name(json) in the page. When the page
 * itself cannot be loaded, the "jsInteractionFailed" function runs.
 */
public class DynamicWebViewPager extends GuiPiece {
    public static final String JS_INTERFACE_NAME = "android";
    private static final String FUNCTION_JS_INTERACTION_FAILED = "jsInteractionFailed";

    private final String url;
    /**
     * The module the page embeds; the page itself learns it through its goNative call.
     */
    private final String webViewType;
    /**
     * The builder's own map, not a copy, so functions added to the builder after build also apply.
     */
    private final Map<String, WebViewFuction> functions;
    /**
     * Bridge calls come in on a background thread, and WebView and UI work must run on the main
     * thread, so both directions are posted here.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WebView webView;
    /**
     * Set on the first main-frame failure, so the failure function runs at most once per pager.
     */
    private boolean failed;

    private DynamicWebViewPager(Builder builder) {
        this.url = builder.url;
        this.webViewType = builder.webViewType;
        this.functions = builder.functions;
    }

    @Override
    public int layout() {
        return R.layout.pager_dynamic_web_view;
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        webView = view.findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.addJavascriptInterface(new Bridge(), JS_INTERFACE_NAME);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Errors from images, scripts and other subresources are ignored; only the page
                // itself counts as failed.
                if (request.isForMainFrame()) {
                    onPageFailed();
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                if (request.isForMainFrame()) {
                    onPageFailed();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The load is cancelled instead of proceeding, and an SSL error also counts as a
                // page failure.
                handler.cancel();
                onPageFailed();
            }
        });
        webView.loadUrl(url);
    }

    /**
     * Calls the page's function with the values as one JSON object.
     */
    public void executeFunction(String name, Map<String, String> params) {
        // Null params become "{}"; {"id":"7"} with name "f" evaluates window.f({"id":"7"}).
        String json = new JSONObject(params == null ? new HashMap<>() : params).toString();
        mainHandler.post(() -> {
            // The posted call can run after onDestroy has cleared the view, so it checks again.
            if (webView != null) {
                // The null callback means any return value from the page is discarded.
                webView.evaluateJavascript("window." + name + "(" + json + ")", null);
            }
        });
    }

    private void onPageFailed() {
        if (failed) {
            return;
        }
        failed = true;
        callFunction(FUNCTION_JS_INTERACTION_FAILED, null);
    }

    private void callFunction(String name, String data) {
        // Names with no registered function are ignored.
        WebViewFuction function = functions.get(name);
        if (function != null) {
            // Posting makes the function run on the main thread, whether the call came from the
            // bridge thread or a WebViewClient callback.
            mainHandler.post(() -> function.onFuctionCalled(this, data));
        }
    }

    @Override
    public boolean back() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The bridge is removed before destroy so the page can no longer call into this
            // object.
            webView.removeJavascriptInterface(JS_INTERFACE_NAME);
            webView.destroy();
            webView = null;
        }
    }

    public class Bridge {
        @JavascriptInterface
        public void callFunction(String name, String data) {
            DynamicWebViewPager.this.callFunction(name, data);
        }
    }

    public static class Builder {
        private final String url;
        private String webViewType;
        /**
         * One function per name; registering a name again replaces the earlier function.
         */
        private final Map<String, WebViewFuction> functions = new HashMap<>();

        public Builder(String url) {
            this.url = url;
        }

        public Builder webViewType(String webViewType) {
            this.webViewType = webViewType;
            return this;
        }

        public Builder function(String name, WebViewFuction function) {
            functions.put(name, function);
            return this;
        }

        public DynamicWebViewPager build() {
            return new DynamicWebViewPager(this);
        }
    }
}
