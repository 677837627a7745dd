/*
 * Submits one batch refund request and reports its progress through the output port. batchRefund
 * sets isWorking, posts startRequesting on the response executor, then runs the gateway call on
 * the task executor. It posts succeed or failed back on the response executor, depending on the
 * response. isWorking makes calls made while a request is in flight return without doing anything.
 */
package com.welvoza.reserve.order_pager.refund_batch.interactor;

import com.welvoza.reserve.order_pager.dto.OrderListBean;
import com.welvoza.reserve.order_pager.refund_batch.gateway.BatchRefundGateway;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class BatchRefundUseCase {
    private BatchRefundGateway gateway;
    private ExecutorService taskExecutor;
    private Executor responseHandler;
    private BatchRefundOutputPort outputPort;
    /**
     * Written by the caller thread and cleared on the worker thread, hence volatile.
     */
    private volatile boolean isWorking = false;

    public BatchRefundUseCase(
            BatchRefundGateway gateway,
            ExecutorService taskExecutor,
            Executor responseHandler,
            BatchRefundOutputPort outputPort) {
        this.outputPort = outputPort;
        this.gateway = gateway;
        this.taskExecutor = taskExecutor;
        this.responseHandler = responseHandler;
    }

    public void batchRefund(List<OrderListBean.ListBean> orderList, String refundReason) {
        if (isWorking) {
            return;
        }
        isWorking = true;
        responseHandler.execute(() -> outputPort.startRequesting());
        // The gateway call blocks, so it runs off the caller's thread.
        taskExecutor.submit(() -> {
            try {
                BatchRefundResponse batchRefundResponse = gateway.batchRefund(orderList, refundReason);
                if(batchRefundResponse.success){
                    responseHandler.execute(() -> outputPort.succeed(batchRefundResponse.authCode));
                } else {
                    responseHandler.execute(() -> outputPort.failed(batchRefundResponse.errorMessage));
                }
                // Cleared right after posting, so a new batchRefund can start before the posted
                // succeed or failed callback has run.
                isWorking = false;
            }catch (Exception e){
                // Any exception, including a null response from the gateway, ends here and is
                // reported with its message.
                responseHandler.execute(() -> outputPort.failed(e.getMessage()));
                isWorking = false;
            }
        });
    }
}
