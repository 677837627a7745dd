/*
 * Plain holder for an error body's errCode, errMsg and traceId fields, which
 * TokenInvalidInterceptor uses as the target class for ZysApiUtil.parseResponse.
 */
package com.welvoza.reserve.http.dto;

public class ResponseJsonDto {
    public int errCode;
    public String errMsg;
    public String traceId;
}
