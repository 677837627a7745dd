/*
 * Retries a request once after a 401 response, with the AuthHandler re-authenticating in between.
 * The request first goes down the rest of the chain. On a 401, the handler's requestAuth is
 * called. If it succeeds, a copy of the request carrying a marker header is run through
 * executor.copy(), so every interceptor in the chain runs again for the retry.
 */
package com.melvenex.canteen.http.interceptor;

import com.melvenex.canteen.http.AuthHandler;
import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.canteen.http.response.ByteArrayResponse;

import java.util.concurrent.atomic.AtomicBoolean;

public class AuthInterceptor implements Interceptor {
    /**
     * The marker header on a retried request makes a second 401 come back as is, so authentication
     * is never attempted twice for the same request.
     */
    private static final String HTTP_HEADER_AUTH_HANDLED = "X-BaseHttp-AuthHandled";
    private AuthHandler authHandler;
    /**
     * This flag is static, so all instances share it. While one thread is inside requestAuth, a
     * 401 on any other thread is returned unchanged.
     */
    private static final AtomicBoolean handlingAuth = new AtomicBoolean(false);

    public AuthInterceptor(AuthHandler authHandler) {
        this.authHandler = authHandler;
    }

    @Override
    public ByteArrayResponse intercept(Executor executor, HttpRequest httpRequest, HttpRequestConfig httpRequestConfig) {
        ByteArrayResponse response = executor.execute(httpRequest, httpRequestConfig);
        if (response.httpCode == 401
                && authHandler != null
                && httpRequest.getHeaders() != null
                && httpRequest.getHeaders().get(HTTP_HEADER_AUTH_HANDLED) == null
                && handlingAuth.compareAndSet(false, true)) {
            boolean authSuccess = authHandler.requestAuth();
            // The flag is cleared once requestAuth returns, whatever the result, so a later 401
            // can trigger authentication again.
            handlingAuth.set(false);
            if (authSuccess) {
                // 重新发送一次请求
                HttpRequest request = httpRequest.newBuilder().header(
                        HTTP_HEADER_AUTH_HANDLED, "true").build();
                return executor.copy().execute(request, httpRequestConfig);
            } else {
                return response;
            }
        } else {
            return response;
        }
    }
}
