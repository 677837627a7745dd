/*
 * Requests a supplier's unbind list on the given task executor and passes the response to the
 * output port through the given response executor. Success or failure is decided only by whether
 * the response's errorMessage is empty, so the gateway's offline response, which carries an error
 * text, goes to getUnbundleListFailed. isWorking drops overlapping calls and is cleared in
 * finally.
 */
package com.welvoza.reserve.order_pager.gateway;

import android.text.TextUtils;

import com.welvoza.reserve.order_pager.dto.UnbundleListBean;
import com.melvenex.canteen.http.zys.ZysHttpResponse;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class UnbundleListRecordsUseCase implements UnbundleListInputPort {

    private HttpUnbundleListRecordGateway mGateway;
    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;
    private UnbundleListOutputPort mOutputPort;
    private volatile boolean isWorking = false;

    public UnbundleListRecordsUseCase(HttpUnbundleListRecordGateway gateway,
                                      ExecutorService taskExecutor,
                                      Executor responseHandler,
                                      UnbundleListOutputPort outputPort) {
        mGateway = gateway;
        mTaskExecutor = taskExecutor;
        mResponseHandler = responseHandler;
        mOutputPort = outputPort;
    }

    @Override
    public void toUnbundleList(String supplierId) {
        if (isWorking == true) {
            return;
        }
        isWorking = true;
        // startRequest is called directly on the caller's thread, before the task is submitted,
        // not posted through the response executor.
        mOutputPort.startRequest();
        mTaskExecutor.submit(() -> {
            try {
                ZysHttpResponse<UnbundleListBean> unbundleRes = mGateway.toGetUnbundleList(supplierId);
                if (TextUtils.isEmpty(unbundleRes.errorMessage)) {
                    mResponseHandler.execute(() -> {
                        mOutputPort.getUnbundleListSuccess(unbundleRes);
                    });
                } else {
                    mResponseHandler.execute(() -> {
                        mOutputPort.getUnbundleListFailed(unbundleRes);
                    });
                }
            } finally {
                isWorking = false;
            }
        });
    }
}
