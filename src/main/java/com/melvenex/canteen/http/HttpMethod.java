package com.melvenex.canteen.http;

/**
 * 请求方式
 */
public enum HttpMethod {
    /**
     * post
     */
    POST,
    /**
     * get
     */
    GET,
    /**
     * head
     */
    HEAD,
    /**
     * put
     */
    PUT,
    /**
     * delete
     */
    DELETE
}
