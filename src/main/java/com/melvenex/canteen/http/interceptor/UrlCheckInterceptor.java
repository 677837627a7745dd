/*
 * Makes request URLs absolute before passing them on. A URL that already parses is kept. Otherwise
 * it is joined to baseUrl with exactly one slash at the seam. A null URL gets a 400 response with
 * a fixed error message, and the chain is not called.
 */
package com.melvenex.canteen.http.interceptor;

import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.canteen.http.response.ByteArrayResponse;

import java.net.MalformedURLException;
import java.net.URL;

// 检查URL是否合法 以及 进行URL补全
public class UrlCheckInterceptor implements Interceptor {

    private String baseUrl;

    public UrlCheckInterceptor(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public ByteArrayResponse intercept(Executor executor, HttpRequest httpRequest, HttpRequestConfig httpRequestConfig) {
        if(httpRequest.getUrl() == null) {
            // The response is built locally and has no request, headers or body; only the status
            // and error are set.
            return createIllegalUrlResponse();
        }
        // The URL is trimmed before checking, so surrounding spaces never reach the network.
        String url = getCompleteUrl(httpRequest.getUrl().trim());
        if (url != null) {
            httpRequest = httpRequest.newBuilder().url(url).build();
            return executor.execute(httpRequest, httpRequestConfig);
        } else {
            return createIllegalUrlResponse();
        }
    }

    private ByteArrayResponse createIllegalUrlResponse() {
        ByteArrayResponse response = new ByteArrayResponse();
        response.httpCode = 400;
        response.error("\u8bf7\u68c0\u67e5\u7f51\u7edc");
        return response;
    }

    private String getCompleteUrl(String urlString) {
        // 检测1. urlString 本身已是合法的完整URL
        if (isValid(urlString)) {
            return urlString;
        }
        // 检测2 检查合并baseUrl和urlString的斜线是否合规
        String fixedObliqueUrl = fixObliqueStroke(urlString);
        if (isValid(fixedObliqueUrl)) {
            return fixedObliqueUrl;
        }

        // If neither form parses, the trimmed input is returned unchanged.
        return urlString;
    }

    // 拼接baseUrl和urlString，保证连接处只有一个斜线
    private String fixObliqueStroke(String urlString) {
        if (baseUrl.endsWith("/") && urlString.startsWith("/")) {
            return baseUrl + urlString.substring(1);
        } else if (baseUrl.endsWith("/") || urlString.startsWith("/")) {
            return baseUrl + urlString;
        } else {
            return baseUrl + "/" + urlString;
        }
    }

    /**
     * java.net.URL rejects strings with no protocol or an unknown one, so a relative path like
     * "x/y" fails here.
     */
    private boolean isValid(String urlString) {
        URL url = null;
        try {
            url = new URL(urlString);
        } catch (MalformedURLException e) {
            // ignore
        }
        return url != null;
    }
}
