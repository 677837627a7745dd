/*
 * Runs a password reset off the calling thread and reports how it goes through the output port.
 * Each call sends the start callback on the caller's thread and then submits the gateway request
 * to the task executor. The success or failure callback is posted through the response executor. A
 * volatile flag drops any call made while a request is pending.
 */
package com.welvoza.reserve.login_pager.interactor;

import com.welvoza.reserve.login_pager.gateway.ForgetPwdGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class ForgetPwdUseCase implements ForgetPwdInputPort{
    private ForgetPwdGateway mGateway;
    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;
    private ForgetPwdOutputPort mOutputPort;

    public ForgetPwdUseCase(
            ForgetPwdGateway gateway,
            ExecutorService taskExecutor,
            Executor responseHandler,
            ForgetPwdOutputPort outputPort) {
        mGateway = gateway;
        mTaskExecutor = taskExecutor;
        mResponseHandler = responseHandler;
        mOutputPort = outputPort;
    }

    /**
     * Set when a call is accepted and cleared on the task thread once the gateway returns, which
     * can happen before the queued outcome callback runs.
     */
    private volatile boolean isWorking = false;

    @Override
    public void toResetPwd(String phone, String code, String newPwd, String confirmPwd) {
        if (isWorking) {
            return;
        }

        isWorking = true;
        mOutputPort.startRequestResetPwd();
        mTaskExecutor.submit(() -> {
            try {
            boolean success = mGateway.toResetPwd(phone, code, newPwd, confirmPwd);

            if (success) {
                mResponseHandler.execute(() -> {
                     mOutputPort.resetPwdSuccess();
                });
            } else {
                mResponseHandler.execute(() -> {
                   mOutputPort.resetPwdFailed();
                });
            }
            } finally {
                // This also runs if the gateway throws, but then no outcome callback is posted.
                isWorking = false;
            }
        });
    }
}
