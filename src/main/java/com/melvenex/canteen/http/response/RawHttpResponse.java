/*
 * Carries a response whose body has not been read yet: the status code, the headers, the body as
 * an InputStream, and what was finally sent. The error list is created in the constructor, so
 * error() and getErrors() can be called right away.
 */
package com.melvenex.canteen.http.response;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * HTTP返回对象
 */
public class RawHttpResponse {
    /**
     * 返回头信息
     */
    public Map<String, String> headers;
    /**
     * HTTP响应码
     * -1代表无网络
     * -2=Https证书校验失败
     */
    public int httpCode = -1;
    /**
     * 返回主体的数据流
     */
    public InputStream inputStream;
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
     * 错误列表
     */
    private List<String> errors;

    /**
     * 添加服务器返回的错误码
     */
    public void error(String error) {
        if (error != null && error.length() > 0) {
            // Each CRLF-separated line becomes one entry; null or empty input adds nothing.
            String[] splitStrings = error.split("\\r\\n");
            errors.addAll(Arrays.asList(splitStrings));
        }
    }

    /**
     * 获取错误
     *
     * @return 返回可读错误信息列表
     */
    public List<String> getErrors() {
        // Read-only view over the live list, so later error() calls are visible through it.
        return Collections.unmodifiableList(errors);
    }

    public RawHttpResponse() {
        errors = new ArrayList<>();
    }
}
