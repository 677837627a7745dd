/*
 * Shows a slide captcha as a GUI piece and reports what the user did. It wires the HTTP gateway,
 * the use case and the presenter together, starts a fetch when the view is created, and lets the
 * refresh icon start another. When the slider is released at a positive position, it stores the
 * captcha key and the position and removes itself with Result.OK. The close button removes it with
 * Result.CANCEL. Callers read the outcome through getValidateSlideCaptchaInfo.
 */
package com.welvoza.canteen.verify_captcha.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welvoza.canteen.verify_captcha.Captcha;
import com.welvoza.canteen.verify_captcha.R;
import com.welvoza.canteen.verify_captcha.entity.ValidateSlideCaptchaInfo;
import com.welvoza.canteen.verify_captcha.gateway.HttpSlideImgCaptchaGateWay;
import com.welvoza.canteen.verify_captcha.interactor.SlideImgCaptchaUseCase;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiPiece;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.http.all.singleton.HttpTools;

public class VerifyCaptchaPiece extends GuiPiece implements ISlideImgCaptchaView {

    private ProgressBar progressBar;
    private ImageView refresh;
    private View close;
    private Captcha captchaView;
    /**
     * onCreateView replaces the context captured here through setContext before the first fetch
     * starts.
     */
    private SlideImgCaptchaPresenter slideImgCaptchaPresenter = new SlideImgCaptchaPresenter(getContext(), this);
    private SlideImgCaptchaUseCase slideImgCaptchaUseCase;

    private ValidateSlideCaptchaInfo validateSlideCaptchaInfo;

    private TextView errorHintTextView;

    public VerifyCaptchaPiece(HttpTools httpTools, String url) {
        HttpSlideImgCaptchaGateWay gateWay = new HttpSlideImgCaptchaGateWay(
                httpTools, url);
        // The background executor runs the HTTP call, and the UI executor delivers presenter
        // callbacks, which touch views.
        slideImgCaptchaUseCase = new SlideImgCaptchaUseCase(gateWay,
                ExecutorProvider.getInstance().backgroundExecutor(),
                ExecutorProvider.getInstance().uiExecutor(), slideImgCaptchaPresenter);
    }

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        slideImgCaptchaPresenter.setContext(getContext());

        // Callbacks from this call use progressBar, captchaView, close and errorHintTextView,
        // which are assigned below, so all of them must be set before those callbacks run.
        slideImgCaptchaUseCase.getSlideImgCaptcha();
        refresh = (ImageView) view.findViewById(R.id.refresh);
        refresh.setOnClickListener(v -> slideImgCaptchaUseCase.getSlideImgCaptcha());
        captchaView = (Captcha) view.findViewById(R.id.captCha);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        // Stays hidden until a fetch succeeds and showSlideImgCaptcha makes it visible.
        captchaView.setVisibility(View.INVISIBLE);
        captchaView.setCaptchaListener(position -> {
            // A position of zero or less means the slider was not moved, so the user is prompted
            // and nothing is submitted.
            if (position <= 0.0) {
                Toast.makeText(getContext(), "请移动滑块进行验证", Toast.LENGTH_SHORT).show();
            } else {
                // String.valueOf turns the position into decimal text, for example 0.42 becomes
                // "0.42". The key comes from whichever fetch succeeded last.
                validateSlideCaptchaInfo = new ValidateSlideCaptchaInfo(
                        slideImgCaptchaPresenter.getSeessionKey(), String.valueOf(position));
                remove(Result.OK);
            }
        });
        close = view.findViewById(R.id.close);
        close.setOnClickListener(v -> remove(Result.CANCEL));
        // Hidden until a fetch succeeds or fails, so the user cannot cancel during the first load.
        close.setVisibility(View.GONE);

        errorHintTextView = (TextView) view.findViewById(R.id.error_hint_text_view);
        errorHintTextView.setText("");
        errorHintTextView.setVisibility(View.GONE);

    }

    @Override
    public int layout() {
        return R.layout.verify_captcha_piece;
    }

    @Override
    public void showLoadingView() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingView() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showSlideImgCaptcha(Bitmap backBitmap, Bitmap frontBitmap) {
        captchaView.setVisibility(View.VISIBLE);
        captchaView.setSlideImg(backBitmap, frontBitmap);
        close.setVisibility(View.VISIBLE);
    }

    @Override
    public void getSlideImgError(String errorMsg) {
        // errorMsg may be null when the server gave no message or the exception carried none.
        close.setVisibility(View.VISIBLE);
        errorHintTextView.setVisibility(View.VISIBLE);
        errorHintTextView.setText(errorMsg);
    }

    @Override
    public boolean back() {
        return false;
    }

    @Override
    public boolean isExclusive() {
        return false;
    }

    /**
     * Null unless the user submitted a positive slider position; closing the piece leaves it null.
     */
    public ValidateSlideCaptchaInfo getValidateSlideCaptchaInfo() {
        return validateSlideCaptchaInfo;
    }
}
