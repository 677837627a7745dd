/*
 * Runs the count gateway on the task executor and reports start, success or failure through the
 * output port on the response executor. A volatile isWorking flag allows one request at a time. A
 * call made while one is running returns at once and is not queued, so its shop id is never
 * fetched.
 */
package com.welvoza.reserve.shop_comment_count.interactor;

import com.welvoza.reserve.shop_comment_count.gateway.GetShopCommentCountGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class GetShopCommentCountUseCase {

    private GetShopCommentCountOutputPort outputPort;
    private GetShopCommentCountGateway gateway;
    private ExecutorService taskExecutor;
    private Executor responseHandler;

    private volatile boolean isWorking = false;

    public GetShopCommentCountUseCase(GetShopCommentCountGateway gateway, ExecutorService taskExecutor, Executor responseHandler,GetShopCommentCountOutputPort outputPort) {
        this.outputPort = outputPort;
        this.gateway = gateway;
        this.taskExecutor = taskExecutor;
        this.responseHandler = responseHandler;
    }

    public void getCommentCount(String shopId) {
        // A second call while one is running is dropped, not deferred; e.g. two quick tab switches
        // produce one count request.
        if (isWorking) {
            return;
        }

        isWorking = true;

        // startRequesting is posted before the task is submitted, so on a serial response executor
        // it runs before the result callback.
        responseHandler.execute(() -> outputPort.startRequesting());
        taskExecutor.submit(() -> {
            try {
                GetShopCommentCountResponse response = gateway.getCommentCount(shopId);
                if (response.success) {
                    responseHandler.execute(() -> outputPort.succeed(response.allCount,response.goodCount,response.badCount));
                } else {
                    responseHandler.execute(() -> outputPort.failed(response.errorMessage));
                }
                // Cleared only after the result is posted, so a succeed or failed callback can run
                // while the flag is still set.
                isWorking = false;
            } catch (Exception e) {
                // Exceptions thrown by the gateway, for example from network or parsing, are
                // reported through failed with their message.
                responseHandler.execute(() -> outputPort.failed(e.getMessage()));
                isWorking = false;
            }
        });
    }
}
