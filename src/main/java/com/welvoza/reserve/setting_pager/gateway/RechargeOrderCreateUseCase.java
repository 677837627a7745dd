/*
 * Creates a recharge order off the UI thread. A call posts startRequest to the UI executor and
 * submits the gateway call to the network executor. It then posts either the success callback with
 * the created RechargeBean or the failure callback with the server's errorMessage. The volatile
 * isWorking flag ignores calls made while a creation is running, so repeated calls do not start a
 * second creation in the meantime.
 */
package com.welvoza.reserve.setting_pager.gateway;

import android.text.TextUtils;

import com.welvoza.reserve.setting_pager.dto.RechargeListBean;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.canteen.http.zys.ZysHttpResponse;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * 充值订单创建UseCase
 */

public class RechargeOrderCreateUseCase implements RechargeOrderCreateInputPort {

    private volatile boolean isWorking = false;

    private HttpRechargeOrderCreateRecordGateway mGateway;
    //  定义任务执行者
    private ExecutorService mTaskExecutor;
    //  定义响应执行者
    private Executor mResponseHandler;
    private RechargeOrderCreateOutputPort mOutputPort;

    public RechargeOrderCreateUseCase(HttpRechargeOrderCreateRecordGateway gateway, RechargeOrderCreateOutputPort callback) {
        mGateway = gateway;
        mTaskExecutor = ExecutorProvider.getInstance().networkExecutor();
        mResponseHandler = ExecutorProvider.getInstance().uiExecutor();
        mOutputPort = callback;
    }

    @Override
    public void toRechargeOrderCreate(String money) {
        // A call while busy returns at once with no callbacks, so the caller gets no signal that
        // it was dropped.
        if (isWorking) {
            return;
        }

        isWorking = true;

        mResponseHandler.execute(() -> {
            mOutputPort.startRequest();
        });

        mTaskExecutor.submit(() -> {
            try {
                ZysHttpResponse _rechargeBeanTysResponse = mGateway.toCreateRechargeOrder(money);
                // Success means an empty errorMessage. The untyped response's data is cast back to
                // RechargeBean for the callback.
                if (TextUtils.isEmpty(_rechargeBeanTysResponse.errorMessage)) {
                    mResponseHandler.execute(() -> {
                        mOutputPort.createRechargeOrderSuccess((RechargeListBean.RechargeBean) _rechargeBeanTysResponse.data);
                    });
                } else {
                    mResponseHandler.execute(() -> {
                        mOutputPort.createRechargeOrderFailed(_rechargeBeanTysResponse.errorMessage);
                    });
                }
            } finally {
                // Reset in finally on the worker thread so a thrown gateway error cannot leave the
                // flag set; it may clear before the posted callback runs.
                isWorking = false;
            }
        });
    }
}
