/*
 * Fetches a switch configuration off the UI thread and reports its progress back on the UI
 * executor. Each accepted call first posts the start callback. It then runs the gateway on the
 * network executor, and posts success with the result or failure with the gateway's error message.
 */
package com.welvoza.reserve.switch_config.interactor;

import com.welvoza.reserve.switch_config.dto.SwitchConfigDto;
import com.welvoza.reserve.switch_config.gateway.HttpGetSwitchConfigGateway;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class GetSwitchConfigUseCase implements GetSwitchConfigInputPort {
    private HttpGetSwitchConfigGateway mGateway;
    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;
    private GetSwitchConfigOutputPort mOutputPort;
    /**
     * Written by the caller, the network thread and the UI executor, so it is volatile.
     */
    private volatile boolean isWorking = false;

    public GetSwitchConfigUseCase(HttpGetSwitchConfigGateway gateway, GetSwitchConfigOutputPort outputPort) {
        this.mGateway = gateway;
        mTaskExecutor = ExecutorProvider.getInstance().networkExecutor();
        mResponseHandler = ExecutorProvider.getInstance().uiExecutor();
        mOutputPort = outputPort;
    }

    @Override
    public void toGetSwitchConfig(String switchType) {
        // A call made while a request is in flight is dropped without any callback.
        if (isWorking) return;
        isWorking = true;
        mResponseHandler.execute(() -> mOutputPort.startGetSwitchConfig());
        mTaskExecutor.submit(() -> {
            final SwitchConfigDto dto;
            try {
                dto = mGateway.getSwitchConfig(switchType);
            } catch (RuntimeException e) {
                isWorking = false;
                throw e;
            }
            if (dto != null) {
                mResponseHandler.execute(() -> {
                    isWorking = false;
                    mOutputPort.getSwitchConfigSuccess(dto);
                });
            } else {
                mResponseHandler.execute(() -> {
                    isWorking = false;
                    mOutputPort.getSwitchConfigFailed(mGateway.getmErrorMessage());
                });
            }
        });
    }
}
