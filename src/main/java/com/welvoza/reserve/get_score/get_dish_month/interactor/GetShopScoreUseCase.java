/*
 * Runs one shop-score lookup at a time. The gateway call goes to the task executor, and every
 * callback to the output port is posted through the separate response executor. The port sees
 * startRequesting first, then succeed or failed. It gets failed both when the gateway reports
 * failure and when the gateway throws.
 */
package com.welvoza.reserve.get_score.get_dish_month.interactor;

import com.welvoza.reserve.get_score.get_dish_month.gateway.GetShopScoreGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class GetShopScoreUseCase {

    private GetShopScoreOutputPort outputPort;
    private GetShopScoreGateway gateway;
    private ExecutorService taskExecutor;
    private Executor responseHandler;

    /**
     * Guards against overlapping requests. It is read on the caller's thread and cleared on the
     * task thread, so it is volatile to keep the change visible.
     */
    private volatile boolean isWorking = false;

    public GetShopScoreUseCase(GetShopScoreGateway gateway, ExecutorService taskExecutor, Executor responseHandler, GetShopScoreOutputPort outputPort) {
        this.outputPort = outputPort;
        this.gateway = gateway;
        this.taskExecutor = taskExecutor;
        this.responseHandler = responseHandler;
    }

    public void getShopScore(String shopId) {
        // A call made while a request is still running is dropped silently, not queued, and no
        // callbacks fire for it.
        if (isWorking) {
            return;
        }
        isWorking = true;
        responseHandler.execute(() -> outputPort.startRequesting());
        taskExecutor.submit(() -> {
            try {
                GetShopScoreResponse response = gateway.getShopScore(shopId);
                if (response.success) {
                    responseHandler.execute(() -> outputPort.succeed(response.dishMonthSales));
                } else {
                    responseHandler.execute(() -> outputPort.failed(response.errorMessage));
                }
                // Cleared on both the normal and the exception path so that a later call can start
                // again.
                isWorking = false;
            } catch (Exception e) {
                responseHandler.execute(() -> outputPort.failed(e.getMessage()));
                isWorking = false;
            }
        });
    }

}
