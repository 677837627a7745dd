/*
 * Runs a comment submission in the background and reports the result through
 * CommentOrderOutputPort. Each comment call sets isWorking and posts startRequesting to
 * responseHandler. It then runs the gateway on taskExecutor and posts succeed or failed back to
 * responseHandler. Both overloads share the one isWorking flag, so while any request is in flight,
 * every further call of either kind is ignored.
 */
package com.welvoza.reserve.order_comment.comment.interactor;

import com.welvoza.reserve.order_comment.adapter_dish_comment.CommentDishViewModel;
import com.welvoza.reserve.order_comment.comment.gateway.CommentOrderGateway;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class CommentOrderUseCase {
    private CommentOrderGateway gateway;
    private CommentOrderOutputPort outputPort;
    /**
     * Volatile because it is set on the calling thread and cleared inside runnables run by
     * responseHandler, which may be a different thread.
     */
    private volatile boolean isWorking = false;
    private ExecutorService taskExecutor;
    private Executor responseHandler;

    public CommentOrderUseCase(CommentOrderGateway gateway, ExecutorService taskExecutor, Executor responseHandler, CommentOrderOutputPort outputPort) {
        this.outputPort = outputPort;
        this.gateway = gateway;
        this.taskExecutor = taskExecutor;
        this.responseHandler = responseHandler;
    }

    public void comment(
            String orderId,
            int totalScore,
            int flavorScore,
            int serviceScore,
            int environmentScore,
            int foodHygieneScore,
            String commentContent,
            String shopId,
            String shopName,
            String orderDetailDesc,
            List<CommentDishViewModel> dishList) {
        // A repeated call while a request is pending returns here with no callback at all, so the
        // caller gets neither startRequesting nor failed for the dropped call.
        if (isWorking) {
            return;
        }
        isWorking = true;
        responseHandler.execute(() -> outputPort.startRequesting());
        taskExecutor.submit(() -> {
            try {
                CommentOrderResponse response = gateway.comment(
                        orderId,
                        totalScore,
                        flavorScore,
                        serviceScore,
                        environmentScore,
                        foodHygieneScore,
                        commentContent,
                        shopId,
                        shopName,
                        orderDetailDesc,
                        dishList);
                if (response.success) {
                    responseHandler.execute(() -> {
                        outputPort.succeed();
                        // The flag is cleared only after the callback returns, so a comment call
                        // made from inside succeed is still ignored.
                        isWorking = false;
                    });
                } else {
                    responseHandler.execute(() -> {
                        outputPort.failed(response.errorMessage);
                        isWorking = false;
                    });
                }
            } catch (Exception e) {
                // Any exception from the gateway, such as the one a null dish list causes, becomes
                // failed with the exception message, which may be null.
                responseHandler.execute(() -> {
                    outputPort.failed(e.getMessage());
                    isWorking = false;
                });
            }
        });
    }

    /**
     * Same flow as the whole-order overload, sending one dish comment with its hide flag.
     */
    public void comment(String shopId, String orderId, boolean hideEnable, CommentDishViewModel dishComment) {
        if (isWorking) {
            return;
        }
        isWorking = true;
        responseHandler.execute(() -> outputPort.startRequesting());
        taskExecutor.submit(() -> {
            try {
                CommentOrderResponse response = gateway.comment(shopId, orderId, hideEnable, dishComment);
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
                responseHandler.execute(() -> {
                    outputPort.failed(e.getMessage());
                    isWorking = false;
                });
            }
        });
    }

    /**
     * True from the moment comment accepts a call until that request's result callback has run.
     */
    public boolean isWorking() {
        return isWorking;
    }
}
