/*
 * Adapts the HttpTool interface onto the OkHttp base class: each HttpTool call is turned into a
 * request and config for the base class, and the base class's response is copied into the response
 * type HttpTool returns. The constructor gives the base class a default config that marks the
 * Authorization header, the password and token params and the jwtToken response field as
 * sensitive. Only post reports to the optional listener, and it does so before copying. The
 * listener field is read on each post call, so setListener affects only later posts.
 */
package com.melvenex.canteen.okhttp;

import com.melvenex.canteen.http.HttpMethod;
import com.melvenex.canteen.http.HttpRequestListener;
import com.melvenex.canteen.http.ResponseCopyTool;
import com.melvenex.canteen.http.log.LogFormat;
import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.canteen.http_api.HttpTool;
import com.melvenex.canteen.http.response.BitmapResponse;
import com.melvenex.canteen.http.response.ByteArrayResponse;
import com.melvenex.canteen.http.response.StringResponse;

import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * @deprecated use {@link com.melvenex.canteen.okhttp.OkHttp}.
 */
@Deprecated
public class OkHttpTool extends OkHttp implements HttpTool {
    /**
     * listener of http request end.
     */
    private HttpRequestListener listener;

    public OkHttpTool() {
        super(HttpRequestConfig.create()
                .sensitiveHeader("Authorization")
                .sensitiveParam("password")
                .sensitiveParam("token")
                .sensitiveResponse("jwtToken")
                .build());
    }

    @Override
    public BitmapResponse downloadImage(final String url) {
        // Per-call config of timeout 60000 and connect timeout 5000. The result is copied into the
        // new response that HttpTool returns.
        com.melvenex.canteen.http.response.BitmapResponse
                response = super.getBitmap(HttpRequest.create()
                .url(url)
                .build(), HttpRequestConfig.create()
                .timeout(Long.valueOf(60000L))
                .connectTimeout(Long.valueOf(5000L))
                .build());
        return ResponseCopyTool.copyFromTo(response, new BitmapResponse());
    }

    @Override
    public ByteArrayResponse readBytes(final String url) {
        // Uses the same per-call 60000 and 5000 timeouts as downloadImage, and, unlike post,
        // notifies no listener.
        com.melvenex.canteen.http.response.ByteArrayResponse
                response = super.getBytes(HttpRequest.create()
                .url(url)
                .build(), HttpRequestConfig.create()
                .timeout(Long.valueOf(60000L))
                .connectTimeout(Long.valueOf(5000L))
                .build());
        return ResponseCopyTool.copyFromTo(response, new ByteArrayResponse());
    }

    @Override
    public StringResponse post(final String url, final Map<String, String> queryMap) {
        // Builds an http_api request holding only the url and queries, then delegates to
        // post(request), so it takes the same conversion, listener and copy path.
        return post(new com.melvenex.canteen.http_api.request.HttpRequest.Builder()
                .url(url)
                .queries(queryMap)
                .build());
    }

    @Override
    public StringResponse post(final com.melvenex.canteen.http_api.request.HttpRequest request) {
        // Both conversions read the same http_api request: one builds the request body and target,
        // the other builds the per-call config.
        HttpRequest okHttpRequest = convertToRequest(request);
        HttpRequestConfig okHttpConfig = convertToConfig(request);
        com.melvenex.canteen.http.response.StringResponse
                httpResponse = super.request(okHttpRequest, okHttpConfig);
        // The listener receives the library's own response object, not the copy that is returned
        // to the caller.
        if (listener != null) {
            listener.onFinish(httpResponse);
        }
        return ResponseCopyTool.copyFromTo(httpResponse, new StringResponse());
    }

    public void setListener(HttpRequestListener listener) {
        this.listener = listener;
    }

    /**
     * @deprecated use {@link HttpRequestConfig} to set log format.
     */
    @Deprecated
    public void setLogFormat(LogFormat logFormat) {
        // Builds a config that holds only the log format and hands it to mergeConfig on the base
        // class.
        super.mergeConfig(HttpRequestConfig.create()
                .logFormat(convert(logFormat))
                .build());
    }

    /**
     * @deprecated use {@link OkHttp#setClient(OkHttpClient)}.
     */
    @Deprecated
    public void setNormalRequestClient(OkHttpClient client) {
        super.setClient(client);
    }

    /**
     * has no effect.
     */
    @Deprecated
    public void setImageClient(OkHttpClient ignored) {
        // do nothing
    }

    /**
     * Returns the matching constant for JSON and TABLE, and JSON for any other value. A null
     * argument throws NullPointerException at the switch.
     */
    private com.melvenex.canteen.http.log.LogFormat convert(LogFormat logFormat) {
        switch (logFormat) {
            case JSON:
                return com.melvenex.canteen.http.log.LogFormat.JSON;
            case TABLE:
                return com.melvenex.canteen.http.log.LogFormat.TABLE;
            default:
                return com.melvenex.canteen.http.log.LogFormat.JSON;
        }
    }

    private HttpRequestConfig convertToConfig(com.melvenex.canteen.http_api.request.HttpRequest request) {
        HttpRequestConfig.Builder builder = HttpRequestConfig.create();
        // A value of -1 marks a timeout as unset, and it is then left out of the config. For
        // example, timeout 30000 with connectTimeout -1 gives a config that sets only the timeout.
        if (request.getTimeout() != -1) {
            builder.timeout(request.getTimeout());
        }
        if (request.getConnectTimeout() != -1) {
            builder.connectTimeout(request.getConnectTimeout());
        }
        builder.log(request.needLog());
        // The request's max log length is passed on as the config's maxResponseLength.
        builder.maxResponseLength(request.getMaxLogLength());
        return builder.build();
    }

    private HttpRequest convertToRequest(com.melvenex.canteen.http_api.request.HttpRequest request) {
        HttpRequest.Builder builder = HttpRequest.create();
        builder.url(request.getUrl());
        builder.params(request.getParams());
        builder.headers(request.getHeaders());
        builder.files(request.getFiles());
        builder.images(request.getImages());
        // The method is set to POST for every converted request, whatever the caller built.
        builder.httpMethod(HttpMethod.POST);
        return builder.build();
    }
}
