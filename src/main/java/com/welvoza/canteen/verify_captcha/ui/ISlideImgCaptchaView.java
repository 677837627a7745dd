package com.welvoza.canteen.verify_captcha.ui;

import android.graphics.Bitmap;

/**
 * Implemented by VerifyCaptchaPiece; the presenter calls it from the UI executor.
 */
public interface ISlideImgCaptchaView {
    void showLoadingView();

    void hideLoadingView();

    void showSlideImgCaptcha(Bitmap backBitmap, Bitmap frontBitmap);

    void getSlideImgError(String errorMsg);
}
