/*
 * SlideImgCaptchaUseCase calls getCaptchaInfo on its background executor, so implementations may
 * block.
 */
package com.welvoza.canteen.verify_captcha.gateway;

import com.welvoza.canteen.verify_captcha.entity.SlideImgCaptchaResponse;

public interface ISlideImgCaptchaGateWay {
    SlideImgCaptchaResponse getCaptchaInfo();
}
