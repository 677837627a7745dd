/*
 * The strategy that turns the parsed URL, the request and its config into an OkHttp Request.
 * OkHttpRequestMakeStation treats a null result as an error with code 400 and stops the chain.
 */
package com.melvenex.canteen.okhttp.request_maker;

import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;

import okhttp3.HttpUrl;
import okhttp3.Request;

public interface RequestMaker {

    Request makeRequest(final HttpUrl url, final HttpRequest httpRequest, final HttpRequestConfig httpRequestConfig);

}
