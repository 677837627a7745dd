/*
 * Fetches one refund's details on the network executor from ExecutorProvider and delivers the
 * outcome to the output port on the UI executor. startRequest is posted before the task is
 * submitted. A non-null entity from the gateway goes to getRefundDetailSuccess, and a null result
 * goes to getRefundDetailFailed. isWorking rejects a new call while one is running.
 */
package com.welvoza.reserve.order_pager.gateway;

import com.welvoza.reserve.order_pager.entity.RefundInfoEntity;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class RefundDetailUseCase implements RefundDetailInputPort {

    private HttpRefundDetailGateway mGateway;
    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;
    private RefundDetailOutputPort mOutputPort;
    private volatile boolean isWorking = false;

    public RefundDetailUseCase(HttpRefundDetailGateway gateway, RefundDetailOutputPort outputPort) {
        mGateway = gateway;
        this.mTaskExecutor = ExecutorProvider.getInstance().networkExecutor();
        mResponseHandler = ExecutorProvider.getInstance().uiExecutor();
        mOutputPort = outputPort;
    }

    @Override
    public void toRefundDetail(String refundId) {
        // A second call made while a lookup is running is dropped silently, with no callback of
        // any kind.
        if (isWorking == true) {
            return;
        }
        isWorking = true;
        mResponseHandler.execute(() -> {
            mOutputPort.startRequest();
        });
        mTaskExecutor.submit(() -> {
            try {
                RefundInfoEntity refundInfoEntity = mGateway.toRefundDetailRequest(refundId);
                // A null result means failure. The message is the gateway's last error, read on the
                // network executor right after this request completes.
                if (refundInfoEntity != null) {
                    mResponseHandler.execute(() -> {
                        mOutputPort.getRefundDetailSuccess(refundInfoEntity);
                    });
                } else {
                    String errorMessage = mGateway.getmErrorMessage();
                    mResponseHandler.execute(() -> {
                        mOutputPort.getRefundDetailFailed(errorMessage);
                    });
                }
            } finally {
                // Runs even if the gateway throws, so later lookups are not blocked.
                isWorking = false;
            }
        });
    }
}
