/*
 * Runs the gateway's blocking count fetch on a task executor and hands the outcome to the output
 * port through a separate response executor. A volatile flag drops any call made while a fetch is
 * in flight. The flag is cleared after the result is posted, whether the gateway returned or
 * threw.
 */
package com.welvoza.reserve.order_pager.get_order_count.interactor;

import com.welvoza.reserve.order_pager.get_order_count.gateway.GetOrderCountGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class GetOrderCountUseCase {
    /**
     * Set by the calling thread and cleared by the worker; volatile makes the worker's clear
     * visible to later calls.
     */
    private volatile boolean isWorking = false;
    private GetOrderCountGateway gateway;
    private ExecutorService taskExecutor;
    private Executor responseHandler;
    private GetOrderCountOutputPort outputPort;

    public GetOrderCountUseCase(GetOrderCountGateway gateway,
                                ExecutorService taskExecutor,
                                Executor responseHandler,
                                GetOrderCountOutputPort outputPort) {
        this.gateway = gateway;
        this.taskExecutor = taskExecutor;
        this.responseHandler = responseHandler;
        this.outputPort = outputPort;
    }

    public void getOrderCount() {
        // A call made while a fetch is running returns with no callback at all.
        if (isWorking) {
            return;
        }
        isWorking = true;
        // Posted rather than called directly, so startRequesting runs on the response executor's
        // thread.
        responseHandler.execute(() -> outputPort.startRequesting());
        taskExecutor.submit(() -> {
            try {
                final GetOrderCountResponse response = gateway.getOrderCount();
                responseHandler.execute(() -> outputPort.succeed(response));
                // Cleared after posting, so a new call may start before the previous succeed
                // callback has run.
                isWorking = false;
            } catch (Exception e) {
                // Any Exception from the gateway becomes a failed callback with its message, which
                // may be null.
                responseHandler.execute(() -> outputPort.failed(e.getMessage()));
                isWorking = false;
            }
        });
    }
}
