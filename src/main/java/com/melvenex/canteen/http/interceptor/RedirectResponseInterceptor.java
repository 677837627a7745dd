/*
 * Follows 301, 302 and 307 responses when the config allows it. The redirect count travels in a
 * header on each new request, and each new request goes through a fresh executor copy, so every
 * interceptor runs again, this one included.
 */
package com.melvenex.canteen.http.interceptor;

import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.canteen.http.response.ByteArrayResponse;

// 解析301 302 307 重定向
public class RedirectResponseInterceptor implements Interceptor {
    /**
     * Holds how many redirects led to this request, so the count survives the fresh chain each
     * redirect starts.
     */
    private static final String HTTP_HEADER_REDIRECT_TIME = "X-BaseHttp-Redirect";
    public static final int MAX_REDIRECT_TIME = 10;

    @Override
    public ByteArrayResponse intercept(Executor executor, HttpRequest request, HttpRequestConfig config) {
        ByteArrayResponse response = executor.execute(request, config);
        if (isRedirect(response.httpCode) && config.isFollowRedirect()) {
            int redirectTime = 0;
            if (request.getHeaders() != null && request.getHeaders().get(HTTP_HEADER_REDIRECT_TIME) != null) {
                try {
                    // A missing or unparsable value counts as 0.
                    redirectTime = Integer.valueOf(request.getHeaders().get(HTTP_HEADER_REDIRECT_TIME));
                } catch (Exception e) {}
            }
            redirectTime++;
            // The first redirect gives redirectTime 1, and a request carrying "9" reaches 10 and
            // stops. At most 9 redirects are followed, and the last redirect response is returned
            // as is.
            if (redirectTime < MAX_REDIRECT_TIME) {
                String newUrl = null;
                if (response.headers != null) {
                    String location = response.headers.get("Location");
                    if (location != null && location.length() > 0) {
                        newUrl = location;
                    }
                }
                if (newUrl != null) {
                    HttpRequest newRequest = request.newBuilder()
                            .url(newUrl)
                            .header(HTTP_HEADER_REDIRECT_TIME, String.valueOf(redirectTime))
                            .build();
                    return executor.copy().execute(newRequest, config);
                } else {
                    // A redirect without a non-empty Location header is returned as is.
                    return response;
                }
            } else {
                return response;
            }
        } else {
            return response;
        }
    }

    private boolean isRedirect(int httpCode) {
        return httpCode == 301
                ||httpCode == 302
                || httpCode == 307;
    }
}
