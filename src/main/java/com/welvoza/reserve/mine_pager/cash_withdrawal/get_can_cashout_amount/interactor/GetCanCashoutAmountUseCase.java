/*
 * Runs one cash-out amount fetch at a time. getData announces the start on the UI executor, calls
 * the gateway for the user on the task executor, and then reports success or failure back through
 * the output port on the UI executor. The volatile working flag blocks new calls until that final
 * callback has run.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.get_can_cashout_amount.interactor;

import com.welvoza.reserve.mine_pager.cash_withdrawal.get_can_cashout_amount.gateway.GetCanCashoutAmountGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class GetCanCashoutAmountUseCase {

    private ExecutorService taskExecutor;
    private Executor uiHandler;
    private GetCanCashoutAmountGateway arrangeMenuGateway;
    private GetCanCashoutAmountOutputPort outputPort;

    /**
     * Set before any work is queued and cleared only inside the UI-side result callback, so
     * isWorking stays true for the whole round trip.
     */
    private volatile boolean working;

    public GetCanCashoutAmountUseCase(ExecutorService taskExecutor,
                                      Executor uiHandler,
                                      GetCanCashoutAmountGateway arrangeMenuGateway,
                                      GetCanCashoutAmountOutputPort outputPort) {
        this.taskExecutor = taskExecutor;
        this.uiHandler = uiHandler;
        this.arrangeMenuGateway = arrangeMenuGateway;
        this.outputPort = outputPort;
    }

    // 获取数据
    public void getData(String userId) {
        // A call made while a fetch is in progress is dropped without any callback.
        if (working) {
            return;
        }
        working = true;
        uiHandler.execute(new Runnable() {
            @Override
            public void run() {
                outputPort.getCanCashoutAmountStart();
            }
        });
        taskExecutor.submit(new Runnable() {
            @Override
            public void run() {
                GetCanCashoutAmountResponse canCashoutAmount = arrangeMenuGateway.getCanCashoutAmount(userId);
                if (canCashoutAmount.isSuccess) {
                    uiHandler.execute(() -> {
                        outputPort.getCanCashoutAmountSucceed(canCashoutAmount.result);
                        working = false;
                    });
                } else {
                    uiHandler.execute(() -> {
                        outputPort.getCanCashoutAmountFailed(canCashoutAmount.errMsg);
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
