/*
 * Source of the WeChat Pay app id; returns null when none is available.
 */
package com.welvoza.reserve.wxpay.gateway;

public interface WXPayConfigGateway {
    String toGetWXPayConfig();
}
