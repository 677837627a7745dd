/*
 * OkHttp interceptor that replaces any 404 reply with a locally built JSON response. Two URLs get
 * a 200 with a fixed default configuration body. Every other 404 becomes a JSON error body that
 * keeps code 404. Non-404 replies are returned unchanged.
 */
package com.welvoza.reserve.http.interceptor;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.internal.http.RealResponseBody;

import okio.BufferedSource;
import okio.Okio;

/**
 * 拦截404处理<br>
 * appConf 和 config/get 接口返回默认配置，其他接口返回错误信息
 */
public class NotFoundInterceptor implements Interceptor {
    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        okhttp3.Response response = chain.proceed(chain.request());
        if (response.code() == 404) {
            String jsonResult = "";
            int code = response.code();
            String message = "服务器内部错误(404)，请稍后重试";
            // The check is a substring match on the full URL text, so host and query string don't
            // matter; the appConf path is tested before the supplier config path.
            if (chain.request().url().url().toString().contains("base/api/v1/module/appConf")) {
                jsonResult = "{\"appType\":\"YUDING\",\"confJson\":\"\"}";
                code = 200;
                message = "";
            } else if (chain.request().url().url().toString().contains("base/api/v1/supplier/config/get")) {
                jsonResult = "{\"walletCanuse\":\"alipay#wechat\"}";
                code = 200;
                message = "";
            } else {
                // The code is still 404, with the error text in both the body and the status
                // message.
                jsonResult = "{\"errCode\":\"404\",\"errMsg\":\"服务器内部错误(404)，请稍后重试\"}";
            }
            // The length comes from the same getBytes() encoding that feeds the stream, so the
            // declared content length matches the bytes the body yields.
            int length = jsonResult.getBytes().length;
            BufferedSource bs = Okio.buffer(Okio.source(new ByteArrayInputStream(jsonResult.getBytes())));
            RealResponseBody body = new RealResponseBody("application/json;charset=UTF-8", length, bs);
            Response.Builder newBuilder = new Response.Builder()
                    .code(code)
                    .body(body)
                    .request(chain.request())
                    .message(message)
                    .protocol(Protocol.HTTP_1_1);
            // The real 404 response is closed so its connection and body are released before the
            // synthetic one takes its place.
            response.close();
            return newBuilder.build();
        }
        return response;
    }
}
