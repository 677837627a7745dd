/*
 * Starts a recharge payment off the UI thread and reports the outcome on the UI executor through
 * RechargeOrderPayOutputPort. The gateway signals failure with null rather than a response object.
 * So success is a non-null OrderPayEntity, and the failure text is read back from the gateway's
 * getmErrorMessage. isWorking drops calls made while a payment request is in flight.
 */
package com.welvoza.reserve.setting_pager.gateway;

import com.welvoza.reserve.order_pager.entity.OrderPayEntity;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * 充值支付UseCase
 */

public class RechargeOrderPayUseCase implements RechargeOrderPayInputPort {

    private volatile boolean isWorking = false;

    private HttpRechargeOrderPayGateway mGateway;
    //  定义任务执行者
    private ExecutorService mTaskExecutor;
    //  定义响应执行者
    private Executor mResponseHandler;
    private RechargeOrderPayOutputPort mOutputPort;

    public RechargeOrderPayUseCase(HttpRechargeOrderPayGateway gateway, RechargeOrderPayOutputPort callback) {
        mGateway = gateway;
        mTaskExecutor = ExecutorProvider.getInstance().networkExecutor();
        mResponseHandler = ExecutorProvider.getInstance().uiExecutor();
        mOutputPort = callback;
    }

    @Override
    public void toGetRechargePayInfo(String rechargeId, int payType) {
        if (isWorking) {
            return;
        }

        isWorking = true;

        mResponseHandler.execute(() -> {
            mOutputPort.startRequest();
        });

        mTaskExecutor.submit(() -> {
            try {
                OrderPayEntity orderPayEntity = mGateway.toStartRechargePayInfo(rechargeId, payType);
                if (orderPayEntity != null) {
                    mResponseHandler.execute(() -> {
                        mOutputPort.getRechargePayInfoSuccess(orderPayEntity);
                    });
                } else {
                    mResponseHandler.execute(() -> {
                        // getmErrorMessage is read when the UI task runs, not when the failure
                        // happened, so it reflects the gateway's stored message at that moment.
                        mOutputPort.getRechargePayInfoFailed(mGateway.getmErrorMessage());
                    });
                }
            } finally {
                // Cleared in finally on the worker thread, so a gateway exception does not leave
                // the flag stuck.
                isWorking = false;
            }
        });
    }
}
