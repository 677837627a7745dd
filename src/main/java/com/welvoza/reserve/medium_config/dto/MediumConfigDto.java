/*
 * Plain data holder for the supplier-side configuration returned by the config request: flags for
 * the cabinet feature, the four payment channels, photo capture and praise, plus the pickup page
 * head picture and list style. Fields are public and mutable so the HTTP gateway can overwrite
 * them after parsing.
 */
package com.welvoza.reserve.medium_config.dto;

/**
 * 支付方式
 */

public class MediumConfigDto {
    /**
     * 柜子功能是否启用
     */
    public boolean cabinetEnable = false;

    /**
     * 支付宝支付是否启用
     */
    public boolean alipayEnabel = false;

    /**
     * 微信支付是否启用
     */
    public boolean wechatEnabel = false;

    /**
     * 翼支付是否启用
     */
    public boolean bestpayEnable = false;

    /**
     * 农行支付是否启用
     */
    public boolean abcpayEnable = false;

    /**
     * 是否支持拍照  true：支持拍照  false：不支持拍照
     */
    public boolean photoCollectionEnable = true;


    public String directory;  //照片储存目录

    /**
     * Payment channel names joined by '#', such as "alipay#wechat"; HttpGetMediumConfigGateway
     * turns it into the four payment flags above.
     */
    public String walletCanuse;

    /**
     * 是否启用点赞
     */
    public boolean praiseEnable = false;


    /**
     * 是否启用商家点赞
     */
    public boolean shopPraiseEnable = false;

    /**
     * 是否启用菜品点赞
     */
    public boolean foodPraiseEnable = false;

    /**
     * 取餐头像配置
     */
    public String reserveHomeHeadPic;

    /**
     * 取餐页面列表样式
     */
    public Integer reserveHomeStyle;
}
