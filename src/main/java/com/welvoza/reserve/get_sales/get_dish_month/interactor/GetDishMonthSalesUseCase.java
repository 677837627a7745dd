/*
 * Runs one dish sales request at a time. The calling thread posts startRequesting, the gateway
 * call runs on taskExecutor, and the outcome is posted back through responseHandler to the output
 * port. A volatile flag shared by the caller and the worker drops calls made while a request is in
 * flight.
 */
package com.welvoza.reserve.get_sales.get_dish_month.interactor;

import com.welvoza.reserve.get_sales.get_dish_month.gateway.GetDishMonthSalesGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class GetDishMonthSalesUseCase {
    private GetDishMonthSalesOutputPort outputPort;
    private GetDishMonthSalesGateway gateway;
    private ExecutorService taskExecutor;
    private Executor responseHandler;
    private volatile boolean isWorking = false;

    public GetDishMonthSalesUseCase(GetDishMonthSalesGateway gateway,
                                    ExecutorService taskExecutor,
                                    Executor responseHandler,
                                    GetDishMonthSalesOutputPort outputPort) {
        this.outputPort = outputPort;
        this.gateway = gateway;
        this.taskExecutor = taskExecutor;
        this.responseHandler = responseHandler;
    }

    public void getDishMonthSales(String shopId, String foodIds) {
        // A call made during a running request returns at once with no callback, and its arguments
        // are not queued.
        if (isWorking) {
            return;
        }
        isWorking = true;
        responseHandler.execute(() -> outputPort.startRequesting());
        taskExecutor.submit(() -> {
            try {
                final GetDishMonthSalesResponse response = gateway.getDishMonthSales(shopId, foodIds);
                if (response.success) {
                    responseHandler.execute(() -> outputPort.succeed(response.dishMonthSales));
                } else {
                    responseHandler.execute(() -> outputPort.failed(response.errorMessage));
                }
                // Cleared only after the callback has been handed to responseHandler, so a new
                // request cannot start before this one's result is queued.
                isWorking = false;
            } catch (final Exception e) {
                responseHandler.execute(() -> outputPort.failed(e.getMessage()));
                isWorking = false;
            }
        });
    }
}
