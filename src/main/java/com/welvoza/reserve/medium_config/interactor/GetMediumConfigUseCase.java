/*
 * Runs the config fetch on the network executor and posts the start, success and failure callbacks
 * to the output port through the UI executor. The start callback is posted before the task is
 * submitted. A null result from the gateway means failure, and the message is then read from the
 * same gateway.
 */
package com.welvoza.reserve.medium_config.interactor;

import com.welvoza.reserve.medium_config.dto.MediumConfigDto;
import com.welvoza.reserve.medium_config.gateway.HttpGetMediumConfigGateway;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class GetMediumConfigUseCase implements GetMediumConfigInputPort {

    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;
    private HttpGetMediumConfigGateway mGateway;
    private GetMediumConfigOutputPort mOutputPort;
    /**
     * Drops calls while a fetch is running; volatile so the reset made on the network thread is
     * seen by the calling thread.
     */
    private volatile boolean isWorking = false;

    public GetMediumConfigUseCase(HttpGetMediumConfigGateway gateway, GetMediumConfigOutputPort outputPort) {
        this.mGateway = gateway;
        this.mTaskExecutor = ExecutorProvider.getInstance().networkExecutor();
        this.mResponseHandler = ExecutorProvider.getInstance().uiExecutor();
        this.mOutputPort = outputPort;
    }

    @Override
    public void toGetMediumConfig() {
        //不允许有多个任务同时进行
        if (isWorking) {
            return;
        }

        isWorking = true;
        mResponseHandler.execute(() -> mOutputPort.startGetMediumConfig());

        mTaskExecutor.submit(() -> {
            try {
                MediumConfigDto mediumConfigDto = mGateway.getMediumConfig();
                if (mediumConfigDto != null) {
                    mResponseHandler.execute(() -> mOutputPort.getMediumConfigSuccess(mediumConfigDto));
                } else {
                    // Read right after the null return, so it is the reason for this call's
                    // failure.
                    String errorMessage = mGateway.getmErrorMessage();
                    mResponseHandler.execute(() -> mOutputPort.getMediumConfigFailed(errorMessage));
                }
            } finally {
                // Cleared in finally so an exception in the gateway still allows a later fetch; in
                // that case no result callback is posted.
                isWorking = false;
            }
        });
    }
}
