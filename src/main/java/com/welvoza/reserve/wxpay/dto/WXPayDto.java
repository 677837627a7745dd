package com.welvoza.reserve.wxpay.dto;

/**
 * WeChat payment parameters as the server sends them in payInfo; each goes into the PayReq field
 * of the same name.
 */
public class WXPayDto {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
