/*
 * Runs the cancel gateway call on a background executor and sends every progress and result
 * callback to the output port through a separate response executor. A volatile busy flag drops any
 * cancel request made while an earlier one is still pending.
 */
package com.welvoza.reserve.rooms_host_order_detail.cancel_order.interactor;

import com.welvoza.reserve.rooms_host_order_detail.cancel_order.gateway.CancelEntertainOrderGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class CancelEntertainOrderUseCase {
    private CancelEntertainOrderOutputPort outputPort;
    private CancelEntertainOrderGateway gateway;
    private ExecutorService taskExecutor;
    private Executor responseHandler;
    /**
     * Set on the caller's thread and cleared on the worker thread, so it is volatile to make the
     * reset visible to later calls.
     */
    private volatile boolean isWorking = false;

    public CancelEntertainOrderUseCase(
            CancelEntertainOrderGateway gateway,
            ExecutorService taskExecutor,
            Executor responseHandler,
            CancelEntertainOrderOutputPort outputPort) {
        this.outputPort = outputPort;
        this.gateway = gateway;
        this.taskExecutor = taskExecutor;
        this.responseHandler = responseHandler;
    }

    public void cancel(String entertainOrderId) {
        // A repeat request while one is in flight returns at once, with no callback at all.
        if (isWorking) return;
        isWorking = true;
        // startRequesting is posted before the task is submitted, so on a serial response executor
        // it runs before succeed or failed.
        responseHandler.execute(() -> outputPort.startRequesting());
        taskExecutor.submit(() -> {
            try {
                CancelEntertainOrderResponse response = gateway.canelEntertainOrder(entertainOrderId);
                if (response.success) {
                    responseHandler.execute(() -> outputPort.succeed());
                } else {
                    responseHandler.execute(() -> outputPort.failed(response.errorMessage));
                }
                isWorking = false;
            } catch (Exception ex) {
                responseHandler.execute(() -> outputPort.failed(ex.getMessage()));
                isWorking = false;
            }
        });
    }
}
