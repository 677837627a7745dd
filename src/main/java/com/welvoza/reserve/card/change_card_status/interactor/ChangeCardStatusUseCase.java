/*
 * Runs a card status change off the calling thread and reports progress through the output port.
 * change posts startRequesting to the response executor, submits the gateway call to the task
 * executor, then posts succeed or failed. Any exception from the call becomes failed with the
 * exception's message. The isWorking flag makes the use case ignore calls while a request is in
 * flight.
 */
package com.welvoza.reserve.card.change_card_status.interactor;

import com.welvoza.reserve.card.change_card_status.gateway.ChangeCardStatusGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class ChangeCardStatusUseCase {
    private ChangeCardStatusOutputPort outputPort;
    private ChangeCardStatusGateway gateway;
    private ExecutorService taskExecutor;
    private Executor responseHandler;
    /**
     * Volatile because it is set on the caller's thread and cleared on the task thread.
     */
    private volatile boolean isWorking = false;

    public ChangeCardStatusUseCase(ChangeCardStatusGateway gateway, ExecutorService taskExecutor, Executor responseHandler, ChangeCardStatusOutputPort outputPort) {
        this.outputPort = outputPort;
        this.gateway = gateway;
        this.taskExecutor = taskExecutor;
        this.responseHandler = responseHandler;
    }

    public void change(String cardId, int status) {
        // A second tap while a change is running is dropped, not queued.
        if (isWorking) {
            return;
        }
        isWorking = true;
        responseHandler.execute(() -> outputPort.startRequesting());
        taskExecutor.submit(() -> {
            try {
                ChangeCardStatusResponse response = gateway.change(cardId,status);
                if (response.success) {
                    responseHandler.execute(() -> outputPort.succeed(response));
                } else {
                    responseHandler.execute(() -> outputPort.failed(response.errorMessage));
                }
                // Cleared only after the result is posted, so a new change can start once the
                // outcome has been handed to the response executor.
                isWorking = false;
            } catch (Exception e) {
                responseHandler.execute(() -> outputPort.failed(e.getMessage()));
                isWorking = false;
            }
        });
    }
}
