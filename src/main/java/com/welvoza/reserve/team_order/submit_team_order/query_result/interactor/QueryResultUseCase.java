/*
 * Runs a result query off the caller's thread. The gateway call goes to the task executor, and its
 * outcome reaches the output port through the response executor. Only one query runs at a time,
 * and calls made while one is in flight are dropped.
 */
package com.welvoza.reserve.team_order.submit_team_order.query_result.interactor;

import com.welvoza.reserve.team_order.submit_team_order.query_result.gateway.QueryResultGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class QueryResultUseCase {

    private QueryResultGateway mGateway;
    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;
    private QueryResultOutputPort mOutputPort;
    /**
     * Written on the task and response threads and read by callers, hence volatile. It is cleared
     * only when an outcome is delivered or the gateway throws.
     */
    private volatile boolean isWorking = false;

    public QueryResultUseCase(QueryResultGateway gateway, ExecutorService taskExecutor, Executor responseHandler,
                              QueryResultOutputPort outputPort) {
        mGateway = gateway;
        mTaskExecutor = taskExecutor;
        mResponseHandler = responseHandler;
        mOutputPort = outputPort;
    }

    public void queryResult(String orderId) {
        if (isWorking) {
            return;
        }
        isWorking = true;
        mOutputPort.startRequesting();
        mTaskExecutor.submit(() -> {
            QueryResultResponse response;
            try {
                response = mGateway.queryResult(orderId);
            } catch (RuntimeException e) {
                isWorking = false;
                throw e;
            }
            if (response.success) {
                mResponseHandler.execute(() -> {
                    // Cleared before the callback so the callback itself may start a new query.
                    isWorking = false;
                    mOutputPort.queryResultSuccess(response.submitTeamOrderResult);
                });
            } else {
                mResponseHandler.execute(() -> {
                    isWorking = false;
                    mOutputPort.queryResultFailed(response.errorMessage);
                });
            }
        });
    }
}
