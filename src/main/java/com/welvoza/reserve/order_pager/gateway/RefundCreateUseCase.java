/*
 * Submits a refund creation request on the shared network executor and reports progress to the
 * output port on the UI executor, both taken from ExecutorProvider. startRequest is posted before
 * the work is submitted. A non-null entity from the gateway means success; null means failure,
 * reported with the gateway's stored error message. isWorking rejects overlapping calls until the
 * task finishes.
 */
package com.welvoza.reserve.order_pager.gateway;

import com.welvoza.reserve.order_pager.entity.RefundInfoEntity;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class RefundCreateUseCase implements RefundCreateInputPort {

    private HttpRefundCreateGateway mGateway;
    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;
    private RefundCreateOutputPort mOutputPort;
    private volatile boolean isWorking = false;

    public RefundCreateUseCase(HttpRefundCreateGateway gateway, RefundCreateOutputPort outputPort) {
        mGateway = gateway;
        this.mTaskExecutor = ExecutorProvider.getInstance().networkExecutor();
        mResponseHandler = ExecutorProvider.getInstance().uiExecutor();
        mOutputPort = outputPort;
    }

    @Override
    public void toRefundCreate(String orderId,String refundTotalAmount,String refundReason,String shopId,String shopName) {
        if (isWorking == true) {
            return;
        }
        isWorking = true;
        mResponseHandler.execute(() -> {
            mOutputPort.startRequest();
        });
        mTaskExecutor.submit(() -> {
            try {
                RefundInfoEntity refundInfoEntity = mGateway.toRefundRequest(orderId,refundTotalAmount,refundReason,shopId,shopName);
                if (refundInfoEntity != null) {
                    mResponseHandler.execute(() -> {
                        mOutputPort.refundRequestSuccess(refundInfoEntity);
                    });
                } else {
                    mResponseHandler.execute(() -> {
                        // The error message is read when the UI task runs, not on the network
                        // thread, so it reflects whatever the gateway holds at that moment.
                        mOutputPort.refundRequestFailed(mGateway.getmErrorMessage());
                    });
                }
            } finally {
                // Cleared in finally so that an exception from the gateway does not leave the use
                // case refusing every later call.
                isWorking = false;
            }
        });
    }
}
