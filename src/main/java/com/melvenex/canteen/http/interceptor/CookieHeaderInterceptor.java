/*
 * Before each request runs, asks the CookieManager which cookies belong to the request URL, joins
 * them into one Cookie header, and passes the possibly rebuilt request on to the executor,
 * returning its response unchanged.
 */
package com.melvenex.canteen.http.interceptor;

import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.canteen.http.response.ByteArrayResponse;

import java.net.CookieManager;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 带上已保存的Cookie
public class CookieHeaderInterceptor implements Interceptor {
    private CookieManager cookieManager;

    public CookieHeaderInterceptor(CookieManager cookieManager) {
        this.cookieManager = cookieManager;
    }

    @Override
    public ByteArrayResponse intercept(Executor executor, HttpRequest httpRequest, HttpRequestConfig httpRequestConfig) {
        String cookie = null;
        try {
            // The empty map stands for the request headers; the store answers with the headers it
            // would add, keyed "Cookie".
            Map<String, List<String>> cookieHeaders = cookieManager.get(URI.create(httpRequest.getUrl()), new HashMap<String, List<String>>());
            List<String> cookies = cookieHeaders.get("Cookie");
            if (cookies != null && cookies.size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (String c : cookies) {
                    // Separator goes only between entries, e.g. ["a=1", "b=2"] becomes "a=1; b=2".
                    if (builder.length() > 0) builder.append("; ");
                    builder.append(c);
                }
                cookie = builder.toString();
            }
        } catch (Exception ignore) {
            // a URL the cookie store can't read is sent without cookies
        }
        // With no stored cookies or a failed lookup the original request is sent as it is.
        if (cookie != null) {
            httpRequest = httpRequest.newBuilder().header("Cookie", cookie).build();
        }
        return executor.execute(httpRequest, httpRequestConfig);
    }
}
