/*
 * Runs one gateway fetch at a time on a background executor. Progress and outcome are reported to
 * the output port through a separate response executor.
 */
package com.welvoza.reserve.batch_buffet.get_ordered_number.interactor;

import com.welvoza.reserve.batch_buffet.get_ordered_number.gateway.GetOrderedBookingTypeNumberGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class GetOrderedBookingTypeNumberUseCase {
    private GetOrderedBookingTypeNumberOutputPort outputPort;
    private GetOrderedBookingTypeNumberGateway gateway;
    private ExecutorService taskExecutor;
    private Executor responseHandler;

    /**
     * Volatile so that the reset made on the task thread is seen by the caller's next check.
     */
    private volatile boolean isWorking = false;

    public GetOrderedBookingTypeNumberUseCase(GetOrderedBookingTypeNumberGateway gateway, ExecutorService taskExecutor, Executor responseHandler, GetOrderedBookingTypeNumberOutputPort outputPort) {
        this.outputPort = outputPort;
        this.gateway = gateway;
        this.taskExecutor = taskExecutor;
        this.responseHandler = responseHandler;
    }

    public void getOrderedBookingTypeNumber(String shopId, long dateStartTime, long dateEndTime) {
        // A call made while a fetch is running is dropped, not queued, and its arguments are lost.
        if (isWorking) {
            return;
        }

        isWorking = true;
        responseHandler.execute(() -> outputPort.startRequesting());
        taskExecutor.submit(() -> {
            try {
                GetOrderedBookingTypeNumberResponse response = gateway.getOrderedBookingTypeNumber(shopId, dateStartTime, dateEndTime);
                if (response.success) {
                    responseHandler.execute(() -> outputPort.succeed(response.orderedNumberMap));
                } else {
                    responseHandler.execute(() -> outputPort.failed(response.errorMessage));
                }

                // Cleared once the result callback has been posted, not after it has run on the
                // response executor.
                isWorking = false;
            } catch (Exception e) {
                responseHandler.execute(() -> outputPort.failed(e.getMessage()));
                isWorking = false;
            }
        });
    }
}
