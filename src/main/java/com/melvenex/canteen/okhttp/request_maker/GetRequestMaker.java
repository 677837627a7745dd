/*
 * Sets OkHttp's GET, HEAD or DELETE method on the base request, according to the request's method.
 * Any other method leaves the base builder's default, which is GET. A null request skips the
 * method step.
 */
package com.melvenex.canteen.okhttp.request_maker;

import com.melvenex.canteen.http.HttpMethod;
import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequestMaker extends BaseRequestMaker {

    @Override
    public Request makeRequest(HttpUrl httpUrl, HttpRequest httpRequest, HttpRequestConfig httpRequestConfig) {
        Request orgRequest = super.makeRequest(httpUrl, httpRequest, httpRequestConfig);
        Request.Builder builder = orgRequest.newBuilder();

        if (httpRequest != null) {
            // Sets the same URL string the base maker already used.
            builder.url(httpRequest.getUrl());
            if (httpRequest.getMethod() == HttpMethod.GET) {
                builder.get();
            } else if (httpRequest.getMethod() == HttpMethod.HEAD) {
                builder.head();
            } else if (httpRequest.getMethod() == HttpMethod.DELETE){
                // OkHttp's no-argument delete() sends DELETE with an empty body.
                builder.delete();
            }
        }
        return builder.build();
    }
}
