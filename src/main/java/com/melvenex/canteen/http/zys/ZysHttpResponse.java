/*
 * Result filled by ZysApiUtil: success is true only for HTTP 200, data is set only then, and
 * rawResponse holds the body for every status.
 */
package com.melvenex.canteen.http.zys;

/**
 * 公司网络请求的响应值
 *
 * @see ZysApiUtil
 */
public class ZysHttpResponse<T> {
    /**
     * 网络请求是否没有出任何错误
     */
    public boolean success;
    /**
     * 通用的错误码，在出现错误时使用该错误码
     */
    public String errorCode;
    /**
     * 通用的错误信息，在出现错误时使用该错误信息
     */
    public String errorMessage;
    /**
     * 成功时可用的数据
     */
    public T data;
    /**
     * 非包装原始响应字符串
     */
    public String rawResponse;

    public ZysHttpResponse() {
    }
}
