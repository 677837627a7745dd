/*
 * Runs the recharge configuration fetch on the task executor and reports start, success or failure
 * through the output port on the response executor. A volatile flag makes a second call return at
 * once while one is in flight. The flag is cleared on the worker thread only after the result
 * callback has been posted.
 */
package com.welvoza.reserve.home_pager.get_recharge_config.interactor;

import com.welvoza.reserve.home_pager.get_recharge_config.gateway.GetRechargeConfigGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class GetRechargeConfigUseCase {
    private ExecutorService taskExecutor;
    private Executor responseHandler;
    private GetRechargeConfigGateway gateway;
    private GetRechargeConfigOutputPort outputPort;
    /**
     * Set on the calling thread and cleared on the worker thread; volatile so the worker's clear
     * is seen by the next caller.
     */
    private volatile boolean isWorking = false;

    public GetRechargeConfigUseCase(GetRechargeConfigGateway gateway,
                                    ExecutorService taskExecutor,
                                    Executor responseHandler,
                                    GetRechargeConfigOutputPort outputPort) {
        this.outputPort = outputPort;
        this.gateway = gateway;
        this.taskExecutor = taskExecutor;
        this.responseHandler = responseHandler;
    }

    public void getRechargeConfig() {
        if (isWorking) {
            return;
        }

        isWorking = true;
        // Posted before the task is submitted, so on a serial response executor startRequesting
        // runs ahead of succeed or failed.
        responseHandler.execute(() -> outputPort.startRequesting());
        taskExecutor.submit(() -> {
            try {
                GetRechargeConfigResponse response = gateway.getRechargeConfig();
                if (response.success) {
                    responseHandler.execute(() -> outputPort.succeed(response.channelList));
                } else {
                    responseHandler.execute(() -> outputPort.failed(response.errorMessage));
                }

                isWorking = false;
            } catch (Exception e) {
                // Exceptions thrown by the gateway, such as a failing HTTP call, end here; the
                // failure callback gets the exception's message, which may be null.
                responseHandler.execute(() -> outputPort.failed(e.getMessage()));
                isWorking = false;
            }
        });
    }
}
