/*
 * Fetches comment detail off the calling thread and reports through the output port. getDetail
 * sets the busy flag, posts startRequesting to the response executor, then runs the gateway on the
 * task executor. The outcome is posted back to the response executor, which clears the flag in the
 * same callback. A call made while busy is dropped, so repeated calls cause only one request.
 */
package com.welvoza.reserve.order_comment.comment_detail.interactor;

import com.welvoza.reserve.order_comment.comment_detail.gateway.CommentDetailGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class CommentDetailUseCase {
    private CommentDetailGateway gateway;
    private ExecutorService taskExecutor;
    private Executor responseHandler;
    private CommentDetailOutputPort outputPort;

    /**
     * Volatile because the caller sets it and the response executor clears it; it stays true until
     * the result callback has run, so no new request starts before the view has the last result.
     */
    private volatile boolean isWorking = false;

    public CommentDetailUseCase(
            CommentDetailGateway gateway,
            ExecutorService taskExecutor,
            Executor responseHandler,
            CommentDetailOutputPort outputPort
    ) {
        this.outputPort = outputPort;
        this.gateway = gateway;
        this.taskExecutor = taskExecutor;
        this.responseHandler = responseHandler;
    }

    public void getDetail(String orderId) {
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
                CommentDetailResponse response = gateway.getDetail(orderId);
                if (response.success) {
                    responseHandler.execute(() -> {
                        outputPort.getDetailSucceed(response.commentDto);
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

    public boolean isWorking() {
        return isWorking;
    }
}
