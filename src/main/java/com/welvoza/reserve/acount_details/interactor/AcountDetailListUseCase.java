/*
 * Runs wallet record page requests on the network executor and posts their results to the output
 * port on the UI executor. Each call gets a number, and only the latest call's response is
 * delivered, while older ones are dropped with no callback. A new call is never blocked by one
 * still in flight.
 */
package com.welvoza.reserve.acount_details.interactor;

import android.text.TextUtils;

import com.welvoza.reserve.acount_details.gateway.HttpAcountDetailListGateway;
import com.welvoza.reserve.setting_pager.dto.RechargeListBean;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.canteen.http.zys.ZysHttpResponse;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class AcountDetailListUseCase implements AcountDetailListInputPort{

    private HttpAcountDetailListGateway mGateway;
    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;

    private AcountDetailListOutputPort mOutputPort;

    /**
     * Number of the newest request. A response from an older request, e.g. for the filter before a
     * tab switch, is dropped so it cannot reach the pager's paging.
     */
    private volatile int latestRequest = 0;

    public AcountDetailListUseCase(HttpAcountDetailListGateway gateway, AcountDetailListOutputPort outputPort) {
        mGateway = gateway;
        mTaskExecutor = ExecutorProvider.getInstance().networkExecutor();
        mResponseHandler = ExecutorProvider.getInstance().uiExecutor();
        mOutputPort = outputPort;
    }

    @Override
    public void toAcountDetailList(String offset,int incomeEnable) {
        // The number is taken on the calling thread before any work is queued, so a second call,
        // for example on a tab switch, makes the first call's result stale at once.
        final int request = ++latestRequest;

        // startRequest is posted for every call, including calls that are later superseded, so the
        // output port may see several starts before one result.
        mResponseHandler.execute(() -> {
            mOutputPort.startRequest();
        });

        mTaskExecutor.submit(() -> {
            ZysHttpResponse<RechargeListBean> zysHttpResponse = mGateway.toGetAcountDetailList(offset,incomeEnable);
            if (TextUtils.isEmpty(zysHttpResponse.errorMessage) && zysHttpResponse.success) {
                //请求成功
                mResponseHandler.execute(() -> {
                    // The check runs on the UI executor just before delivery, so a call made after
                    // this network task finished still makes this result stale.
                    if (request == latestRequest)
                        mOutputPort.getAcountDetailListSuccess(zysHttpResponse);
                });

            } else {
                mResponseHandler.execute(() -> {
                    if (request == latestRequest)
                        mOutputPort.getAcountDetailListFailed(zysHttpResponse);
                });
            }
        });
    }
}
