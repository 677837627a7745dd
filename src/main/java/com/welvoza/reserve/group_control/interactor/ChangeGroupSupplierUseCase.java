/*
 * Runs one supplier switch at a time, taking its network and UI executors from the shared
 * ExecutorProvider. The gateway call runs on the network executor. startRequesting, succeed with
 * the token entity and raw token, or failed with the server or exception message are all posted to
 * the UI executor.
 */
package com.welvoza.reserve.group_control.interactor;

import com.welvoza.reserve.group_control.gateway.ChangeGroupSupplierGateway;
import com.welvoza.reserve.login_pager.interactor.LoginResponse;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class ChangeGroupSupplierUseCase {

    private ChangeGroupSupplierOutputPort outputPort;
    private ChangeGroupSupplierGateway gateway;
    private ExecutorService taskExecutor;
    private Executor responseHandler;

    /**
     * Set before any work is queued and cleared only when the background task ends.
     */
    private volatile boolean isWorking = false;

    public ChangeGroupSupplierUseCase(ChangeGroupSupplierGateway gateway, ChangeGroupSupplierOutputPort outputPort) {
        this.outputPort = outputPort;
        this.gateway = gateway;
        this.taskExecutor = ExecutorProvider.getInstance().networkExecutor();
        this.responseHandler = ExecutorProvider.getInstance().uiExecutor();
    }

    public void changeGroupSupplier(String supplierId) {
        // A call made while a switch is still running returns without doing anything.
        if (isWorking) {
            return;
        }
        isWorking = true;
        responseHandler.execute(() -> outputPort.startRequesting());
        taskExecutor.submit(() -> {
            try {

                LoginResponse response = gateway.changeGroupSupplier(supplierId);

                if (response.success) {
                    responseHandler.execute(() -> outputPort.succeed(response.tokenEntity, response.token));
                } else {
                    responseHandler.execute(() -> outputPort.failed(response.errMsg));
                }

            } catch (Exception e) {
                responseHandler.execute(() -> outputPort.failed(e.getMessage()));
            } finally {
                isWorking = false;
            }
        });
    }

}
