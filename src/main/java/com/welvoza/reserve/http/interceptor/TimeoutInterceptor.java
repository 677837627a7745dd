/*
 * Turns an OkHttp socket timeout into a synthetic response instead of a thrown exception. The
 * timeout is logged off the calling thread, and the caller gets HTTP code 400 with a JSON body
 * whose errCode is 408. Other IOExceptions from proceed still propagate unchanged.
 */
package com.welvoza.reserve.http.interceptor;

import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.canteen.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.internal.http.RealResponseBody;

import okio.BufferedSource;
import okio.Okio;

/**
 * 拦截超时处理<br>
 */
public class TimeoutInterceptor implements Interceptor {

    private Logger logger;

    public TimeoutInterceptor(Logger logger) {
        this.logger = logger;
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        try {
            okhttp3.Response response = chain.proceed(chain.request());
            return response;
        } catch (SocketTimeoutException exception) {
            // Logging is posted to the background executor, so building the fallback response does
            // not wait on the logger.
            ExecutorProvider.getInstance().backgroundExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    logger.e(exception);
                }
            });
            String jsonResult = "{\"errCode\":\"408\",\"errMsg\":\"请求超时\"}";
            int length = jsonResult.getBytes().length;
            BufferedSource bs = Okio.buffer(Okio.source(new ByteArrayInputStream(jsonResult.getBytes())));
            RealResponseBody body = new RealResponseBody("application/json;charset=UTF-8", length, bs);
            // The HTTP status is 400 while the body carries 408, so callers that branch on the
            // status code see a client error rather than a timeout code.
            Response.Builder newBuilder = new Response.Builder()
                    .code(400)
                    .body(body)
                    .request(chain.request())
                    .message("设备已离线")
                    .protocol(Protocol.HTTP_1_1);
            return newBuilder.build();
        }
    }
}
