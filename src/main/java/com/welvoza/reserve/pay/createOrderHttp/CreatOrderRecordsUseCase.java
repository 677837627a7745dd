/*
 * Creates one order off the calling thread and hands the result back through
 * CreateOrderOutputPort. getCreateOrder signals startRequest at once, runs the blocking gateway
 * call on the task executor, and posts the success entity or a failure message through the
 * response executor, which decides the thread the callbacks run on. The volatile isWorking flag,
 * set by the caller and cleared by the worker, turns away calls made while a request is running.
 */
package com.welvoza.reserve.pay.createOrderHttp;

import com.welvoza.reserve.order_pager.entity.CreateOrderResponse;
import com.welvoza.reserve.pay.entity.CreateOrderData;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class CreatOrderRecordsUseCase implements CreatOrderInputPort {
    private CreateOrderRecordGateway mGateway;
    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;
    private CreateOrderOutputPort mOutputPort;
    private volatile boolean isWorking = false;

    public CreatOrderRecordsUseCase(CreateOrderRecordGateway getCreateHttpOrderRecordGateway,
                                            ExecutorService taskExecutor,
                                            Executor responseHandler,
                                            CreateOrderOutputPort outputPort) {
        mGateway = getCreateHttpOrderRecordGateway;
        mTaskExecutor = taskExecutor;
        mResponseHandler = responseHandler;
        mOutputPort = outputPort;
    }

    @Override
    public void getCreateOrder(CreateOrderData data) {
        if (!isWorking) {
            isWorking = true;
            mOutputPort.startRequest();
            mTaskExecutor.submit(() -> {
                try {
                    CreateOrderResponse response = mGateway.getCreateOrder(data);
                    if (response.success) {
                        mResponseHandler.execute(() -> mOutputPort.getCreateOrderSuccess(response.entity));
                    } else {
                        mResponseHandler.execute(() -> mOutputPort.getCreateOrderFailed(response.errorMsg));
                    }
                } catch (Exception e) {
                    // Any thrown exception, including a NullPointerException from a null gateway
                    // response, reaches the same failure callback carrying the exception's
                    // message.
                    mResponseHandler.execute(() -> mOutputPort.getCreateOrderFailed(e.getMessage()));
                } finally {
                    isWorking = false;
                }
            });
        }
    }
}
