/*
 * Runs one poll of the batch refund result for each waitPay call. The gateway query runs on the
 * task executor and its outcome is posted to the UI executor. working blocks overlapping polls and
 * is cleared inside the posted callback. stopped blocks new polls until restart. Polling repeats
 * only when the caller calls waitPay again, for example after waitEndUpWithAnotherWait returns the
 * auth code. stop clears working so that callbacks already posted skip the output port, and it
 * cancels both the submitted task and the gateway request.
 */
package com.welvoza.reserve.order_pager.refund_batch.query.interactor;

import com.welvoza.reserve.order_pager.refund_batch.query.gateway.QueryBatchRefundResultGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class QueryBatchRefundResultUseCase {

    /**
     * Both flags are read on the UI, caller and worker threads, hence volatile.
     */
    private volatile boolean working =false;
    private volatile boolean stopped =false;
    private Future<?> task;
    private QueryBatchRefundResultGateway queryBatchRefundResultGateway;
    private Executor uiHandler;
    private ExecutorService taskExecutor;
    private QueryBatchRefundResultOutputPort outputPort;

    public QueryBatchRefundResultUseCase(
            QueryBatchRefundResultGateway queryBatchRefundResultGateway,
            ExecutorService taskExecutor,
            Executor uiHandler,
            QueryBatchRefundResultOutputPort queryBatchRefundResultPresenter){
        this.queryBatchRefundResultGateway = queryBatchRefundResultGateway;
        this.taskExecutor = taskExecutor;
        this.uiHandler = uiHandler;
        this.outputPort = queryBatchRefundResultPresenter;
    }

    public void waitPay(final String authCode){
        if(working){
            return ;
        }
        if(stopped){
            return ;
        }
        working = true;
        uiHandler.execute(new Runnable() {
            @Override
            public void run() {
                // Checked again on the UI thread because stop may have run after the post.
                if(working){
                    outputPort.waitStart();
                }
            }
        });
        task = taskExecutor.submit(new Runnable() {
            @Override
            public void run() {
                // Blocks this worker. If the query throws, nothing is posted and working stays
                // true until stop is called.
                final QueryBatchRefundResultResult waitResponse = queryBatchRefundResultGateway.query(authCode);
                switch (waitResponse.waitStatus){
                    case Waiting:{
                        uiHandler.execute(new Runnable() {
                            @Override
                            public void run() {
                                // The callback is skipped if stop ran meanwhile. working is
                                // cleared either way so the next waitPay can start.
                                if(working){
                                    outputPort.waitEndUpWithAnotherWait(waitResponse.message, authCode);
                                }
                                working = false;
                            }
                        });
                    }
                    break;

                    case Finished:{
                        uiHandler.execute(new Runnable() {
                            @Override
                            public void run() {
                                if(working){
                                    outputPort.waitSucceed(waitResponse);
                                }
                                working = false;
                            }
                        });
                    }
                    break;
                }
            }
        });
    }

    public boolean isWorking(){
        return working;
    }

    /**
     * working is cleared first so that pending UI callbacks see it and skip the output port.
     */
    public void stop(){
        working = false;
        stopped = true;

        // task is null if waitPay never got past its guards.
        if(task != null){
            task.cancel(true);
        }

        if(queryBatchRefundResultGateway != null) {
            queryBatchRefundResultGateway.cancel();
        }
    }

    /**
     * Clears only stopped; working was already cleared by stop.
     */
    public void restart(){
        stopped =false;
    }
}
