/*
 * Runs one use-count lookup at a time. query marks itself busy, posts startRequesting through
 * responseHandler, then runs the gateway call on taskExecutor. The result, or any exception,
 * becomes succeed or failed on the output port, again posted through responseHandler, and the busy
 * flag is then cleared. The group and child positions play no part in the request and are only
 * carried through to succeed so the receiver can find the row.
 */
package com.welvoza.reserve.coupon.query_remain_time.interactor;

import com.welvoza.reserve.coupon.query_remain_time.gateway.HttpQueryRemainTimeGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class QueryRemainTimeUseCase {
    private ExecutorService taskExecutor;
    private Executor responseHandler;
    private HttpQueryRemainTimeGateway gateway;
    private QueryRemainTimeOutputPort outputPort;
    private volatile boolean isWorking = false;

    public QueryRemainTimeUseCase(HttpQueryRemainTimeGateway gateway,
                                  ExecutorService taskExecutor, Executor responseHandler,
                                  QueryRemainTimeOutputPort outputPort) {
        this.outputPort = outputPort;
        this.gateway = gateway;
        this.taskExecutor = taskExecutor;
        this.responseHandler = responseHandler;
    }

    public void query(String discountId, int groupPosition, int childPosition) {
        // A call made while an earlier one is still running returns at once; it is dropped, not
        // queued, so a second click during a lookup does nothing.
        if (isWorking)
            return;
        isWorking = true;
        responseHandler.execute(() -> outputPort.startRequesting());
        taskExecutor.submit(() -> {
            try {
                QueryRemainTimeResponse response = gateway.query(discountId);
                if (response.success) {
                    responseHandler.execute(() -> outputPort.succeed(response.remainTimes, groupPosition, childPosition));
                } else {
                    responseHandler.execute(() -> outputPort.failed(response.errorMessage));
                }
                isWorking = false;
            } catch (Exception e) {
                // Exceptions from the gateway or from parsing the reply end up here and are
                // reported with the exception's message, which may be null.
                responseHandler.execute(() -> outputPort.failed(e.getMessage()));
                isWorking = false;
            }
        });
    }
}
