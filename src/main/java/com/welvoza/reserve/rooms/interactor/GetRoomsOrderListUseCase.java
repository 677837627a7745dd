/*
 * Loads rooms orders page by page. getRoomsOrderList runs the gateway on taskExecutor and posts
 * every callback to the output port through responseHandler. A Page object shared with the worker
 * holds the page index and the last-page mark. isWorking blocks a second load while one is
 * running. resetPage swaps in a new Page, which must happen before the order type changes. Replies
 * whose Page no longer matches are dropped by an identity check.
 */
package com.welvoza.reserve.rooms.interactor;

import com.welvoza.reserve.kitchen_stove.entity.Page;
import com.welvoza.reserve.rooms.RoomsOrderType;
import com.welvoza.reserve.rooms.gateway.RoomsOrderListGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class GetRoomsOrderListUseCase {
    private RoomsOrderListGateway gateway;
    private ExecutorService taskExecutor;
    private Executor responseHandler;
    private GetRoomsOrderListOutputPort outputPort;
    /**
     * This field is replaced by resetPage, while each running request keeps its own reference.
     * Comparing the two references shows whether a reply is stale.
     */
    private volatile Page page = new Page();
    /**
     * Set on the caller's thread and cleared on the responseHandler thread or by resetPage, hence
     * volatile. It keeps loads from overlapping.
     */
    private volatile boolean isWorking = false;

    public GetRoomsOrderListUseCase(RoomsOrderListGateway gateway, ExecutorService taskExecutor, Executor responseHandler, GetRoomsOrderListOutputPort outputPort) {
        this.outputPort = outputPort;
        this.gateway = gateway;
        this.taskExecutor = taskExecutor;
        this.responseHandler = responseHandler;
    }

    public void getRoomsOrderList(final RoomsOrderType type) {
        // A call while busy, or after the last page, returns without any callback.
        if (isWorking) {
            return;
        }

        if (page.isLastPage()) {
            return;
        }

        isWorking = true;
        // The worker keeps a reference to the Page it asked with, so a reset during the request
        // cannot redirect the increment to the new Page.
        final Page requestPage = page;

        // The start callback is queued before the task is submitted. If responseHandler runs tasks
        // in order, the start callback therefore comes before the result.
        responseHandler.execute(new Runnable() {
            @Override
            public void run() {
                outputPort.startRequesting();
            }
        });

        taskExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    final GetRoomsOrderListResponse response = gateway.getRoomsOrderList(
                            type,
                            requestPage.getCurrentPage(),
                            requestPage.getItemPerPage()
                    );
                    if (response.success) {
                        // The index is read before the increment below. A request for page n
                        // therefore reports n, although Page already points at the next page.
                        final int currentPage = requestPage.getCurrentPage();

                        if (response.roomsOrderList.size() > 0) {
                            requestPage.incrementPage();
                        }

                        // With 10 items per page, a reply of 10 only advances the page. A reply of
                        // 7 advances it and marks the last page. A reply of 0 does not advance it
                        // but still marks the last page, so later calls stop.
                        if (response.roomsOrderList.size() < requestPage.getItemPerPage()) {
                            // 如果请求得到的订单数目小于Page设定的值，说明订单已经全部加载完，这时标记为最后页
                            requestPage.reachLastPage();
                        }

                        responseHandler.execute(new Runnable() {
                            @Override
                            public void run() {
                                // If resetPage ran meanwhile, the reply is dropped. isWorking is
                                // left alone because the reset already cleared it.
                                if (requestPage != page) {
                                    return;
                                }
                                outputPort.succeed(response.roomsOrderList, currentPage);
                                isWorking = false;
                            }
                        });
                    } else {
                        responseHandler.execute(new Runnable() {
                            @Override
                            public void run() {
                                if (requestPage != page) {
                                    return;
                                }
                                outputPort.failed(response.errorMessage);
                                isWorking = false;
                            }
                        });
                    }
                } catch (final Exception exception) {
                    responseHandler.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (requestPage != page) {
                                return;
                            }
                            outputPort.failed(exception.getMessage());
                            isWorking = false;
                        }
                    });
                }
            }
        });
    }

    /**
     * Page is shared by all order types, so switching type needs a reset first, or the new type
     * starts at the old page. The reset also frees the busy flag, and a reply to an older request
     * is then dropped.
     */
    public void resetPage() {
        page = new Page();
        isWorking = false;
    }

    public boolean isWorking() {
        return isWorking;
    }
}
