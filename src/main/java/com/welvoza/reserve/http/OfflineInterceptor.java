/*
 * OkHttp interceptor that checks connectivity before each request. When offline it returns a
 * locally built 400 response and never calls chain.proceed. Callers then see the same JSON error
 * shape as a server error.
 */
package com.welvoza.reserve.http;

import android.content.Context;

import com.melvenex.canteen.network_util.NetworkUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.internal.http.RealResponseBody;

import okio.Okio;

/**
 * 用来返回设备离线消息
 * 当设备离线时,如果发起请求就返回错误
 */
public class OfflineInterceptor implements Interceptor {

    private Context context;

    public OfflineInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Checked on every request, so a request sent just after connectivity returns goes out
        // normally.
        if (!NetworkUtil.isOnline(context)) {
            return refuse(chain);
        }
        return chain.proceed(chain.request());
    }

    /**
     * 拒绝掉请求
     */
    private Response refuse(Chain chain) {
        // errCode is a JSON string "400", matching the HTTP code used below.
        final String body = "{\"errCode\":\"400\",\"errMsg\":\"设备已离线\"}";
        // OkHttp needs a request, protocol, code and message on a built Response; the request is
        // the one from the chain, so callers can match it.
        return new Response.Builder()
                .code(400)
                .request(chain.request())
                .message("设备已离线")
                .protocol(Protocol.HTTP_1_1)
                .body(new RealResponseBody("application/json;charset=UTF-8", body.getBytes().length, Okio.buffer(Okio.source(new ByteArrayInputStream(body.getBytes())))))
                .build();
    }

}
