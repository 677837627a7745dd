/*
 * Runs password changes off the caller's thread, one at a time, using executors and an output port
 * supplied by the constructor. Each overload drops the call if a change is already running,
 * notifies the start, runs the gateway call on the task executor and posts success or failure
 * through the response executor.
 */
package com.welvoza.reserve.setting_pager.modifyPassword.interactor;

import com.welvoza.reserve.setting_pager.modifyPassword.gateway.ModifyPwdGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class ModifyPwdUseCase implements ModifyPwdInputPort {

    /**
     * Shared by both overloads, so a call to either is ignored while the other is still running;
     * cleared in finally even if the gateway throws.
     */
    private volatile boolean isWorking = false;

    private ModifyPwdGateway mGateway;

    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;
    private ModifyPwdOutputPort mOutputPort;

    public ModifyPwdUseCase(ModifyPwdGateway gateway, ExecutorService taskExecutor, Executor responseHandler, ModifyPwdOutputPort outputPort) {
        mGateway = gateway;

        mTaskExecutor = taskExecutor;
        mResponseHandler = responseHandler;
        mOutputPort = outputPort;
    }

    @Override
    public void toModifyPwd(String oldPsw, String newPsw, String token, String Code) {
        if (isWorking) {
            return;
        }
        isWorking = true;

        // Unlike the result callbacks, the start notice runs directly on the calling thread,
        // before the task is queued.
        mOutputPort.startModifyPwd();

        mTaskExecutor.submit(() -> {
            try {
                if (mGateway.toModifyPwd(oldPsw, newPsw, token, Code)) {
                    mResponseHandler.execute(() -> mOutputPort.modifyPwdSuccess());
                } else {
                    mResponseHandler.execute(() -> mOutputPort.modifyPwdFailed());
                }
            } finally {
                isWorking = false;
            }
        });
    }

    @Override
    public void toModifyPwd(String authCode, String newPsw) {
        if (isWorking) {
            return;
        }
        isWorking = true;

        mOutputPort.startModifyPwd();

        mTaskExecutor.submit(() -> {
            try {
                if (mGateway.toModifyPwd(authCode, newPsw)) {
                    mResponseHandler.execute(() -> mOutputPort.modifyPwdSuccess());
                } else {
                    mResponseHandler.execute(() -> mOutputPort.modifyPwdFailed());
                }
            } finally {
                isWorking = false;
            }
        });
    }
}
