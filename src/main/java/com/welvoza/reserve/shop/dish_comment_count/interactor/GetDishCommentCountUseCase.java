/*
 * Runs at most one dish comment count lookup at a time. The gateway call runs on taskExecutor, and
 * every outcome reaches the output port through responseHandler. A call first posts
 * startRequesting. The background task then posts either succeed with the three counts or failed
 * with a message, both when the gateway reports success false and when it throws.
 */
package com.welvoza.reserve.shop.dish_comment_count.interactor;

import com.welvoza.reserve.shop.dish_comment_count.gateway.GetDishCommentCountGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class GetDishCommentCountUseCase {
    private Executor responseHandler;
    private GetDishCommentCountGateway gateway;
    private ExecutorService taskExecutor;
    private GetDishCommentCountOutputPort outputPort;
    /**
     * Set before any work is queued and cleared by the background task after it posts the outcome.
     * While it is true, getCommentCount returns at once, so a call made during a request is
     * dropped, not queued.
     */
    private volatile boolean isWorking = false;

    public GetDishCommentCountUseCase(GetDishCommentCountGateway gateway, ExecutorService taskExecutor, Executor responseHandler, GetDishCommentCountOutputPort outputPort) {
        this.outputPort = outputPort;
        this.gateway = gateway;
        this.taskExecutor = taskExecutor;
        this.responseHandler = responseHandler;
    }

    public void getCommentCount(String shopId,String foodId) {
        if (isWorking) {
            return;
        }
        isWorking = true;
        responseHandler.execute(() -> outputPort.startRequesting());
        taskExecutor.submit(() -> {
            try {
                // A null response throws NullPointerException at response.success, and the catch
                // turns that into a failed call.
                GetDishCommentCountResponse response = gateway.getCommentCount(shopId, foodId);
                if (response.success) {
                    responseHandler.execute(() -> outputPort.succeed(response.allCount, response.goodCount,response.badCount));
                } else {
                    responseHandler.execute(() -> outputPort.failed(response.errorMessage));
                }
                isWorking = false;
            } catch (Exception exception) {
                responseHandler.execute(() -> outputPort.failed(exception.getMessage()));
                isWorking = false;
            }
        });
    }
}
