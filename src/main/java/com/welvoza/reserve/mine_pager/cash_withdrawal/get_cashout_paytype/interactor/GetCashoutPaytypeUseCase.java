/*
 * Runs one pay-type request at a time. It posts a start notice to the UI executor, fetches from
 * the gateway on the task executor, then posts success or failure back to the UI executor. The
 * volatile working flag blocks overlapping requests and is cleared only inside those final UI
 * callbacks.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_paytype.interactor;

import com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_paytype.gateway.GetCashoutPaytypeGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class GetCashoutPaytypeUseCase {
    private ExecutorService taskExecutor;
    private Executor uiHandler;

    private GetCashoutPaytypeGateway arrangeMenuGateway;

    private GetCashoutPaytypeOutputPort outputPort;

    public GetCashoutPaytypeUseCase(ExecutorService taskExecutor, Executor uiHandler,
                                    GetCashoutPaytypeGateway arrangeMenuGateway,
                                    GetCashoutPaytypeOutputPort outputPort) {
        this.taskExecutor = taskExecutor;
        this.uiHandler = uiHandler;
        this.arrangeMenuGateway = arrangeMenuGateway;
        this.outputPort = outputPort;
    }

    private volatile boolean working;

    public void getData() {
        // A call made while a request is in flight returns at once; it is neither queued nor
        // retried.
        if (working) {
            return;
        }
        working = true;

        uiHandler.execute(new Runnable() {
            @Override
            public void run() {
                outputPort.getCashoutPaytypeStart();
            }
        });

        taskExecutor.submit(new Runnable() {
            @Override
            public void run() {
                // Runs on a task-executor thread and waits until the gateway returns.
                final GetCashoutPaytypeResponse response = arrangeMenuGateway.getCashoutPaytype();

                if (response.isSuccess) {
                    uiHandler.execute(() -> {
                        outputPort.getCashoutPaytypeSucceed(response.result);
                        // Cleared after the callback, so isWorking still reports true while the
                        // view handles the result.
                        working = false;
                    });
                } else {
                    uiHandler.execute(() -> {
                        outputPort.getCashoutPaytypeFailed(response.errMsg);
                        working = false;
                    });
                }
            }
        });
    }

    public boolean isWorking() {
        return working;
    }
}
