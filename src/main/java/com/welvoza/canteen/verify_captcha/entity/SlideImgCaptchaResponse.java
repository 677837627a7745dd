/*
 * Outcome of one captcha fetch: data set on success, errorMsg on failure.
 */
package com.welvoza.canteen.verify_captcha.entity;

public class SlideImgCaptchaResponse {
    public boolean success;

    public String errorMsg;

    public SlideImgCaptchaData slideImgCaptchaData;


}
