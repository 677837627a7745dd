/*
 * Loads unpaid orders a page at a time on a background executor and reports outcomes to an output
 * port through the response executor. The type chooses the online or offline gateway call, and a
 * success advances the shared Page. isWorking allows one request at a time and is cleared only by
 * the posted callback or by cancelAndReset. cancelAndReset bumps generation so earlier requests
 * neither move the page nor reach the port.
 */
package com.welvoza.reserve.arrears_order.non_payment.interactor;

import com.welvoza.reserve.arrears_order.non_payment.NonPaymentOrderType;
import com.welvoza.reserve.arrears_order.non_payment.gateway.NonPaymentOrderListGateway;
import com.welvoza.reserve.kitchen_stove.entity.Page;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class GetNonPaymentOrderListUseCase {
    private NonPaymentOrderListGateway gateway;
    private ExecutorService taskExecutor;
    private Executor responseHandler;
    private GetNonPaymentOrderOutputPort outputPort;

    private Page page = new Page();
    /**
     * Set on the caller's thread when a request starts; until it is cleared, later calls return
     * with no callback at all.
     */
    private volatile boolean isWorking = false;
    /**
     * Bumped by cancelAndReset so that results of an earlier request are not applied.
     */
    private volatile int generation = 0;

    public GetNonPaymentOrderListUseCase(
            NonPaymentOrderListGateway gateway, ExecutorService taskExecutor,
            Executor responseHandler, GetNonPaymentOrderOutputPort outputPort
    ) {
        this.outputPort = outputPort;
        this.gateway = gateway;
        this.taskExecutor = taskExecutor;
        this.responseHandler = responseHandler;
    }

    public void getNonPaymentOrderList(NonPaymentOrderType type) {
        if (isWorking) {
            return;
        }
        // After the last page, failure is reported directly on the calling thread and no request
        // is submitted.
        if (page.isLastPage()) {
            outputPort.failed("已经是最后一页");
            return;
        }
        isWorking = true;
        // Captured so the task and its posted callbacks can tell whether cancelAndReset ran in the
        // meantime.
        final int taskGeneration = generation;
        taskExecutor.submit(() -> {
            try {
                GetNonPaymentOrderListResponse response;
                if (type == NonPaymentOrderType.NonPayRecord) {
                    response = gateway.getNonPaymentOrderList(page.getCurrentPage(), page.getItemPerPage());
                } else {
                    response = gateway.getOfflineNonPaymentOrderList(page.getCurrentPage(), page.getItemPerPage());
                }

                if (response.success) {
                    final int currentPage;
                    // Checking generation and moving the page under the same lock as
                    // cancelAndReset's increment means a request cancelled before this point never
                    // advances the page.
                    synchronized (this) {
                        if (taskGeneration != generation) {
                            return;
                        }
                        // Read before incrementing so the presenter gets the page these items
                        // belong to.
                        currentPage = page.getCurrentPage();
                        if (response.nonPaymentOrderList.size() > 0) {
                            page.incrementPage();
                        }
                        // A short page marks the end: with 20 items per page, 20 items advance the
                        // page and allow another call, 7 advance it and mark it last, 0 leave it
                        // unchanged but mark it last.
                        if (response.nonPaymentOrderList.size() < page.getItemPerPage()) {
                            page.reachLastPage();
                        }
                    }
                    // Rechecked because cancelAndReset may run after posting; a dropped callback
                    // leaves isWorking as cancelAndReset set it.
                    responseHandler.execute(() -> {
                        if (taskGeneration != generation) {
                            return;
                        }
                        outputPort.succeed(response.nonPaymentOrderList, currentPage);
                        isWorking = false;
                    });
                } else {
                    responseHandler.execute(() -> {
                        if (taskGeneration != generation) {
                            return;
                        }
                        outputPort.failed(response.errorMessage);
                        isWorking = false;
                    });
                }
            } catch (Exception e) {
                responseHandler.execute(() -> {
                    if (taskGeneration != generation) {
                        return;
                    }
                    outputPort.failed(e.getMessage());
                    isWorking = false;
                });
            }
        });
    }

    public void resetPage() {
        page.reset();
    }

    public boolean isWorking() {
        return isWorking;
    }

    public void cancelAndReset() {
        gateway.cancel();
        synchronized (this) {
            generation++;
        }
        isWorking = false;
    }
}
