/*
 * Runs one cabinet lookup at a time. The gateway call goes to the task executor. Start, the
 * success data or an error message, and end are all reported to the output port through the UI
 * executor.
 */
package com.welvoza.reserve.cabinet.interactor;

import com.welvoza.reserve.cabinet.entity.AllCabinetInfoResponse;
import com.welvoza.reserve.cabinet.gateway.IAllCabinetInfoGateway;
import com.welvoza.reserve.shop.entity.ZysFoodVoListEntity;

import java.util.List;
import java.util.concurrent.Executor;

public class AllCabinetInfoUsecase implements IAllCabinetInfoInputPort {
    private IAllCabinetInfoGateway gateway;
    private Executor uiExecutor;
    private Executor taskExecutor;
    private IAllCabinetInfoOutputPort outputPort;
    /**
     * Set under the lock before any work is queued and cleared by the worker. It is volatile so
     * that the worker's clear is visible to the next caller.
     */
    private volatile boolean isWorking;

    public AllCabinetInfoUsecase(IAllCabinetInfoGateway gateway, Executor uiExecutor, Executor taskExecutor, IAllCabinetInfoOutputPort outputPort) {
        this.gateway = gateway;
        this.uiExecutor = uiExecutor;
        this.taskExecutor = taskExecutor;
        this.outputPort = outputPort;
    }

    @Override
    public void getAllCabinetInfo(int startTime, int endTime, int shopId, String dinnerDate, List<ZysFoodVoListEntity> entities) {
        // A call made while a lookup is in progress is dropped without any callbacks.
        synchronized (this) {
            if (isWorking) {
                return ;
            }
            isWorking = true;
        }

        uiExecutor.execute(() -> outputPort.startRequest());
        taskExecutor.execute(() -> {
            final AllCabinetInfoResponse response = gateway.getAllCabinetInfo(startTime, endTime, shopId, dinnerDate, entities);
            if (response.success) {
                uiExecutor.execute(() -> outputPort.getAllCabinetInfoSuccess(response.needGridCount, response.cabinets));
            } else {
                uiExecutor.execute(() -> outputPort.showErrorMsg(response.msg));
            }
            // endRequest is queued after the outcome callback, so an executor that runs tasks in
            // order delivers start, result, end.
            uiExecutor.execute(() -> outputPort.endRequest());
            // The flag is cleared once the callbacks are queued, not after they run, so a new
            // lookup can begin before the UI has handled this one.
            isWorking = false;
        });
    }
}
