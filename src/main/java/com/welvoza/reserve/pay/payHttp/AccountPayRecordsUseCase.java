/*
 * Runs an account payment request off the calling thread and reports the outcome through an output
 * port. payEnable first calls startRequest, then submits a task that calls the gateway on the task
 * executor. The success or failure callback is then posted to the response executor, so the output
 * port is called there. A volatile flag drops new calls while a request is in flight, and the flag
 * is cleared in a finally block once the worker task ends.
 */
package com.welvoza.reserve.pay.payHttp;

import com.welvoza.reserve.order_pager.entity.PayResultResponse;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * 订单在线支付申请
 */
public class AccountPayRecordsUseCase implements IAccountPayInputPort {

    private IAccountPayRecordGateway mGateway;
    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;
    private IAccountPayOutputPort mOutputPort;

    /**
     * Set by the caller before submission and cleared on the worker thread; volatile so the caller
     * sees the cleared value.
     */
    private volatile boolean isWorking = false;

    public AccountPayRecordsUseCase(IAccountPayRecordGateway mGateway, ExecutorService mTaskExecutor, Executor mResponseHandler, IAccountPayOutputPort mOutputPort) {
        this.mGateway = mGateway;
        this.mTaskExecutor = mTaskExecutor;
        this.mResponseHandler = mResponseHandler;
        this.mOutputPort = mOutputPort;
    }

    @Override
    public void payEnable(String orderId, String supplierId, String walletId, String discountId) {
        // A call made while a request is pending is ignored without any output port callback.
        if (isWorking) {
            return;
        }
        isWorking = true;
        mOutputPort.startRequest(); // 开始请求

        mTaskExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    final PayResultResponse result = mGateway.payEnable(orderId, supplierId, walletId, discountId);
                    // On failure only errorMsg is passed on; on success only the entity is.
                    if (result.success) {
                        mResponseHandler.execute(new Runnable() {
                            @Override
                            public void run() {mOutputPort.accountPaySuccess(result.entity);
                            }
                        });
                    } else {
                        mResponseHandler.execute(new Runnable() {
                            @Override
                            public void run() {mOutputPort.payFailed(result.errorMsg);
                            }
                        });
                    }
                } finally {
                    // Cleared even when the gateway throws, so later calls are not blocked, but
                    // that exception leads to no output port callback.
                    isWorking = false;
                }
            }
        });
    }
}
