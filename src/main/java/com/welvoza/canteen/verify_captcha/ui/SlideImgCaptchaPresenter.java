/*
 * Turns use-case callbacks into view calls. It toggles the loading indicator and decodes the two
 * base64 images into Bitmaps for display. It also keeps the captcha key, which VerifyCaptchaPiece
 * reads back when the user finishes sliding. The key is overwritten by every successful fetch.
 */
package com.welvoza.canteen.verify_captcha.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Base64;

import com.welvoza.canteen.verify_captcha.R;
import com.welvoza.canteen.verify_captcha.entity.SlideImgCaptchaData;
import com.welvoza.canteen.verify_captcha.interactor.ISlideImgCaptchaOutputPort;

public class SlideImgCaptchaPresenter implements ISlideImgCaptchaOutputPort {

    private ISlideImgCaptchaView view;
    /**
     * Holds the key of the latest successful fetch; VerifyCaptchaPiece reads it through
     * getSeessionKey when it builds ValidateSlideCaptchaInfo.
     */
    private String seessionKey = "";
    private Context mContext;

    public SlideImgCaptchaPresenter(Context context, ISlideImgCaptchaView view) {
        this.mContext = context;
        this.view = view;
    }

    @Override
    public void startRequest(String message) {
        // The message text is not shown; only the progress indicator appears.
        view.showLoadingView();
    }

    @Override
    public void endRequest() {
        view.hideLoadingView();
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    @Override
    public void getSlideImgSuccess(SlideImgCaptchaData slideImgCaptchaData) {
        view.hideLoadingView();
        // Replaced on each success, so the key always belongs to the images most recently handed
        // to the view.
        seessionKey = slideImgCaptchaData.key;
        Bitmap backBitmap = base64ToBitmap(slideImgCaptchaData.backUrl, false);
        Bitmap frontBitmap = base64ToBitmap(slideImgCaptchaData.frontUrl, true);
        view.showSlideImgCaptcha(backBitmap,frontBitmap);
    }



    public String getSeessionKey() {
        return seessionKey;
    }

    @Override
    public void getSlideImgFailed(String errorMsg) {
        view.hideLoadingView();
        view.getSlideImgError(errorMsg);
    }

    /**
     * Base64.DEFAULT decoding accepts line breaks and throws IllegalArgumentException on malformed
     * input. BitmapFactory returns null if the bytes are not a supported image format.
     */
    public Bitmap base64ToBitmap(String base64Data, boolean isFrontBitmap) {
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Turning density scaling off keeps the bitmap at the pixel size it was encoded with.
        opts.inScaled = false;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
    }

    /**
     * Scales the bitmap to the front_image dimensions. For example, a 120x60 bitmap with
     * dimensions of 60x30 px gives postScale(0.5, 0.5) and a 60x30 result, smoothed because the
     * filter flag is true.
     */
    private Bitmap changeBitmapSize(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scaleWidth = mContext.getResources().getDimensionPixelOffset(R.dimen.front_image_width);
        float scaleHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.front_image_height);
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth / width, scaleHeight / height);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return bitmap;
    }
}
