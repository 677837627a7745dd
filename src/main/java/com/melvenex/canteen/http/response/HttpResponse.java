/*
 * Holds the outcome of one request: status code, timing, request and response headers, the typed
 * body and an error list. Subclasses fill response in read(bytes) and describe it in toJson().
 * Errors from error() and errors() collect in one list that is created on first use, and getErrors
 * exposes it read-only. httpCode starts at -1, the NOT_REQUEST value, until something sets it.
 */
package com.melvenex.canteen.http.response;

import com.google.gson.JsonObject;
import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * HTTP响应
 *
 * @param <S> 响应对象类型
 */
public abstract class HttpResponse<S> {
    /**
     * 无网络
     */
    public static final int NOT_REQUEST = -1;
    /**
     * Https证书校验失败
     */
    public static final int SSL_ERROR = -2;
    /**
     * 请求超时
     */
    public static final int REQUEST_TIMEOUT = 408;
    /**
     * 错误请求
     */
    public static final int BAD_REQUEST = 400;
    /**
     * HTTP响应码
     * -1=无网络
     * -2=Https证书校验失败
     */
    public int httpCode = -1;
    /**
     * 请求响应持续时长（毫秒）即下载时长
     */
    public long duration;
    /**
     * 响应包体字节数
     */
    public long contentLength;
    /**
     * 响应时间
     */
    public Date date;
    /**
     * @deprecated 如需要错误信息，请调用{@link #getErrors()}
     */
    @Deprecated
    public String errorMessage;
    public HttpRequest request;
    private List<String> errors;
    /**
     * 最终请求时头
     */
    public Map<String, String> finalRequestHeaders;
    /**
     * 最终请求包体长度
     * 注意:=-1就表示分片传输,也就是请求包体已经写出到网络上,但是包体长度未知
     */
    public long finalRequestLength;
    /**
     * 最终请求时间
     */
    public Date finalRequestDate;
    /**
     * 最终请求时配置项
     */
    public HttpRequestConfig finalConfig;
    /**
     * 响应头
     */
    public Map<String, String> headers;
    /**
     * 响应对象
     */
    public S response;

    /**
     * Creates the list on first use, so error(), errors() and getErrors() all share one instance.
     */
    private List<String> thisErrors() {
        if (errors == null) {
            errors = new ArrayList<>();
        }
        return errors;
    }

    /**
     * 添加服务器返回的错误码
     */
    public void error(String error) {
        if (error != null && error.length() > 0) {
            // Splits on CRLF, so "a\r\nb" adds two entries; split drops trailing empty pieces, so
            // "a\r\n" adds only "a".
            String[] splitStrings = error.split("\\r\\n");
            thisErrors().addAll(Arrays.asList(splitStrings));
        }
    }

    /**
     * 获取错误列表
     */
    public List<String> getErrors() {
        // The view wraps the live list, so entries added later through error() or errors() show up
        // in it.
        return Collections.unmodifiableList(thisErrors());
    }

    public void errors(List<String> errors) {
        // Appends every entry of the given list after the existing ones; a null list is ignored.
        if (errors == null) return;
        thisErrors().addAll(errors);
    }

    /**
     * 通常来说代表一次实际的写入和读取完毕，但是当子类对象重写该方法时，则不然
     *
     * @param bytes 服务器返回包体内容
     */
    public abstract void read(byte[] bytes);

    public abstract JsonObject toJson();
}
