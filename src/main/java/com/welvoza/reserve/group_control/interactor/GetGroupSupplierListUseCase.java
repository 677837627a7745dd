/*
 * Runs one supplier-list fetch at a time on the provider's network executor and reports back on
 * its UI executor. The output port gets startRequesting first. It then gets succeed with the list,
 * or failed with the gateway's message or the exception's message.
 */
package com.welvoza.reserve.group_control.interactor;

import com.welvoza.reserve.group_control.gateway.GetGroupSupplierListGateway;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class GetGroupSupplierListUseCase {

    private GetGroupSupplierListOutputPort outputPort;
    private GetGroupSupplierListGateway gateway;
    private ExecutorService taskExecutor;
    private Executor responseHandler;

    /**
     * Read on the caller's thread and reset on the network thread, so it is volatile to keep the
     * change visible.
     */
    private volatile boolean isWorking = false;

    public GetGroupSupplierListUseCase(GetGroupSupplierListGateway gateway, GetGroupSupplierListOutputPort outputPort) {
        this.outputPort = outputPort;
        this.gateway = gateway;
        this.taskExecutor = ExecutorProvider.getInstance().networkExecutor();
        this.responseHandler = ExecutorProvider.getInstance().uiExecutor();
    }

    public void getGroupSupplierList() {
        // Skips the call entirely if a fetch is already running, and no callbacks fire for the
        // skipped call.
        if (isWorking) {
            return;
        }
        isWorking = true;
        responseHandler.execute(() -> outputPort.startRequesting());
        taskExecutor.submit(() -> {
            try {
                GetGroupSupplierListResponse response = gateway.getGroupSupplierList();
                if (response.success) {
                    responseHandler.execute(() -> outputPort.succeed(response.list));
                } else {
                    responseHandler.execute(() -> outputPort.failed(response.errorMessage));
                }
                // Reset on each path separately so that a later fetch can start after either
                // outcome.
                isWorking = false;
            } catch (Exception e) {
                responseHandler.execute(() -> outputPort.failed(e.getMessage()));
                isWorking = false;
            }
        });
    }

}
