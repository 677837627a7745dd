/*
 * Runs one order-detail fetch at a time. It signals the start on the response executor and calls
 * the gateway on the task executor. It then posts success or failure back and clears the busy flag
 * in that same posted task. Calls made while a fetch is running are dropped.
 */
package com.welvoza.reserve.rooms_host_order_detail.interactor;

import com.welvoza.reserve.rooms_host_order_detail.gateway.GetEntertainOrderDetailGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class GetEntertainOrderDetailUseCase {
    private GetEntertainOrderDetailGateway gateway;
    private ExecutorService taskExecutor;
    private Executor responseHandler;
    private GetEntertainOrderDetailOutputPort outputPort;

    /**
     * Cleared only inside tasks on the response executor, so a new request is accepted only after
     * the previous outcome has been delivered.
     */
    private volatile boolean isWorking = false;

    public GetEntertainOrderDetailUseCase(GetEntertainOrderDetailGateway gateway, ExecutorService taskExecutor, Executor responseHandler, GetEntertainOrderDetailOutputPort outputPort) {
        this.outputPort = outputPort;
        this.gateway = gateway;
        this.taskExecutor = taskExecutor;
        this.responseHandler = responseHandler;
    }

    public void getOrderDetail(final String orderId) {
        // A call made during a fetch returns without any callback, and its orderId is not kept.
        if (isWorking) {
            return;
        } else {
            isWorking = true;
        }

        responseHandler.execute(() -> outputPort.startRequesting());

        taskExecutor.submit(() -> {
            try {
                final GetEntertainOrderDetailResponse response = gateway.getRoomsOrderList(orderId);
                if (response.success) {
                    responseHandler.execute(() -> {
                        outputPort.succeed(response.entertainOrder);
                        // Reset after the callback, so a request made from inside succeed is still
                        // dropped.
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
