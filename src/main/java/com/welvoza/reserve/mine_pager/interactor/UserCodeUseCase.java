/*
 * Fetches the user code one request at a time, using executors from the ExecutorProvider
 * singleton. The start callback goes to the UI executor, the gateway call runs on the network
 * executor, and the outcome is posted back to the UI executor.
 */
package com.welvoza.reserve.mine_pager.interactor;

import android.text.TextUtils;

import com.welvoza.reserve.mine_pager.gateway.UserCodeGateway;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class UserCodeUseCase implements UserCodeInputPort {
    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;

    private UserCodeGateway mGateway;
    private UserCodeOutputPort mOutputPort;

    private volatile boolean isWorking = false;

    public UserCodeUseCase(UserCodeGateway mGateway, UserCodeOutputPort outputPort) {
        this.mGateway = mGateway;
        this.mTaskExecutor = ExecutorProvider.getInstance().networkExecutor();
        this.mResponseHandler = ExecutorProvider.getInstance().uiExecutor();
        this.mOutputPort = outputPort;
    }

    @Override
    public void startGetUserCode() {
        if(isWorking)return;
        isWorking = true;

        mResponseHandler.execute(() -> mOutputPort.toStartGetUserCode());

        mTaskExecutor.submit(() -> {
            try {
                String userCode = mGateway.toGetUserCode();
                // A null or empty code counts as failure, and the failure callback carries no
                // message.
                if(!TextUtils.isEmpty(userCode)){
                    mResponseHandler.execute(()->mOutputPort.getUserCodeSuccess(userCode));
                }else {
                    mResponseHandler.execute(()->mOutputPort.getUserCodeFailed());
                }
            } finally {
                // Cleared in finally on the worker thread, so the flag resets even if the gateway
                // throws, possibly before the posted callback has run.
                isWorking = false;
            }
        });
    }
}
