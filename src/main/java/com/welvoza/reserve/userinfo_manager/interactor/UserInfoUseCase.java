/*
 * Runs the gateway's user-profile load on a background ExecutorService. It reports the outcome to
 * the output port through a separate response Executor. The volatile isWorking flag makes calls
 * that arrive while a load is running return without doing anything.
 */
package com.welvoza.reserve.userinfo_manager.interactor;

import android.text.TextUtils;

import com.welvoza.reserve.userinfo_manager.gateway.UserInfoGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class UserInfoUseCase implements UserInfoInputPort {
    private UserInfoGateway mGateway;
    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;
    private UserInfoOutputPort mOutputPort;

    /**
     * Cleared in the worker's finally block, so a load that throws still lets later requests run.
     * The output port gets no callback for that failed run.
     */
    private volatile boolean isWorking;

    public UserInfoUseCase(
            UserInfoGateway gateway,
            ExecutorService taskExecutor,
            Executor responseHandler,
            UserInfoOutputPort outputPort
    ) {
        isWorking = false;

        mGateway = gateway;
        mTaskExecutor = taskExecutor;
        mResponseHandler = responseHandler;
        mOutputPort = outputPort;
    }
    @Override
    public void toGetUserInfo() {
        if (isWorking) {
            return;
        }
        isWorking = true;

        mTaskExecutor.submit(() -> {
            try {
                String errorMessage = mGateway.toGetUserInfo();

                // A null or empty return counts as success. Any other text is passed unchanged to
                // getUserInfoFailed, on the response executor.
                if (TextUtils.isEmpty(errorMessage)) {
                    mResponseHandler.execute(()->{
                        mOutputPort.getUserInfoSuccess();
                    });
                } else {
                    mResponseHandler.execute(()->{
                        mOutputPort.getUserInfoFailed(errorMessage);
                    });
                }
            } finally {
                isWorking = false;
            }
        });
    }
}
