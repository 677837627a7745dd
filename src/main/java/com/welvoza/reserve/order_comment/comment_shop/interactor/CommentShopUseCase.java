/*
 * Submits a shop comment on a background executor and reports the outcome through the output port
 * on the response executor. comment() ignores calls while a submission is in flight, posts
 * startRequesting, then runs the gateway on the task executor. The result, or any exception
 * thrown, becomes succeed or failed, and the busy flag is cleared inside that same posted
 * callback. This way a second submission cannot start until the first one's outcome has been
 * delivered.
 */
package com.welvoza.reserve.order_comment.comment_shop.interactor;

import com.welvoza.reserve.order_comment.comment_shop.gateway.CommentShopGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class CommentShopUseCase {
    private CommentShopGateway gateway;
    private ExecutorService taskExecutor;
    private Executor responseHandler;
    private CommentShopOutputPort outputPort;

    /**
     * Volatile because the caller's thread sets it and the response executor clears it;
     * isWorking() lets callers check for a pending submission.
     */
    private volatile boolean isWorking = false;

    public CommentShopUseCase(
            CommentShopGateway gateway,
            ExecutorService taskExecutor,
            Executor responseHandler,
            CommentShopOutputPort outputPort
    ) {
        this.outputPort = outputPort;
        this.gateway = gateway;
        this.taskExecutor = taskExecutor;
        this.responseHandler = responseHandler;
    }

    public void comment(String shopId, String shopName, int totalScore, int tasteScore, int serviceScore, int environmentScore,
                        int safetyScore, String commentContent, boolean hideEnable) {
        if (isWorking) {
            return;
        }
        isWorking = true;
        responseHandler.execute(() -> {
            outputPort.startRequesting();
        });
        taskExecutor.submit(() ->
        {
            try {
                CommentShopResponse response = gateway.comment(shopId, shopName, totalScore, tasteScore, serviceScore, environmentScore, safetyScore, commentContent, hideEnable);
                if (response.success) {
                    responseHandler.execute(() -> {
                        outputPort.succeed();
                        isWorking = false;
                    });
                } else {
                    responseHandler.execute(() -> {
                        outputPort.failed(response.errorMessage);
                        isWorking = false;
                    });
                }
            } catch (Exception e) {
                // An exception from the gateway is reported via failed with its message, which can
                // be null if the exception carries none.
                responseHandler.execute(() -> {
                    outputPort.failed(e.getMessage());
                    isWorking = false;
                });
            }
        });
    }

    public boolean isWorking() {
        return isWorking;
    }
}
