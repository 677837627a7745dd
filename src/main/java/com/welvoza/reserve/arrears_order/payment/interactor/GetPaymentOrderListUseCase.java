/*
 * Loads payment order lists page by page. The gateway call runs on a background executor, and
 * results reach the output port on the response executor. A volatile isWorking flag drops calls
 * while a load is in flight, and Page tracks the next page and whether the end was reached.
 * resetPage bumps a generation counter, so a request started before the reset cannot advance the
 * fresh Page when it completes.
 */
package com.welvoza.reserve.arrears_order.payment.interactor;

import com.welvoza.reserve.arrears_order.payment.PaymentOrderType;
import com.welvoza.reserve.arrears_order.payment.gateway.PaymentOrderListGateway;
import com.welvoza.reserve.kitchen_stove.entity.Page;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class GetPaymentOrderListUseCase {
    private GetPaymentOrderOutputPort outputPort;
    private PaymentOrderListGateway gateway;
    private ExecutorService taskExecutor;
    private Executor responseHandler;
    private Page page;
    private volatile boolean isWorking;
    /**
     * Incremented by resetPage. A request records it at start and updates page only if the value
     * is unchanged when the request completes.
     */
    private volatile int pageGeneration;

    public GetPaymentOrderListUseCase(PaymentOrderListGateway gateway, ExecutorService taskExecutor, Executor responseHandler, GetPaymentOrderOutputPort outputPort) {
        page = new Page();
        isWorking = false;
        this.outputPort = outputPort;
        this.gateway = gateway;

        this.taskExecutor = taskExecutor;
        this.responseHandler = responseHandler;
    }

    public void getPaymentOrderList(PaymentOrderType type) {
        // A second call while a load runs is ignored silently rather than queued.
        if (isWorking) {
            return;
        }
        if (page.isLastPage()) {
            outputPort.failed("已经是最后一页");
            return;
        }
        isWorking = true;
        // Captured before submitting so the page number reported to succeed is the one requested,
        // even if page changes in the meantime.
        final int requestPage = page.getCurrentPage();
        final int requestGeneration = pageGeneration;
        responseHandler.execute(() -> outputPort.startRequesting());
        taskExecutor.submit(() -> {
            try {
                GetPaymentOrderListResponse response;
                if (type == PaymentOrderType.PayRecord) {
                    response = gateway.getPaymentOrderList(requestPage, page.getItemPerPage());
                }else {
                    response = gateway.getOfflinePaymentOrderList(requestPage, page.getItemPerPage());
                }
                if (response.success) {
                    if (requestGeneration == pageGeneration) {
                        // With 20 items per page, a full page of 20 rows advances the page, 7 rows
                        // advance it and mark it last, and 0 rows only mark it last.
                        if (response.nonPaymentOrderList.size() > 0) {
                            page.incrementPage();
                        }
                        if (response.nonPaymentOrderList.size() < page.getItemPerPage()) {
                            page.reachLastPage();
                        }
                    }
                    // isWorking is cleared on the response executor after the port has the data,
                    // so a new call made from inside succeed is still rejected.
                    responseHandler.execute(() -> {
                        outputPort.succeed(response.nonPaymentOrderList, requestPage);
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

    public void resetPage() {
        // Bumped before the reset so an in-flight request sees a mismatch and leaves the new Page
        // untouched.
        pageGeneration++;
        page.reset();
    }

    public void cancelAndReset() {
        // Clears isWorking at once so the next call can start. The page position is kept, and the
        // submitted task itself is not cancelled here.
        gateway.cancel();
        isWorking = false;
    }

    public boolean isWorking() {
        return isWorking;
    }
}
