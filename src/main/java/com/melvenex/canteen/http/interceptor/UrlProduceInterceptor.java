package com.melvenex.canteen.http.interceptor;

import com.melvenex.canteen.http.HttpMethod;
import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.canteen.http.response.ByteArrayResponse;
import com.melvenex.canteen.http.util.ParamsUtil;

// GET, HEAD, DELETE 拼接参数到 url
public class UrlProduceInterceptor implements Interceptor {
    @Override
    public ByteArrayResponse intercept(Executor executor, HttpRequest httpRequest, HttpRequestConfig httpRequestConfig) {
        // Only GET, HEAD and DELETE requests with at least one param get a query string added.
        if ((httpRequest.getMethod() == HttpMethod.GET
                || httpRequest.getMethod() == HttpMethod.HEAD
                || httpRequest.getMethod() == HttpMethod.DELETE)
                && httpRequest.getParams() != null
                && httpRequest.getParams().size() > 0) {
            String urlAppend = ParamsUtil.join(httpRequest.getParams());
            // If the join result is empty, the URL is left untouched, so no stray "?" is added.
            if (urlAppend.length() > 0) {
                String url = httpRequest.getUrl();
                // A "?" is added only when the URL has none. Otherwise an "&" separates the joined
                // params from the existing query, unless the URL already ends with "?" or "&".
                if (!url.contains("?")) {
                    url += "?";
                } else if (!url.endsWith("?") && !url.endsWith("&")) {
                    url += "&";
                }
                url += urlAppend;
                httpRequest = httpRequest.newBuilder().url(url).build();
            }
        }
        return executor.execute(httpRequest, httpRequestConfig);
    }
}
