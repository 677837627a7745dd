/*
 * Runs a batch reservation off the caller's thread and reports its progress to an output port.
 * Each call checks and sets isWorking, posts startRequesting through responseHandler, then submits
 * the gateway call to taskExecutor. The outcome is posted back through responseHandler as succeed
 * or failed, and then the flag is cleared. A call made while a request is in flight is dropped,
 * not queued.
 */
package com.welvoza.reserve.reserve.interactor;

import com.welvoza.reserve.batch_buffet.take_buffet_dinner_type.BuffetBookingOrderInfo;
import com.welvoza.reserve.pay.entity.CreateOrderData;
import com.welvoza.reserve.reserve.gateway.BatchReserveGateway;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class BatchReserveUseCase
{
    private BatchReserveGateway gateway;
    private ExecutorService taskExecutor;
    private Executor responseHandler;
    private BatchReserveOutputPort outputPort;
    /**
     * Volatile because the worker thread clears it while the caller's thread reads it.
     */
    private volatile boolean isWorking = false;

    public BatchReserveUseCase(BatchReserveGateway gateway, ExecutorService taskExecutor, Executor responseHandler, BatchReserveOutputPort outputPort)
    {
        this.outputPort = outputPort;
        this.gateway = gateway;
        this.taskExecutor = taskExecutor;
        this.responseHandler = responseHandler;
    }

    public void buffetReserve(BuffetBookingOrderInfo buffetBookingOrderInfo, String shopName) {
        // The call returns silently, so the output port gets no callback for a dropped request.
        if (isWorking) {
            return;
        }

        isWorking = true;

        // startRequesting is handed to responseHandler before the task is even submitted.
        responseHandler.execute(() -> outputPort.startRequesting());
        taskExecutor.submit(() -> {
            try {
                final BatchReserveResponse response = gateway.buffetReserve(buffetBookingOrderInfo, shopName);
                if (response.success) {
                    responseHandler.execute(() -> outputPort.succeed(response.authCode));
                }
                else {
                    responseHandler.execute(() -> outputPort.failed(response.errorMessage));
                }
                isWorking = false;
            }
            catch (Exception e) {
                // Any exception from the gateway, such as an empty list in reserve, is reported
                // through failed with its message, which may be null. The flag is cleared here
                // too, so a later request is not blocked.
                responseHandler.execute(() -> outputPort.failed(e.getMessage()));
                isWorking = false;
            }
        });
    }

    /**
     * Follows the same flow as buffetReserve but delegates to gateway.reserve, and the list is
     * passed through unchanged.
     */
    public void reserve(List<CreateOrderData> dataList)
    {
        if (isWorking) {
            return;
        }

        isWorking = true;

        responseHandler.execute(() -> outputPort.startRequesting());
        taskExecutor.submit(() -> {
            try {
                final BatchReserveResponse response = gateway.reserve(dataList);
                if (response.success) {
                    responseHandler.execute(() -> outputPort.succeed(response.authCode));
                }
                else {
                    responseHandler.execute(() -> outputPort.failed(response.errorMessage));
                }
                isWorking = false;
            }
            catch (Exception e) {
                responseHandler.execute(() -> outputPort.failed(e.getMessage()));
                isWorking = false;
            }
        });
    }
}
