/*
 * Runs a detail-list load off the caller's thread and reports back through the output port. A call
 * posts startRequest to the response executor, then submits the gateway fetch to the task
 * executor. The response's success flag picks which callback is posted back on the response
 * executor.
 */
package com.welvoza.reserve.order_pager.gateway;

import com.welvoza.reserve.order_pager.entity.OrderDetailListResponse;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class DetailsListRecordsUseCase implements DetailsListInputPort {
    private HttpDetailsListRecordGateway mGateway;
    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;
    private DetailsListOutputPort mOutputPort;
    /**
     * Set while a fetch is pending and cleared in the worker's finally block.
     */
    private volatile boolean isWorking = false;

    public DetailsListRecordsUseCase(HttpDetailsListRecordGateway mGateway, ExecutorService mTaskExecutor,
                                     Executor mResponseHandler, DetailsListOutputPort mOutputPort) {
        this.mGateway = mGateway;
        this.mTaskExecutor = mTaskExecutor;
        this.mResponseHandler = mResponseHandler;
        this.mOutputPort = mOutputPort;
    }

    @Override
    public void toDetailsList(String orderId, String supplierId, boolean isBatchStutas) {
        // Calls made while a load is running are dropped rather than queued, so they get no
        // callbacks.
        if (isWorking) {
            return;
        }

        isWorking = true;
        mResponseHandler.execute(() -> {
            mOutputPort.startRequest();
        });

        mTaskExecutor.submit(() -> {
            try {
                OrderDetailListResponse response = mGateway.toGetDetailsList(orderId, supplierId,    isBatchStutas);
                if (response.success) {
                    mResponseHandler.execute(() -> {
                        mOutputPort.getDetailsListSuccess(response);
                    });
                } else {
                    mResponseHandler.execute(() -> {
                        mOutputPort.getDetailsListFailed(response);
                    });
                }
            } finally {
                // Cleared even if the gateway throws, so later requests are not blocked. In that
                // case no result callback is posted.
                isWorking = false;
            }
        });
    }
}
