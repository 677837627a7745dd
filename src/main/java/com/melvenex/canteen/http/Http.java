package com.melvenex.canteen.http;

import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.canteen.http.response.BitmapResponse;
import com.melvenex.canteen.http.response.ByteArrayResponse;
import com.melvenex.canteen.http.response.StringResponse;

import java.util.Map;

/**
 * 网络请求工具
 */
public interface Http {
    /**
     * 取消请求
     *
     * @param tag String
     */
    void cancel(String tag);

    /**
     * get
     *
     * @param url String
     * @return StringResponse
     */
    StringResponse get(String url);

    /**
     * get
     *
     * @param url    String
     * @param params Map<String, String>
     * @return StringResponse
     */
    StringResponse get(String url, Map<String, String> params);

    /**
     * get
     *
     * @param url    String
     * @param params String...
     * @return StringResponse
     */
    StringResponse get(String url, String... params);

    /**
     * get
     *
     * @param request HttpRequest
     * @return StringResponse
     */
    StringResponse get(HttpRequest request);

    /**
     * post
     *
     * @param url String
     * @return StringResponse
     */
    StringResponse post(String url);

    /**
     * post
     *
     * @param url    String
     * @param params String...
     * @return StringResponse
     */
    StringResponse post(String url, String... params);

    /**
     * post
     *
     * @param url    String
     * @param params Map<String, String>
     * @return StringResponse
     */
    StringResponse post(String url, Map<String, String> params);

    /**
     * post
     *
     * @param request HttpRequest
     * @return StringResponse
     */
    StringResponse post(HttpRequest request);

    /**
     * 请求
     *
     * @param request HttpRequest
     * @return StringResponse
     */
    StringResponse request(HttpRequest request);

    /**
     * 请求
     *
     * @param request HttpRequest
     * @param config  HttpRequestConfig
     * @return StringResponse
     */
    StringResponse request(HttpRequest request, HttpRequestConfig config);

    /**
     * 获取Bytes
     *
     * @param url String
     * @return ByteArrayResponse
     */
    ByteArrayResponse getBytes(String url);

    /**
     * 获取Bytes
     *
     * @param url    String
     * @param config HttpRequestConfig
     * @return ByteArrayResponse
     */
    ByteArrayResponse getBytes(String url, HttpRequestConfig config);

    /**
     * 获取Bytes
     *
     * @param request HttpRequest
     * @return ByteArrayResponse
     */
    ByteArrayResponse getBytes(HttpRequest request);

    /**
     * 获取Bytes
     *
     * @param request HttpRequest
     * @param config  HttpRequestConfig
     * @return ByteArrayResponse
     */
    ByteArrayResponse getBytes(HttpRequest request, HttpRequestConfig config);

    /**
     * 获取Bitmap
     *
     * @param url String
     * @return BitmapResponse
     */
    BitmapResponse getBitmap(String url);

    /**
     * 获取Bitmap
     *
     * @param url    String
     * @param config HttpRequestConfig
     * @return BitmapResponse
     */
    BitmapResponse getBitmap(String url, HttpRequestConfig config);

    /**
     * 获取Bitmap
     *
     * @param request HttpRequest
     * @return BitmapResponse
     */
    BitmapResponse getBitmap(HttpRequest request);

    /**
     * 获取Bitmap
     *
     * @param request HttpRequest
     * @param config  HttpRequestConfig
     * @return BitmapResponse
     */
    BitmapResponse getBitmap(HttpRequest request, HttpRequestConfig config);

    /**
     * 手机联网了
     */
    void onNetworkConnect();

    /**
     * 设置基础Url
     *
     * @param baseUrl String
     */
    void setBaseUrl(String baseUrl);
}
