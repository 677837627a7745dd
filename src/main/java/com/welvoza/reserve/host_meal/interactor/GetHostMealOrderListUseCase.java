/*
 * Runs paged fetches of host-meal orders on a background executor and reports the results to the
 * output port through responseHandler. getRoomsOrderList takes the shared Page and asks the
 * gateway for its current page. It then moves the page on or closes it based on the result size,
 * and notifies the port, with exceptions from the gateway reported as failures. resetPage swaps in
 * a new Page so that replies for the old one are dropped. isWorking blocks a second fetch until
 * the first one has been reported.
 */
package com.welvoza.reserve.host_meal.interactor;

import com.welvoza.reserve.host_meal.HostMealOrderType;
import com.welvoza.reserve.host_meal.gateway.HostMealOrderListGateway;
import com.welvoza.reserve.kitchen_stove.entity.Page;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class GetHostMealOrderListUseCase {
    private GetHostMealOrderListOutputPort outputPort;
    private HostMealOrderListGateway gateway;
    private volatile Page page = new Page();
    private volatile boolean isWorking = false;
    private ExecutorService taskExecutor;
    private Executor responseHandler;

    public GetHostMealOrderListUseCase(HostMealOrderListGateway gateway, ExecutorService taskExecutor, Executor responseHandler, GetHostMealOrderListOutputPort outputPort) {
        this.outputPort = outputPort;
        this.gateway = gateway;
        this.taskExecutor = taskExecutor;
        this.responseHandler = responseHandler;
    }

    public void getRoomsOrderList(final HostMealOrderType roomsOrderType) {
        // Drops overlapping calls. isWorking is cleared on responseHandler, after the output
        // port has been notified, or by resetPage.
        if (isWorking) return;
        if (page.isLastPage()) return;
        isWorking = true;
        // Captures the page being fetched. The callbacks compare this capture with the field by
        // reference, so after resetPage a late reply neither notifies the port nor clears
        // isWorking.
        final Page requestPage = page;

        responseHandler.execute(() -> outputPort.startRequesting());

        taskExecutor.submit(() -> {
            try {
                GetHostMealOrderListResponse response = gateway.getRoomsOrderList(roomsOrderType, requestPage.getCurrentPage(), requestPage.getItemPerPage());
                if (response.success) {
                    // The page number is read before incrementing, so succeed receives the page
                    // these items came from.
                    final int pageReference = requestPage.getCurrentPage();
                    if (response.roomsOrderList.size() > 0) {
                        requestPage.incrementPage();
                    }
                    // A short reply ends paging. With itemPerPage 20, a reply of 7 items moves the
                    // page on and marks it last. An empty reply marks the page last without moving
                    // it on.
                    if (response.roomsOrderList.size() < requestPage.getItemPerPage()) {
                        requestPage.reachLastPage();
                    }
                    responseHandler.execute(() -> {
                        if (requestPage != page) return;
                        outputPort.succeed(response.roomsOrderList, pageReference);
                        isWorking = false;
                    });
                } else {
                    responseHandler.execute(() -> {
                        if (requestPage != page) return;
                        outputPort.failed(response.errorMessage);
                        isWorking = false;
                    });
                }
            } catch (Exception e) {
                responseHandler.execute(() -> {
                    if (requestPage != page) return;
                    outputPort.failed(e.getMessage());
                    isWorking = false;
                });
            }
        });
    }

    public void resetPage() {
        page = new Page();
        isWorking = false;
    }

    public boolean isWorking() {
        return isWorking;
    }
}
