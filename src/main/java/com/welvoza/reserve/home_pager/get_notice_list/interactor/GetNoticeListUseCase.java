/*
 * Runs one notice list fetch at a time, taking its worker and callback executors from the shared
 * ExecutorProvider instead of the constructor. The gateway call runs on the network executor, and
 * every output port callback is posted to the UI executor. isWorking is cleared on the worker
 * after the result is posted or after an exception, so a new call is accepted only then.
 */
package com.welvoza.reserve.home_pager.get_notice_list.interactor;

import com.welvoza.reserve.home_pager.get_notice_list.gateway.GetNoticeListGateway;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class GetNoticeListUseCase {
    private GetNoticeListOutputPort outputPort;
    private GetNoticeListGateway gateway;

    private ExecutorService taskExecutor;
    private Executor responseHandler;

    private volatile boolean isWorking = false;

    public GetNoticeListUseCase(GetNoticeListGateway gateway, GetNoticeListOutputPort outputPort) {
        this.outputPort = outputPort;
        this.gateway = gateway;
        this.taskExecutor = ExecutorProvider.getInstance().networkExecutor();
        this.responseHandler = ExecutorProvider.getInstance().uiExecutor();
    }

    public void getNoticeList() {
        // Calls made while a fetch is in flight return without any callback.
        if (isWorking) {
            return;
        }

        isWorking = true;

        responseHandler.execute(() -> {
            outputPort.startRequesting();
        });
        taskExecutor.submit(() -> {
            try {
                final GetNoticeListResponse response = gateway.getNoticeList();
                if (response.success) {
                    responseHandler.execute(() -> {
                        outputPort.getNoticeSucceed(response.data);
                    });
                } else {
                    responseHandler.execute(() -> {
                        outputPort.getNoticeFailed(response.errorMessage);
                    });
                }
                isWorking = false;
            } catch (Exception e) {
                responseHandler.execute(() -> {
                    outputPort.getNoticeFailed(e.getMessage());
                });
                isWorking = false;
            }
        });
    }
}
