/*
 * Fetches an Alipay sign string in the background and delivers it through an output port.
 * getAlipaySign calls startRequest, runs the gateway on the task executor, and posts the success
 * or failure callback to the response executor. Any non-empty string counts as success, while null
 * or empty gives a fixed failure message. A volatile flag ignores calls while a fetch is running
 * and is reset in finally.
 */
package com.welvoza.reserve.pay.payHttp;

import android.text.TextUtils;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class AliPayGetSignUseCase implements IAliPayGetSignInputPort {


    private IAliPayGetSignGateway mGateway;

    private ExecutorService mTaskExecutor;

    private Executor mResponseHandler;

    private IAliPayGetSignOutputPort mOutputPort;

    private volatile boolean isWorking = false;

    public AliPayGetSignUseCase(IAliPayGetSignGateway gateway, ExecutorService taskExecutor, Executor responseHandler, IAliPayGetSignOutputPort outputPort) {
        mGateway = gateway;
        mTaskExecutor = taskExecutor;
        mResponseHandler = responseHandler;
        mOutputPort = outputPort;
    }

    @Override
    public void getAlipaySign(String orderId, String supplierId, String walletId, String discountId) {
        // Calls made during a pending fetch are dropped with no callback, so the caller only sees
        // the result of the first request.
        if (isWorking) {
            return;
        }
        isWorking = true;
        mOutputPort.startRequest(); // 开始请求
        mTaskExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    final String signStr = mGateway.getAliPaySign(orderId, supplierId, walletId,
                            discountId);
                    // TextUtils.isEmpty treats null and "" alike, so a null from the gateway also
                    // leads to the failure callback.
                    if (!TextUtils.isEmpty(signStr)) {
                        mResponseHandler.execute(new Runnable() {
                            @Override
                            public void run() {
                                mOutputPort.getAliPaySignSuccess(signStr);
                            }
                        });
                    } else {
                        mResponseHandler.execute(new Runnable() {
                            @Override
                            public void run() {
                                mOutputPort.getAliPaySignFailed("获取支付信息失败");
                            }
                        });
                    }
                } finally {
                    // Reset even when the gateway throws, so later fetches are not locked out.
                    isWorking = false;
                }
            }
        });
    }
}
