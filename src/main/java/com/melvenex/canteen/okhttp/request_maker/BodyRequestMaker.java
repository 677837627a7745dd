/*
 * Adds the request's method and body, wrapped in OkHttpBody, to the base request. With no body,
 * the request keeps the base builder's default GET method. OkHttp rejects a body on GET or HEAD.
 */
package com.melvenex.canteen.okhttp.request_maker;

import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class BodyRequestMaker extends BaseRequestMaker {

    @Override
    public Request makeRequest(HttpUrl httpUrl, HttpRequest httpRequest, HttpRequestConfig httpRequestConfig) {
        Request orgRequest = super.makeRequest(httpUrl, httpRequest, httpRequestConfig);
        Request.Builder builder = orgRequest.newBuilder();

        if (httpRequest.getBody() != null) {
            builder.method(httpRequest.getMethod().toString(), new OkHttpBody(httpRequest.getBody()));
        }

        return builder.build();
    }
}
