/*
 * Gives each request an id if it has none, logs it through HttpLogger, then passes it on, so the
 * log shows the request as it stands before the later interceptors run.
 */
package com.melvenex.canteen.http.interceptor;

import com.melvenex.canteen.http.log.HttpLogger;
import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.canteen.http.response.ByteArrayResponse;

import java.util.Date;

// 写HTTP访问日志
public class RequestLogInterceptor implements Interceptor {

    @Override
    public ByteArrayResponse intercept(Executor executor, HttpRequest request, HttpRequestConfig config) {
        if (request.getId() == null) {
            // The id is the current millis followed by a five-digit number from 10000 to 99999.
            // Millis 1234 and Math.random() 0.5 give (0.5*9+1)*10000 = 55000, so the id is
            // "123455000".
            request = request.newBuilder()
                    .id("" + new Date().getTime() + (((int)((Math.random() * 9 + 1) * 10000)))).build();
        }
        HttpLogger.getInstance().write(request, config);
        return executor.execute(request, config);
    }
}
