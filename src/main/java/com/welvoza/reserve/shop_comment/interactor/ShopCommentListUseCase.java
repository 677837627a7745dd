/*
 * Loads shop comments one page at a time. The network call runs on a worker executor and the
 * results are delivered to the output port on a separate response executor. A volatile isWorking
 * flag lets only one request run at a time. A Page object tracks the current page and whether the
 * last page has been reached. pageGeneration lets resetPage invalidate replies that are still in
 * flight: a reply whose captured generation no longer matches changes neither the page nor the
 * output port.
 */
package com.welvoza.reserve.shop_comment.interactor;

import com.welvoza.reserve.kitchen_stove.entity.Page;
import com.welvoza.reserve.shop_comment.ShopCommentType;
import com.welvoza.reserve.shop_comment.gateway.ShopCommentListGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class ShopCommentListUseCase {

    private ShopCommentListOutputPort outputPort;
    private ShopCommentListGateway gateway;
    private ExecutorService taskExecutor;
    private Executor responseHandler;
    private Page page = new Page();
    /**
     * Set before the worker task is submitted and cleared only on the response executor, after the
     * output port has been told the result. While it is true, further calls to getShopCommentList
     * are ignored.
     */
    private volatile boolean isWorking = false;
    /**
     * Raised by each resetPage. Every request captures this value, and a reply is acted on only if
     * it still matches.
     */
    private volatile int pageGeneration;

    public ShopCommentListUseCase(ShopCommentListGateway gateway, ExecutorService taskExecutor, Executor responseHandler, ShopCommentListOutputPort outputPort) {
        this.outputPort = outputPort;
        this.gateway = gateway;
        this.taskExecutor = taskExecutor;
        this.responseHandler = responseHandler;
    }

    public void getShopCommentList(String shopId, final ShopCommentType type) {
        // Requests made while a fetch is still running are dropped rather than queued.
        if (isWorking) {
            return;
        }
        if (page.isLastPage()) {
            return;
        }
        isWorking = true;
        // Captured before the async work starts, so the page reported to succeed is the one that
        // was fetched, even after incrementPage has run.
        final int requestPage = page.getCurrentPage();
        final int requestGeneration = pageGeneration;
        responseHandler.execute(() -> {
            outputPort.startRequesting();
        });
        taskExecutor.submit(() -> {
            try {
                // Runs on the worker thread. The page number goes to the gateway as its start
                // argument, together with the page size.
                ShopCommentListResponse response = gateway.getShopCommentList(shopId, type, requestPage, page.getItemPerPage());
                if (response.success) {
                    // An empty page does not advance the page. Because it is shorter than a full
                    // page, it also marks the last page. A reply from before a reset moves neither.
                    if (requestGeneration == pageGeneration) {
                        if (response.commentList.size() > 0) {
                            page.incrementPage();
                        }
                        // A short page ends paging. For example, with 10 items per page, a reply
                        // of 7 advances the page and also marks it the last page, so later calls
                        // return early.
                        if (response.commentList.size() < page.getItemPerPage()) {
                            page.reachLastPage();
                        }
                    }
                    responseHandler.execute(() -> {
                        // Checked again on the response executor because resetPage can run after
                        // the worker's check but before this task runs. In that case the reply is
                        // dropped and isWorking is left as resetPage set it.
                        if (requestGeneration != pageGeneration) {
                            return;
                        }
                        outputPort.succeed(response.commentList, requestPage);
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
                // Gateway or converter exceptions go through the same generation check and end as
                // failed with the exception message, which may be null.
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
     * Call this before switching comment type. Otherwise a last-page flag left from the old type
     * blocks every later request. It frees the busy flag, and a reply to an older request is then
     * dropped.
     */
    public void resetPage() {
        // The generation is raised first, so a reply that finishes during the reset already counts
        // as stale.
        pageGeneration++;
        page.reset();
        isWorking = false;
    }

    public boolean isWorking() {
        return isWorking;
    }
}
