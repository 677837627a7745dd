/*
 * Carries the captcha fields the presenter consumes: it keeps key as the session key and decodes
 * backUrl and frontUrl as base64 images.
 */
package com.welvoza.canteen.verify_captcha.entity;

public class SlideImgCaptchaData {
    /**
     * 获取验证码开关
     */
    public boolean enable = false;
    /**
     * 服务器限制重试次数
     */
    public Integer retryNum;

    public Boolean limited;
    /**
     * 滑块出现位置的基准
     */
    public Double position;
    public Double yPositon;
    /**
     * 验证码图片唯一标识
     */
    public String key;
    /**
     * base64背景图片
     */
    public String backUrl;
    /**
     * base64前景图片
     */
    public String frontUrl;
}
