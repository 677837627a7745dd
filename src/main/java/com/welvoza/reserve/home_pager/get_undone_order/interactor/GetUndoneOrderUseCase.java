/*
 * Runs the undone order fetch on the task executor and reports start, success or failure through
 * the output port on the response executor. A volatile flag makes a second call return at once
 * while one is in flight. The flag is cleared on the worker thread after the result callback is
 * posted.
 */
package com.welvoza.reserve.home_pager.get_undone_order.interactor;

import com.welvoza.reserve.home_pager.get_undone_order.gateway.GetUndoneOrderGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class GetUndoneOrderUseCase {
    private ExecutorService taskExecutor;
    private Executor responseHandler;
    private GetUndoneOrderGateway gateway;
    private GetUndoneOrderOutputPort outputPort;
    /**
     * Set on the calling thread and cleared on the worker thread; volatile so the worker's clear
     * is seen by the next caller.
     */
    private volatile boolean isWorking = false;

    public GetUndoneOrderUseCase(GetUndoneOrderGateway gateway,
                                 ExecutorService taskExecutor,
                                 Executor responseHandler,
                                 GetUndoneOrderOutputPort outputPort) {
        this.outputPort = outputPort;
        this.gateway = gateway;
        this.taskExecutor = taskExecutor;
        this.responseHandler = responseHandler;
    }

    public void getUndoneOrder() {
        if (isWorking) {
            return;
        }

        isWorking = true;
        // Posted before the task is submitted, so on a serial response executor startRequesting
        // runs ahead of succeed or failed.
        responseHandler.execute(() -> outputPort.startRequesting());
        taskExecutor.submit(() -> {
            try {
                GetUndoneOrderResponse response = gateway.getUndoneOrder();
                if (response.success) {
                    responseHandler.execute(() -> outputPort.succeed(response.orderList));
                } else {
                    responseHandler.execute(() -> outputPort.failed(response.errorMessage));
                }

                isWorking = false;
            } catch (Exception e) {
                // Exceptions thrown by the gateway, such as a failing HTTP call or parse, end
                // here; the failure callback gets the exception's message, which may be null.
                responseHandler.execute(() -> outputPort.failed(e.getMessage()));
                isWorking = false;
            }
        });
    }
}
