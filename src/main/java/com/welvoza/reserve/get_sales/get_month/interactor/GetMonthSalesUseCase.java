/*
 * Fetches one shop's sales figure off the caller's thread. startRequesting is posted from the
 * caller, the blocking gateway call is wrapped in a Runnable submitted to taskExecutor, and the
 * result returns through responseHandler to the output port. The volatile isWorking flag, set by
 * the caller and cleared by the worker, keeps one request in flight and silently drops calls made
 * meanwhile.
 */
package com.welvoza.reserve.get_sales.get_month.interactor;

import com.welvoza.reserve.get_sales.get_month.gateway.GetMonthSalesGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class GetMonthSalesUseCase {
    private GetMonthSalesOutputPort outputPort;
    private GetMonthSalesGateway gateway;
    private ExecutorService taskExecutor;
    private Executor responseHandler;
    private volatile boolean isWorking = false;

    public GetMonthSalesUseCase(GetMonthSalesGateway gateway,
                                ExecutorService taskExecutor,
                                Executor responseHandler,
                                GetMonthSalesOutputPort outputPort) {
        this.outputPort = outputPort;
        this.gateway = gateway;
        this.taskExecutor = taskExecutor;
        this.responseHandler = responseHandler;
    }

    public void getMonthSales(String shopId) {
        if (isWorking) {
            return;
        }
        isWorking = true;
        responseHandler.execute(() -> outputPort.startRequesting());
        Runnable task = () -> {
            try {
                final GetMonthSalesResponse response = gateway.getMonthSales(shopId);
                if (response.success) {
                    responseHandler.execute(() -> outputPort.succeed(response.monthSales));
                } else {
                    responseHandler.execute(() -> outputPort.failed(response.errorMessage));
                }
                isWorking = false;
            } catch (final Exception e) {
                // Any exception from the gateway, including a null response, becomes failed with
                // the exception message, which can be null; the flag is still cleared so later
                // calls can start.
                responseHandler.execute(() -> outputPort.failed(e.getMessage()));
                isWorking = false;
            }
        };
        taskExecutor.submit(task);
    }
}
