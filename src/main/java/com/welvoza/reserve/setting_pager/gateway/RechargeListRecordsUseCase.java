/*
 * Runs a recharge list request on the network executor and hands the whole parsed response to
 * RechargeListOutputPort on the UI executor. It chooses the success or failure callback by whether
 * errorMessage is empty. startRequest is queued before the work is submitted. isWorking drops
 * calls that arrive while a request is in flight.
 */
package com.welvoza.reserve.setting_pager.gateway;

import android.text.TextUtils;

import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.canteen.http.zys.ZysHttpResponse;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * <pre>
 *
 *     desc   : 充值记录
 *
 * </pre>
 */
public class RechargeListRecordsUseCase implements RechargeListInputPort {
    private volatile boolean isWorking = false;

    private HttpRechargeListRecordGateway mGateway;
    //  定义任务执行者
    private ExecutorService mTaskExecutor;
    //  定义响应执行者
    private Executor mResponseHandler;
    private RechargeListOutputPort mOutputPort;

    public RechargeListRecordsUseCase(HttpRechargeListRecordGateway gateway, RechargeListOutputPort callback) {
        mGateway = gateway;
        mTaskExecutor = ExecutorProvider.getInstance().networkExecutor();
        mResponseHandler = ExecutorProvider.getInstance().uiExecutor();
        mOutputPort = callback;
    }

    @Override
    public void toRechargeList(String params) {
        if (isWorking) {
            return;
        }

        isWorking = true;

        mResponseHandler.execute(() -> {
            mOutputPort.startRequest();
        });

        mTaskExecutor.submit(() -> {
            try {
                // The response is passed through whole on both paths, so the output port reads
                // data or errorMessage itself.
                ZysHttpResponse rechargeListBeanTysResponse = mGateway.toGetRechargeList(params);
                if (TextUtils.isEmpty(rechargeListBeanTysResponse.errorMessage)) {
                    mResponseHandler.execute(() -> {
                        mOutputPort.getRechargeListSuccess(rechargeListBeanTysResponse);
                    });
                } else {
                    mResponseHandler.execute(() -> {
                        mOutputPort.getRechargeListFailed(rechargeListBeanTysResponse);
                    });
                }
            } finally {
                // The flag is cleared in finally on the worker thread, so it resets even if the
                // gateway throws. This also means a new call can be accepted before the queued
                // result callback has run.
                isWorking = false;
            }
        });
    }
}
