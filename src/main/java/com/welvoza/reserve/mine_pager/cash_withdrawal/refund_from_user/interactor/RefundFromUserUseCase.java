/*
 * Runs one refund at a time. It posts the start callback to the UI executor, calls the gateway on
 * the task executor, then posts success or failure back to the UI executor. The working flag
 * blocks new requests from the moment one is accepted until its result callback has run.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.refund_from_user.interactor;

import com.welvoza.reserve.mine_pager.cash_withdrawal.refund_from_user.gateway.RefundFromUserGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class RefundFromUserUseCase {
    private RefundFromUserGateway refundGateway;
    private ExecutorService taskExecutor;
    private Executor uiHandler;
    private RefundFromUserOutputPort outputPort;
    /**
     * Written from the caller's thread and from the UI executor, hence volatile.
     */
    private volatile boolean working;

    public RefundFromUserUseCase(
            ExecutorService taskExecutor,
            Executor uiHandler,
            RefundFromUserGateway refundGateway,
            RefundFromUserOutputPort outputPort) {
        this.taskExecutor = taskExecutor;
        this.uiHandler = uiHandler;
        this.refundGateway = refundGateway;
        this.outputPort = outputPort;
    }

    public void refund(final int money, final int payType) {
        // A call made while a refund is in flight is dropped without any output callback.
        if (working) {
            return;
        }
        working = true;
        uiHandler.execute(new Runnable() {
            @Override
            public void run() {
                outputPort.refundStart();
            }
        });
        taskExecutor.submit(new Runnable() {
            @Override
            public void run() {
                RefundFromUserResponse response = refundGateway.refund(money, payType);
                if (response.isSuccess) {
                    // working is cleared inside the UI callback, so isWorking stays true until the
                    // outcome has been delivered to the output port.
                    uiHandler.execute(() -> {
                        outputPort.refundSucceed();
                        working = false;
                    });
                } else {
                    uiHandler.execute(() -> {
                        outputPort.refundFailed(response.errMsg);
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
