package com.jaltenor.net.base;

/**
 * Common answer of the call-chain server: a code, a message and the data.
 */
public class Response_Base<T> {
    private static final String SUCCESS_CODE = "200";

    private String code;
    private String msg;
    private T data;

    public boolean success() {
        return SUCCESS_CODE.equals(code);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }
}
