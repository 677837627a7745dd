/*
 * Callbacks the use case posts on its UI executor: startRequest first, then success or failure;
 * SlideImgCaptchaUseCase never calls endRequest.
 */
package com.welvoza.canteen.verify_captcha.interactor;

import com.welvoza.canteen.verify_captcha.entity.SlideImgCaptchaData;

public interface ISlideImgCaptchaOutputPort {
    void startRequest(String message);

    void endRequest();

    void getSlideImgSuccess(SlideImgCaptchaData slideImgCaptchaData);

    void getSlideImgFailed(String errorMsg);

}
