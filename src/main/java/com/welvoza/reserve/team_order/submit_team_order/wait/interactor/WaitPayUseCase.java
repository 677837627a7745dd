/*
 * Runs one gateway poll per waitPay call on a task executor and forwards the outcome to the output
 * port on the UI executor. Each round ends by clearing working, so polling again needs another
 * waitPay call. The Waiting callback hands back the auth code for that purpose. stop clears
 * working, blocks further rounds until restart, and cancels both the task and the HTTP request.
 */
package com.welvoza.reserve.team_order.submit_team_order.wait.interactor;

import com.welvoza.reserve.team_order.submit_team_order.wait.gateway.WaitPayGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class WaitPayUseCase {
    /**
     * working marks a round in flight and gates every UI callback. stopped blocks new rounds from
     * stop until restart.
     */
    private volatile boolean working = false;
    private volatile boolean stopped = false;

    /**
     * Holds only the latest round's future, and that is the one stop cancels.
     */
    private Future<?> task;

    private WaitPayGateway waitPayGateway;
    private ExecutorService taskExecutor;

    private Executor uiHandler;
    private WaitPayOutputPort outputPort;

    public WaitPayUseCase(WaitPayGateway gateway,
                          ExecutorService taskExecutor, Executor uiHandler,
                          WaitPayOutputPort outputPort) {
        this.waitPayGateway = gateway;
        this.taskExecutor = taskExecutor;

        this.uiHandler = uiHandler;
        this.outputPort = outputPort;
    }

    public void waitPay(String authCode) {
        // Returns while a round is running or after stop, so two polls never overlap.
        if (working || stopped) {
            return;
        }

        working = true;

        uiHandler.execute(new Runnable() {
            @Override
            public void run() {
                // Rechecked on the UI thread because stop may have run between posting and
                // running.
                if (working) {
                    outputPort.waitStart();
                }
            }
        });

        task = taskExecutor.submit(new Runnable() {
            @Override
            public void run() {
                final WaitPayResult waitResponse = waitPayGateway.waitPay(authCode);

                // Both branches reset working on the UI executor after the callback, so the next
                // waitPay is accepted only once this outcome has been handled.
                switch (waitResponse.waitStatus) {
                    case Waiting:
                        uiHandler.execute(new Runnable() {
                            @Override
                            public void run() {
                                // If stop ran in the meantime, the result is dropped without a
                                // callback.
                                if (working) {
                                    outputPort.waitEndUpWithAnotherWait(waitResponse.message, authCode);
                                }

                                working = false;
                            }
                        });
                        break;
                    case Finished:
                        uiHandler.execute(new Runnable() {
                            @Override
                            public void run() {
                                if (working) {
                                    outputPort.waitSucceed(waitResponse);
                                }

                                working = false;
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
        stopped = true;

        // Interrupts the worker if the poll is still running, and the gateway cancel aborts the
        // request itself.
        if (task != null) task.cancel(true);
        if (waitPayGateway != null) waitPayGateway.cancel();
    }

    /**
     * Only clears stopped. working is still false from stop, so the next waitPay starts a fresh
     * round.
     */
    public void restart() {
        stopped = false;
    }
}
