/*
 * Runs re-pay requests for offline log entries and ignores new calls while one is in progress.
 * rePay posts startRequesting to the response handler, calls the gateway on the task executor,
 * then posts succeed or failed back through the same handler. The isWorking flag is shared by the
 * caller's thread and the worker thread.
 */
package com.welvoza.reserve.arrears_order.re_pay_offline_order.interactor;

import com.welvoza.reserve.arrears_order.re_pay_offline_order.gateway.RePayOfflineOrderGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class RePayOfflineOrderUseCase {
    private RePayOfflineOrderOutputPort outputPort;
    private RePayOfflineOrderGateway gateway;
    private ExecutorService taskExecutor;
    private Executor responseHandler;

    /**
     * Set before the task is submitted and cleared only after the outcome callback has been
     * posted; while it is set, rePay calls are dropped, not queued.
     */
    private volatile boolean isWorking = false;

    public RePayOfflineOrderUseCase(RePayOfflineOrderGateway gateway, ExecutorService taskExecutor, Executor responseHandler, RePayOfflineOrderOutputPort outputPort) {
        this.outputPort = outputPort;
        this.gateway = gateway;
        this.taskExecutor = taskExecutor;
        this.responseHandler = responseHandler;
    }

    public void rePay(String logId) {
        if (isWorking) {
            return;
        }
        isWorking = true;

        responseHandler.execute(() -> outputPort.startRequesting());

        taskExecutor.submit(() -> {
            try {
                RePayOfflineOrderResponse response = gateway.rePay(logId);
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
