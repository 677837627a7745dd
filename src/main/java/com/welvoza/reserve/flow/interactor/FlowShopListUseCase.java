/*
 * Loads the store list in the background. startRequest is posted to the UI executor and the
 * gateway runs on the network executor. The success or failure callback is then posted, followed
 * by finishRequest. isWorking drops repeat calls until the background task ends, because only the
 * task's finally block resets it.
 */
package com.welvoza.reserve.flow.interactor;

import com.welvoza.reserve.flow.dto.MrjStoreDto;
import com.welvoza.reserve.flow.gateway.HTTPFlowShopListGateway;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 *    desc   : 合作门店列表数据 UseCase 实现
 */

public class FlowShopListUseCase implements FlowShopListInputPort {
    private HTTPFlowShopListGateway mGateway;
    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;
    private FlowShopListOutputPort mOutputPort;

    public FlowShopListUseCase(HTTPFlowShopListGateway gateway, FlowShopListOutputPort outputPort) {
        mGateway = gateway;
        mTaskExecutor = ExecutorProvider.getInstance().networkExecutor();
        mResponseHandler = ExecutorProvider.getInstance().uiExecutor();
        mOutputPort = outputPort;
    }

    /**
     * volatile so that the reset made on the network thread is visible to the next caller.
     */
    private volatile boolean isWorking = false;

    @Override
    public void toGetFlowShopList() {
        // A call made while a load is still running is ignored, and no callback is sent for it.
        if (isWorking) return;
        isWorking = true;
        mResponseHandler.execute(() -> {
            mOutputPort.startRequest();
        });
        mTaskExecutor.submit(() -> {
            // The finally block clears the flag even if the gateway throws, so later calls are not
            // blocked for good.
            try {
                List<MrjStoreDto> list = mGateway.toGetFlowShopList();
                if (list != null) {
                    mResponseHandler.execute(() -> {
                        mOutputPort.getFlowShopListSuccess(list);
                    });
                } else {
                    mResponseHandler.execute(() -> {
                        // The error text is read when this task runs on the UI executor, after the
                        // gateway has returned null.
                        mOutputPort.getFlowShopListFailed(mGateway.getErrorMessage());
                    });
                }
                // Posted after either result callback, so the loading state ends after the result
                // has been delivered.
                mResponseHandler.execute(() -> {
                    mOutputPort.finishRequest();
                });
            } finally {
                isWorking = false;
            }
        });
    }
}
