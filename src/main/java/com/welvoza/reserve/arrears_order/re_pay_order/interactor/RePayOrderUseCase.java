/*
 * Runs re-pay requests for arrears orders and ignores new calls while one is in progress. A call
 * posts startRequesting through the response handler and runs the gateway on the task executor. It
 * then posts succeed or failed back through the same handler.
 */
package com.welvoza.reserve.arrears_order.re_pay_order.interactor;

import com.welvoza.reserve.arrears_order.re_pay_order.gateway.RePayOrderGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class RePayOrderUseCase {
    private RePayOrderOutputPort outputPort;
    private RePayOrderGateway gateway;
    private ExecutorService taskExecutor;
    private Executor responseHandler;

    /**
     * Read and written by both the caller's thread and the worker thread. It is set before
     * submitting and cleared after the outcome callback is posted.
     */
    private volatile boolean isWorking = false;

    public RePayOrderUseCase(RePayOrderGateway gateway, ExecutorService taskExecutor, Executor responseHandler, RePayOrderOutputPort outputPort) {
        this.outputPort = outputPort;
        this.gateway = gateway;
        this.taskExecutor = taskExecutor;
        this.responseHandler = responseHandler;
    }

    public void rePay(String arreId) {
        if (isWorking) {
            return;
        }
        isWorking = true;

        responseHandler.execute(() -> outputPort.startRequesting());

        taskExecutor.submit(() -> {
            try {
                RePayOrderResponse response = gateway.rePay(arreId);
                if (response.success) {
                    responseHandler.execute(() -> outputPort.succeed(response));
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
