/*
 * Fetches one order's details away from the calling thread and reports progress to an output port.
 * getOrderDetail posts startRequesting to the response executor, runs the gateway call on the task
 * executor, then posts succeed or failed back to the response executor. Exceptions thrown by the
 * gateway are reported as failures too. The volatile isWorking flag is shared between caller and
 * posted callbacks so that one request is handled at a time.
 */
package com.welvoza.reserve.order_comment.detail.interactor;

import com.welvoza.reserve.order_comment.detail.gateway.GetOrderDetailGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class GetOrderDetailUseCase {
    private ExecutorService taskExecutor;
    private Executor responseHandler;
    private GetOrderDetailOutputPort outputPort;
    private GetOrderDetailGateway gateway;

    private volatile boolean isWorking = false;

    public GetOrderDetailUseCase(GetOrderDetailGateway gateway, ExecutorService taskExecutor, Executor responseHandler, GetOrderDetailOutputPort outputPort) {
        this.outputPort = outputPort;
        this.gateway = gateway;
        this.taskExecutor = taskExecutor;
        this.responseHandler = responseHandler;
    }

    public void getOrderDetail(final String orderId) {
        // A call made while an earlier request is unfinished is dropped with no callback at all.
        if (isWorking) {
            return;
        }
        isWorking = true;
        responseHandler.execute(() -> outputPort.startRequesting());
        taskExecutor.submit(() -> {
            try {
                GetOrderDetailResponse response = gateway.getOrderDetail(orderId);
                if (response.success) {
                    responseHandler.execute(() -> {
                        outputPort.succeed(response.order);
                        // The flag is cleared only after the port callback has run, so a retry
                        // started inside succeed or failed is still ignored.
                        isWorking = false;
                    });
                } else {
                    responseHandler.execute(() -> {
                        outputPort.failed(response.errorMessage);
                        isWorking = false;
                    });
                }
            } catch (Exception e) {
                responseHandler.execute(() -> {
                    outputPort.failed(e.getMessage());
                    isWorking = false;
                });
            }
        });
    }

    public boolean isWorking() {
        return isWorking;
    }
}
