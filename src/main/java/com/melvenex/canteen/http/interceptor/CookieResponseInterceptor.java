/*
 * After the rest of the chain returns, stores the response's Set-Cookie header in the given
 * CookieManager under the request URL, so the cookie is kept for later requests. The response
 * itself is passed back unchanged, and only the single string value the header map holds is
 * stored.
 */
package com.melvenex.canteen.http.interceptor;

import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.canteen.http.response.ByteArrayResponse;

import java.io.IOException;
import java.net.CookieManager;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 保存Cookie
public class CookieResponseInterceptor implements Interceptor {
    private CookieManager cookieManager;

    public CookieResponseInterceptor(CookieManager cookieManager) {
        this.cookieManager = cookieManager;
    }

    @Override
    public ByteArrayResponse intercept(Executor executor, HttpRequest httpRequest, HttpRequestConfig httpRequestConfig) {
        ByteArrayResponse response = executor.execute(httpRequest, httpRequestConfig);
        Map<String, List<String>> cookieHeaders = getCookieHeadersFromResponse(response);
        // The helper never returns null; an empty map means there is no cookie, and the store is
        // skipped.
        if (cookieHeaders != null && cookieHeaders.size() > 0) {
            try {
                // An IOException from put is swallowed, so storing a cookie never changes what is
                // returned. URI.create throws IllegalArgumentException for an unparsable URL, and
                // this block does not catch it.
                cookieManager.put(URI.create(httpRequest.getUrl()), cookieHeaders);
            } catch (IOException igm){}
        }
        return response;
    }

    /**
     * Wraps the one header string in the name-to-list map that CookieManager.put takes. A null
     * response, null headers or an empty value give an empty map.
     */
    private Map<String, List<String>> getCookieHeadersFromResponse(ByteArrayResponse response) {
        Map<String, List<String>> cookieHeaders = new HashMap<>();
        if (response != null && response.headers != null) {
            String cookie = response.headers.get("Set-Cookie");
            if (cookie != null && cookie.length() > 0) {
                List<String> cookies = new ArrayList<>();
                cookies.add(cookie);
                cookieHeaders.put("Set-Cookie", cookies);
            }
        }
        return cookieHeaders;
    }
}
