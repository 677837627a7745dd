/*
 * Runs an order cancellation on the supplied task executor and reports back through the response
 * executor. Each accepted call posts startRequesting and calls the gateway. It then posts succeed
 * or failed, depending on the response flag.
 */
package com.welvoza.reserve.team_order.cancel_order.interactor;

import com.welvoza.reserve.team_order.cancel_order.gateway.CancelTeamOrderGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class CancelTeamOrderUseCase {
    private CancelTeamOrderOutputPort outputPort;
    private CancelTeamOrderGateway gateway;
    private ExecutorService taskExecutor;
    private Executor responseHandler;

    /**
     * Set on the calling thread and cleared on the worker thread, hence volatile.
     */
    private volatile boolean isWorking = false;

    public CancelTeamOrderUseCase(
            CancelTeamOrderGateway gateway,
            ExecutorService taskExecutor,
            Executor responseHandler,
            CancelTeamOrderOutputPort outputPort
    ) {
        this.outputPort = outputPort;
        this.gateway = gateway;
        this.taskExecutor = taskExecutor;
        this.responseHandler = responseHandler;
    }

    public void cancel(String orderNo) {
        // Calls made while a cancellation is running are ignored silently.
        if (isWorking) return;
        isWorking = true;
        responseHandler.execute(() -> outputPort.startRequesting());
        taskExecutor.submit(() -> {
            try {
                final CancelTeamOrderResponse response = gateway.cancel(orderNo);
                if (response.success) {
                    responseHandler.execute(() -> outputPort.succeed(response.successMessage));
                } else {
                    responseHandler.execute(() -> outputPort.failed(response.errorMessage));
                }
                isWorking = false;
            } catch (Exception e) {
                responseHandler.execute(() -> outputPort.failed(e.getMessage()));
                isWorking = false;
            }
        });
    }
}
