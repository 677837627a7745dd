/*
 * Fetches flow statistics off the calling thread. startRequest is posted to the UI executor and
 * the HTTP gateway runs on the network executor. Then the success callback, or the failure
 * callback with the gateway's error text, is posted, followed by finishRequest. A null DTO from
 * the gateway is the only failure signal.
 */
package com.welvoza.reserve.flow.interactor;

import com.welvoza.reserve.flow.dto.MrjFlowDto;
import com.welvoza.reserve.flow.gateway.HTTPFlowStatisticGateway;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 *    desc   : 客流统计数据 UseCase 实现
 */

public class FlowStatisticUseCase implements FlowStatisticInputPort {
    private HTTPFlowStatisticGateway mGateway;
    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;
    private FlowStatisticOutputPort mOutputPort;

    public FlowStatisticUseCase(HTTPFlowStatisticGateway gateway, FlowStatisticOutputPort outputPort) {
        mGateway = gateway;
        mTaskExecutor = ExecutorProvider.getInstance().networkExecutor();
        mResponseHandler = ExecutorProvider.getInstance().uiExecutor();
        mOutputPort = outputPort;
    }

    private volatile boolean isWorking = false;

    @Override
    public void toGetFlowStatistic(String mrjStoreIds) {
        if (isWorking) return;
        isWorking = true;
        mResponseHandler.execute(() -> {
            mOutputPort.startRequest();
        });
        mTaskExecutor.submit(() -> {
            // Blocking network call, made on the network executor so the caller's thread is not
            // held.
            MrjFlowDto mrjFlowDto = mGateway.toGetFlowStatistic(mrjStoreIds);
            if (mrjFlowDto != null) {
                mResponseHandler.execute(() -> {
                    mOutputPort.getFlowStatisticSuccess(mrjFlowDto);
                });
            } else {
                mResponseHandler.execute(() -> {
                    // The error message is read when this task runs on the UI executor, from the
                    // gateway shared with the caller.
                    mOutputPort.getFlowStatisticFailed(mGateway.getErrorMessage());
                });
            }
            // Posted on both paths after the result callback, so the loading state always ends
            // once the gateway returns.
            mResponseHandler.execute(() -> {
                mOutputPort.finishRequest();
            });
        });
        isWorking = false;
    }
}
