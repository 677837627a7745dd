/*
 * The UI calls this to start a fetch; results return through ISlideImgCaptchaOutputPort.
 */
package com.welvoza.canteen.verify_captcha.interactor;

public interface ISlideImgCaptchaInputPort {
    void getSlideImgCaptcha();
}
