/*
 * Polls the gateway for a batch result on a background executor and reports each step to the
 * output port through the UI executor. query marks the use case busy, posts waitStart, then runs
 * the blocking gateway call. A Waiting reply asks the port to query again with the same authCode,
 * and a Finished reply delivers the result. A generation counter tags each query, so callbacks
 * from a query that stop has superseded are dropped. stop blocks further queries until restart is
 * called.
 */
package com.welvoza.reserve.batch_buffet.query_result.interactor;

import com.welvoza.reserve.batch_buffet.query_result.gateway.QueryBuffetResultGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

// 自助预约批量预约查询
public class QueryBuffetResultUseCase {
    private QueryBuffetResultGateway waitPayGateway;
    private ExecutorService taskExecutor;
    private Executor uiHandler;
    private QueryBuffetResultOutputPort outputPort;

    private Future<?> task;
    private volatile boolean working = false;
    private volatile boolean stopped = false;
    /**
     * Bumped by each query and by stop; a callback acts only while this still equals the value its
     * query captured.
     */
    private volatile int generation = 0;

    public QueryBuffetResultUseCase(QueryBuffetResultGateway waitPayGateway, ExecutorService taskExecutor, Executor uiHandler,
            QueryBuffetResultOutputPort outputPort) {
        this.waitPayGateway = waitPayGateway;
        this.taskExecutor = taskExecutor;
        this.uiHandler = uiHandler;
        this.outputPort = outputPort;
    }

    public void query(String authCode) {
        // Ignored while a query is in flight, or after stop until restart clears the flag.
        if (working || stopped) {
            return;
        }

        working = true;
        final int current = ++generation;

        uiHandler.execute(new Runnable() {
            @Override
            public void run() {
                if (working && generation == current) {
                    outputPort.waitStart();
                }
            }
        });

        task = taskExecutor.submit(new Runnable() {
            @Override
            public void run() {
                final QueryBuffetResult waitResponse = waitPayGateway.query(authCode);
                switch (waitResponse.waitStatus) {
                    case Waiting:
                        uiHandler.execute(new Runnable() {
                            @Override
                            public void run() {
                                if (working && generation == current) {
                                    outputPort.waitEndUpWithAnotherWait(waitResponse.message, authCode);
                                }
                                // working is cleared only for the current generation; if stop
                                // bumped it, say from 1 to 2, this stale callback leaves the state
                                // alone.
                                if (generation == current) {
                                    working = false;
                                }
                            }
                        });
                        break;
                    case Finished:
                        uiHandler.execute(new Runnable() {
                            @Override
                            public void run() {
                                if (working && generation == current) {
                                    outputPort.waitSucceed(waitResponse);
                                }
                                if (generation == current) {
                                    working = false;
                                }
                            }
                        });
                        break;
                }
            }
        });
    }

    public boolean isWorking() {
        return working;
    }

    public void stop() {
        working = false;
        generation++;
        stopped = true;
        // Interrupts the running gateway call if there is one; any callback it already posted is
        // then dropped by the generation check.
        if (task != null) {
            task.cancel(true);
        }
        if (waitPayGateway != null) {
            waitPayGateway.cancel();
        }
    }

    public void restart() {
        stopped = false;
    }
}
