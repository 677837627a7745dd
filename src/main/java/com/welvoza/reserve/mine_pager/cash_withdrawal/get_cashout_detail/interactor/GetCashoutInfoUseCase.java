/*
 * Fetches one cash-out record's details at a time. getDetail posts a start callback to the UI
 * executor, runs the gateway lookup on the task executor, and then returns success or failure to
 * the output port on the UI executor. The volatile working flag rejects overlapping requests until
 * that last callback runs.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_detail.interactor;

import com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_detail.gateway.GetCashoutInfoGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class GetCashoutInfoUseCase {

    private ExecutorService taskExecutor;
    private Executor uiHandler;
    private GetCashoutInfoGateway arrangeMenuGateway;
    private GetCashoutInfoOutputPort outputPort;

    private volatile boolean working;

    public GetCashoutInfoUseCase(ExecutorService taskExecutor,
                                 Executor uiHandler,
                                 GetCashoutInfoGateway arrangeMenuGateway,
                                 GetCashoutInfoOutputPort outputPort) {
        this.taskExecutor = taskExecutor;
        this.uiHandler = uiHandler;
        this.arrangeMenuGateway = arrangeMenuGateway;
        this.outputPort = outputPort;
    }

    // 获取数据
    public void getDetail(String cashoutInfoId) {
        if (working) {
            return;
        }
        working = true;
        // The start callback is queued before the background task is submitted, so on a UI
        // executor that runs tasks in order it comes before the result callback.
        uiHandler.execute(new Runnable() {
            @Override
            public void run() {
                outputPort.getCashoutInfoStart();
            }
        });
        taskExecutor.submit(new Runnable() {
            @Override
            public void run() {
                GetCashoutInfoResponse detail = arrangeMenuGateway.getDetail(cashoutInfoId);
                if (detail.isSuccess) {
                    uiHandler.execute(() -> {
                        outputPort.getCashoutInfoSucceed(detail.result);
                        // Cleared only after the port is notified, so a getDetail call made from
                        // inside that callback is still ignored.
                        working = false;
                    });
                } else {
                    uiHandler.execute(() -> {
                        outputPort.getCashoutInfoFailed(detail.errMsg);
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
