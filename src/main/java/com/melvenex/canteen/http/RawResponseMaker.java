package com.melvenex.canteen.http;

import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.canteen.http.response.RawHttpResponse;

/**
 * 得到Response
 */
public interface RawResponseMaker {

    /**
     * 获取响应
     *
     * @param request HttpRequest
     * @param config  HttpRequestConfig
     * @return RawHttpResponse
     */
    RawHttpResponse getInputStream(HttpRequest request, HttpRequestConfig config);
}
