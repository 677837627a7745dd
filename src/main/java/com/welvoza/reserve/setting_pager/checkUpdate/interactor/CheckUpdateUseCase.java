/*
 * Runs one update check at a time. It reports the start to the output port on the caller's thread,
 * fetches through the gateway on the task executor, and posts the outcome back through the
 * response executor. A null entity and any exception both end in checkUpdateFailed.
 */
package com.welvoza.reserve.setting_pager.checkUpdate.interactor;

import com.welvoza.reserve.setting_pager.checkUpdate.entity.CheckUpdateEntity;
import com.welvoza.reserve.setting_pager.checkUpdate.gateway.CheckUpdateGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class CheckUpdateUseCase implements CheckUpdateInputPort {
    private CheckUpdateGateway mGateway;
    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;
    //防止重复检查
    private volatile boolean isWorking = false;

    private CheckUpdateOutputPort mOutputPort;

    public CheckUpdateUseCase(CheckUpdateGateway gateway, ExecutorService taskExecutor, Executor responseHandler, CheckUpdateOutputPort outputPort) {
        this.mGateway = gateway;
        this.mTaskExecutor = taskExecutor;
        this.mResponseHandler = responseHandler;
        this.mOutputPort = outputPort;
    }

    @Override
    public void startCheckUpdate() {
        // A call made while a check is still running is dropped without any callback.
        if (isWorking) {
            return;
        } else {
            isWorking = true;
        }

        // Fired before the task is submitted, so the port hears about the start before any result
        // can arrive.
        mOutputPort.startCheckUpdate();
        //异步执行,避免阻塞UI线程
        mTaskExecutor.submit(() -> {
            try {
                CheckUpdateEntity entity = mGateway.toStartCheckUpdate();
                // The gateway signals every failure with null, so null maps to checkUpdateFailed.
                if (entity != null) {
                    mResponseHandler.execute(() -> mOutputPort.checkUpdateSuccess(entity));
                } else {
                    mResponseHandler.execute(() -> mOutputPort.checkUpdateFailed());
                }
            } catch (Exception e) {
                mResponseHandler.execute(() -> mOutputPort.checkUpdateFailed());
            } finally {
                // Cleared in finally so that a failed or throwing check still lets the next call
                // through; the result callback is only queued, so it may run after this flag is
                // already false.
                isWorking = false;
            }
        });
    }
}
