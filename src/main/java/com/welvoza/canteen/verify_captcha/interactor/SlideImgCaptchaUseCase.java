/*
 * Runs at most one captcha fetch at a time. A flag blocks re-entry, the loading callback is posted
 * to the UI executor, and the gateway call runs on the task executor. The outcome is posted back
 * to the UI executor as either success or failure. A RuntimeException from the gateway is reported
 * as a failure that carries the exception's message.
 */
package com.welvoza.canteen.verify_captcha.interactor;

import com.welvoza.canteen.verify_captcha.entity.SlideImgCaptchaResponse;
import com.welvoza.canteen.verify_captcha.gateway.ISlideImgCaptchaGateWay;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class SlideImgCaptchaUseCase implements ISlideImgCaptchaInputPort {
    private ISlideImgCaptchaGateWay gateWay;

    private ISlideImgCaptchaOutputPort outputPort;

    private ExecutorService taskExecutor;

    private Executor uiHandler;

    /**
     * True from the start of a fetch until its background task finishes.
     */
    private boolean isWorking;

    public SlideImgCaptchaUseCase(ISlideImgCaptchaGateWay gateWay, ExecutorService taskExecutor, Executor uiHandler, ISlideImgCaptchaOutputPort outputPort) {
        this.gateWay = gateWay;
        this.taskExecutor = taskExecutor;
        this.uiHandler = uiHandler;
        this.outputPort = outputPort;
    }

    @Override
    public void getSlideImgCaptcha() {
        // A refresh tap while a fetch is in flight is dropped here, so the view gets one start and
        // one result for each accepted call.
        if (isWorking) {
            return;
        }
        isWorking = true;
        uiHandler.execute(() -> outputPort.startRequest("正在获取拼图信息"));
        taskExecutor.execute(() -> {
            try {
                SlideImgCaptchaResponse captchaResponse = gateWay.getCaptchaInfo();
                if (captchaResponse.success) {
                    uiHandler.execute(() -> outputPort.getSlideImgSuccess(captchaResponse.slideImgCaptchaData));
                } else {
                    uiHandler.execute(() -> outputPort.getSlideImgFailed(captchaResponse.errorMsg));
                }
            } catch (RuntimeException e) {
                // e.getMessage() may be null, and the view receives it as is.
                uiHandler.execute(() -> outputPort.getSlideImgFailed(e.getMessage()));
            } finally {
                // Cleared after the result is posted, whether or not getCaptchaInfo returns
                // normally.
                isWorking = false;
            }
        });
    }
}
