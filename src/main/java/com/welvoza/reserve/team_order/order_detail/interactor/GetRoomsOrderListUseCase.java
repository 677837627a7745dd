/*
 * Loads team orders page by page without blocking the caller. getTeamOrderList runs the gateway
 * call on taskExecutor and sends each outcome to the output port through responseHandler. An
 * isWorking flag allows one request at a time, and a Page object tracks the position.
 * pageGeneration lets resetPage discard replies to requests made before it, so resetPage should be
 * called before switching order type.
 */
package com.welvoza.reserve.team_order.order_detail.interactor;

import com.welvoza.reserve.kitchen_stove.entity.Page;
import com.welvoza.reserve.team_order.order_detail.TeamOrderType;
import com.welvoza.reserve.team_order.order_detail.gateway.TeamOrderListGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class GetRoomsOrderListUseCase {
    /**
     * Set when a request starts and cleared only inside the responseHandler callbacks or by
     * resetPage, so a second call made while busy is ignored.
     */
    private volatile boolean           isWorking = false;

    private Page page = new Page();
    /**
     * Bumped by resetPage; each request captures it so late replies can be recognised.
     */
    private volatile int pageGeneration;

    private TeamOrderListGateway gateway;
    private ExecutorService      taskExecutor;
    private Executor             responseHandler;
    private GetRoomsOrderListOutputPort outputPort;

    public GetRoomsOrderListUseCase(TeamOrderListGateway    gateway,
                                    ExecutorService         taskExecutor, 
                                    Executor                responseHandler,
                                    GetRoomsOrderListOutputPort outputPort) {
        this.outputPort = outputPort;
        this.gateway = gateway;
        this.taskExecutor = taskExecutor;
        this.responseHandler = responseHandler;
    }

    public void getTeamOrderList(TeamOrderType orderType, String orderId) {
        if (isWorking) {
            return;
        }
        if (page.isLastPage()) {
            return;
        }
        isWorking = true;
        // The page number and generation are captured now, because page may advance and resetPage
        // may run before the reply returns.
        final int requestPage = page.getCurrentPage();
        final int requestGeneration = pageGeneration;
        responseHandler.execute(() -> {
            outputPort.startRequesting();
        });
        taskExecutor.submit(() -> {
            try {
                GetRoomsOrderListResponse response = gateway.getTeamOrderList(orderType, orderId, requestPage, page.getItemPerPage());
                if (response.success) {
                    // A reply from before a reset leaves the new paging alone.
                    if (requestGeneration == pageGeneration) {
                        // With 10 items per page, a reply of 10 rows advances the page and leaves
                        // more to load. A reply of 4 rows advances it and marks the last page. A
                        // reply of 0 rows marks the last page without advancing.
                        if (response.roomsOrderList.size() > 0) {
                            page.incrementPage();
                        }
                        if (response.roomsOrderList.size() < page.getItemPerPage()) {
                            page.reachLastPage();
                        }
                    }
                    responseHandler.execute(() -> {
                        // Stale replies are dropped without touching isWorking, since resetPage
                        // already cleared it for the newer request.
                        if (requestGeneration != pageGeneration) {
                            return;
                        }
                        outputPort.succeed(response.roomsOrderList, requestPage);
                        isWorking = false;
                    });
                } else {
                    responseHandler.execute(() -> {
                        if (requestGeneration != pageGeneration) {
                            return;
                        }
                        outputPort.failed(response.errorMessage);
                        isWorking = false;
                    });
                }
            } catch (Exception e) {
                // Any exception from the gateway call or from reading its reply, including a null
                // reply, becomes a failure carrying the exception's message.
                responseHandler.execute(() -> {
                    if (requestGeneration != pageGeneration) {
                        return;
                    }
                    outputPort.failed(e.getMessage());
                    isWorking = false;
                });
            }
        });
    }

    /**
     * Starts again from the first page; needed before loading another order type. It frees the
     * busy flag, and a reply to an older request is then dropped.
     */
    public void resetPage(){
        pageGeneration++;
        page.reset();
        isWorking = false;
    }

    public boolean isWorking() {
        return isWorking;
    }
}
