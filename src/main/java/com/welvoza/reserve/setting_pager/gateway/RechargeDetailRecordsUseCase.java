/*
 * Runs a recharge detail request off the UI thread and reports the result back on the UI executor
 * through RechargeDetailOutputPort. A call first posts startRequest to the UI executor, then
 * submits the gateway call to the network executor, then posts either the success or the failure
 * callback. The volatile isWorking flag drops any call made while a request is in flight. It is
 * cleared on the UI executor just before the result callback, or on the worker thread if the
 * gateway throws.
 */
package com.welvoza.reserve.setting_pager.gateway;

import android.text.TextUtils;

import com.welvoza.reserve.setting_pager.dto.RechargeListBean;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.canteen.http.zys.ZysHttpResponse;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * <pre>
 *
 *     desc   : 充值详情
 *
 * </pre>
 */
public class RechargeDetailRecordsUseCase implements RechargeDetailInputPort {
    /**
     * True from the moment a request is accepted until its result task runs on the UI executor.
     */
    private volatile boolean isWorking = false;

    private HttpRechargeDetailRecordGateway mGateway;
    //  定义任务执行者
    private ExecutorService mTaskExecutor;
    //  定义响应执行者
    private Executor mResponseHandler;
    private RechargeDetailOutputPort mOutputPort;

    public RechargeDetailRecordsUseCase(HttpRechargeDetailRecordGateway gateway, RechargeDetailOutputPort callback) {
        mGateway = gateway;
        mTaskExecutor = ExecutorProvider.getInstance().networkExecutor();
        mResponseHandler = ExecutorProvider.getInstance().uiExecutor();
        mOutputPort = callback;
    }

    @Override
    public void toRechargeDetail(String rechargeId,String recordId) {
        // A second call while busy is ignored silently; no startRequest and no result callback are
        // sent for it.
        if (isWorking) {
            return;
        }

        isWorking = true;

        mResponseHandler.execute(() -> {
            mOutputPort.startRequest();
        });

        mTaskExecutor.submit(() -> {
            ZysHttpResponse _rechargeBeanTysResponse;
            try {
                _rechargeBeanTysResponse = mGateway.toGetRechargeDetail(rechargeId,recordId);
            } catch (RuntimeException e) {
                isWorking = false;
                throw e;
            }
            // Success is decided solely by an empty errorMessage. The raw data is cast to
            // RechargeBean for the success callback.
            if (TextUtils.isEmpty(_rechargeBeanTysResponse.errorMessage)) {
                mResponseHandler.execute(() -> {
                    // Clearing the flag inside the posted task means a new request can be accepted
                    // only once this result is being delivered, not while the worker is still
                    // finishing.
                    isWorking = false;
                    mOutputPort.getRechargeDetailSuccess((RechargeListBean.RechargeBean) _rechargeBeanTysResponse.data);
                });
            } else {
                mResponseHandler.execute(() -> {
                    isWorking = false;
                    mOutputPort.getRechargeDetailFailed(_rechargeBeanTysResponse.errorMessage);
                });
            }
        });
    }
}
