/*
 * Runs a batch order-creation request off the calling thread and reports the outcome through
 * CreateBatchOrderOutputPort. getCreateBatchOrder calls startRequest on the caller's thread,
 * submits the blocking gateway call to the task executor, then posts either the created entity or
 * an error message through the response executor. The volatile isWorking flag is shared by caller
 * and worker and turns away calls made while a request runs.
 */
package com.welvoza.reserve.pay.createOrderHttp;

import com.welvoza.reserve.order_pager.entity.CreateOrderResponse;
import com.welvoza.reserve.pay.entity.CreateOrderData;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class CreatBatchOrderRecordsUseCase implements CreatBatchOrderInputPort {
    private CreateBatchOrderRecordGateway mGateway;
    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;
    private CreateBatchOrderOutputPort mOutputPort;
    private volatile boolean isWorking = false;

    public CreatBatchOrderRecordsUseCase(CreateBatchOrderRecordGateway getCreateBatchHttpOrderRecordGateway,
                                          ExecutorService taskExecutor,
                                          Executor responseHandler,
                                          CreateBatchOrderOutputPort outputPort) {
        mGateway = getCreateBatchHttpOrderRecordGateway;
        mTaskExecutor = taskExecutor;
        mResponseHandler = responseHandler;
        mOutputPort = outputPort;
    }

    @Override
    public void getCreateBatchOrder(List<CreateOrderData> data) {
        // A call made while a request is in flight is dropped silently, with no startRequest and
        // no callback of its own.
        if (!isWorking) {
            isWorking = true;
            mOutputPort.startRequest();
            mTaskExecutor.submit(() -> {
                try {
                    CreateOrderResponse response = mGateway.getCreateBatchOrder(data);
                    if (response.success) {
                        mResponseHandler.execute(() -> mOutputPort.getCreateBatchOrderSuccess(response.entity));
                    } else {
                        mResponseHandler.execute(() -> mOutputPort.getCreateBatchOrderFailed(response.errorMsg));
                    }
                } catch (Exception e) {
                    mResponseHandler.execute(() -> mOutputPort.getCreateBatchOrderFailed(e.getMessage()));
                } finally {
                    // Cleared in finally so the next call is accepted whether the gateway
                    // returned, reported failure or threw.
                    isWorking = false;
                }
            });
        }
    }
}
