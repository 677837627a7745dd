/*
 * Loads the exit list on a worker thread and reports the outcome through the output port. Unlike
 * the detail-list flow, startRequest runs directly on the calling thread before the fetch is
 * submitted. The result callbacks go through the response executor. A volatile flag ignores calls
 * while a fetch is in flight.
 */
package com.welvoza.reserve.order_pager.gateway;

import android.text.TextUtils;

import com.welvoza.reserve.order_pager.dto.ExtiListBean;
import com.melvenex.canteen.http.zys.ZysHttpResponse;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class ExitListRecordsUseCase implements ExitListInputPort {
    private HttpExitrListRecordGateway mGateway;
    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;
    private ExitListOutputPort mOutputPort;
    private volatile boolean isWorking = false;

    public ExitListRecordsUseCase(HttpExitrListRecordGateway mGateway, ExecutorService mTaskExecutor,
                                     Executor mResponseHandler, ExitListOutputPort mOutputPort) {
        this.mGateway = mGateway;
        this.mTaskExecutor = mTaskExecutor;
        this.mResponseHandler = mResponseHandler;
        this.mOutputPort = mOutputPort;
    }

    @Override
    public void toExitList(String token) {
        if (isWorking) {
            return;
        }

        isWorking = true;
        mOutputPort.startRequest();

        mTaskExecutor.submit(() -> {
          try {
           final ZysHttpResponse<ExtiListBean> response = mGateway.toGetExitList(token);
            // Success means the response has no error message (null or empty). Any text sends it
            // to the failure callback.
            if (TextUtils.isEmpty(response.errorMessage)) {
                mResponseHandler.execute(() -> {
                    mOutputPort.getExitListSuccess(response);
                });
            } else {
                mResponseHandler.execute(() -> {
                    mOutputPort.getExitListFailed(response);
                });
            }
          } finally {
            // Reset in finally so a gateway that throws does not leave later calls blocked.
            isWorking = false;
          }
        });
    }
}
