/*
 * Runs one meal-card list fetch at a time. The gateway call runs on the task executor, and its
 * result or exception is handed to the output port through the response executor. A volatile flag
 * rejects overlapping calls. It is cleared only inside the posted callback, so a new fetch can
 * start only after the port has been notified.
 */
package com.welvoza.reserve.card.get_card_list.interactor;

import com.welvoza.reserve.card.get_card_list.gateway.GetMealCardListGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class GetMealCardListUseCase {
    private GetMealCardListOutputPort outputPort;
    private GetMealCardListGateway gateway;
    private ExecutorService taskExecutor;
    private Executor responseHandler;
    /**
     * Stays true from an accepted call until the response-executor callback runs, and reads on any
     * thread see the latest write.
     */
    private volatile boolean isWorking = false;

    public GetMealCardListUseCase(
        GetMealCardListGateway gateway,
        ExecutorService taskExecutor,
        Executor responseHandler,
        GetMealCardListOutputPort outputPort
    ) {
        this.outputPort = outputPort;
        this.gateway = gateway;
        this.taskExecutor = taskExecutor;
        this.responseHandler = responseHandler;
    }

    public void getMealCardList() {
        // Returns silently while a fetch is in flight, so the extra request is dropped, not
        // queued.
        if (isWorking) {
            return;
        }
        isWorking = true;

        taskExecutor.submit(() -> {
            try {
                // A thrown exception and an unsuccessful response both end in failed, and an
                // exception's getMessage may be null.
                final GetMealCardListResponse response = gateway.getMealCardList();
                if (response.success) {
                    responseHandler.execute(() -> {
                        outputPort.succeed(response.mealCardList);
                        // Cleared after the port call, so a port method that calls getMealCardList
                        // again is still ignored.
                        isWorking = false;
                    });
                } else {
                    responseHandler.execute(() -> {
                        outputPort.failed(response.errorMessage);
                        isWorking = false;
                    });
                }
            } catch (Exception e) {
                responseHandler.execute(() -> {
                    outputPort.failed(e.getMessage());
                    isWorking = false;
                });
            }
        });
    }

    public boolean isWorking() {
        return isWorking;
    }
}
