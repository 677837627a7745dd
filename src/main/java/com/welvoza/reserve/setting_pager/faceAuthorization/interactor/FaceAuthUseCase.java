/*
 * Runs the gateway calls off the caller's thread and reports their outcome through
 * FaceAuthOutputPort. Each request sets the shared isWorking flag and calls the start callback on
 * the calling thread. It then submits the gateway call to mTaskExecutor. The result is posted back
 * through mResponseHandler, and the flag is cleared in finally. Because both requests share one
 * flag, only one runs at a time, and a call made while another is in flight returns without any
 * callback.
 */
package com.welvoza.reserve.setting_pager.faceAuthorization.interactor;

import android.text.TextUtils;

import com.welvoza.reserve.setting_pager.faceAuthorization.gateway.FaceAuthGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class FaceAuthUseCase implements FaceAuthInputPort {
    private FaceAuthGateway mGateway;
    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;
    private FaceAuthOutputPort mOutputPort;

    /**
     * Busy flag shared by both requests. It is volatile because it is cleared on an executor
     * thread and read on the caller's thread.
     */
    private volatile boolean isWorking = false;

    public FaceAuthUseCase(FaceAuthGateway gateway,
                                 ExecutorService taskExecutor, Executor responseHandler,
                                 FaceAuthOutputPort outputPort) {
        mGateway = gateway;
        mTaskExecutor = taskExecutor;
        mResponseHandler = responseHandler;
        mOutputPort = outputPort;
    }

    @Override
    public void toGetThirdSign(final String thirdUserType) {
        // A repeated tap while busy is dropped, so no second start callback is sent and no second
        // loading dialog is added.
        if (isWorking) {
            return;
        }

        isWorking = true;

        // Runs before submit, so the start callback always comes before the matching success or
        // failure callback.
        mOutputPort.startRequestThirdSign();

        mTaskExecutor.submit(() -> {
            try {
                final String sign = mGateway.toGetThirdSign(thirdUserType);
                // Offline or server errors make the gateway return null, which lands here as
                // getThirdSignFailed.
                if(!TextUtils.isEmpty(sign)) {
                    mResponseHandler.execute(() -> mOutputPort.getThirdSignSuccess(sign, thirdUserType));
                } else {
                    mResponseHandler.execute(() -> mOutputPort.getThirdSignFailed());
                }
            } catch (Exception e) {
                // An exception from the gateway gets the same failure callback as a normal error,
                // so the loading dialog is still removed.
                mResponseHandler.execute(() -> mOutputPort.getThirdSignFailed());
            } finally {
                // Cleared after the callback is posted, which may be before that callback has run.
                isWorking = false;
            }
        });
    }

    @Override
    public void toFaceStorage(String aliUserId, String thirdUserType) {
        if (isWorking) {
            return;
        }

        isWorking = true;

        mOutputPort.startFaceStorage();

        mTaskExecutor.submit(() -> {
            try {
                // The gateway takes its arguments in the opposite order from this method:
                // (thirdUserType, aliUserId).
                final boolean isSuccess = mGateway.toFaceStorage(thirdUserType, aliUserId);
                if(isSuccess) {
                    mResponseHandler.execute(() -> mOutputPort.faceStorageSuccess());
                } else {
                    mResponseHandler.execute(() -> mOutputPort.faceStorageFailed());
                }
            } catch (Exception e) {
                mResponseHandler.execute(() -> mOutputPort.faceStorageFailed());
            } finally {
                isWorking = false;
            }
        });
    }
}
