/*
 * Loads order records page by page on a background executor and reports each result on a response
 * executor. A call is ignored while a fetch is running or once the last page is reached. The page
 * counter advances only when a fetch returns records, and a short page marks the end. resetPage
 * starts paging over and bumps a generation counter, so a reply to an earlier request can't move
 * the new paging.
 */
package com.welvoza.reserve.team_order.order_record.interactor;

import com.welvoza.reserve.kitchen_stove.entity.Page;
import com.welvoza.reserve.team_order.order_record.gateway.GetTeamOrderRecordGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class GetTeamOrderRecordUseCase {
    private GetTeamOrderRecordGateway gateway;
    private ExecutorService taskExecutor;
    private Executor responseHandler;
    private GetTeamOrderRecordOutputPort outputPort;
    private Page page = new Page();
    /**
     * Set on the calling thread and cleared only inside the response executor, after the output
     * port has been told, so a new load can't start before the previous result is delivered.
     */
    private volatile boolean isWorking = false;
    /**
     * Incremented by resetPage; each fetch compares the value it captured at start with the
     * current one.
     */
    private volatile int pageGeneration;

    public GetTeamOrderRecordUseCase(GetTeamOrderRecordGateway gateway, ExecutorService taskExecutor, Executor responseHandler, GetTeamOrderRecordOutputPort outputPort) {
        this.outputPort = outputPort;
        this.gateway = gateway;
        this.taskExecutor = taskExecutor;
        this.responseHandler = responseHandler;
    }

    public void getTeamOrderList(String createUserId, String createUserName) {
        if (isWorking) {
            return;
        }
        if (page.isLastPage()) {
            return;
        }
        isWorking = true;
        // Captured before submitting, so the page number sent and the one reported to succeed
        // match even if the counter changes meanwhile.
        final int requestPage = page.getCurrentPage();
        final int requestGeneration = pageGeneration;
        responseHandler.execute(() -> outputPort.startRequesting());
        taskExecutor.submit(() -> {
            try {
                GetTeamOrderRecordResponse response = gateway.getTeamOrderList(createUserId, createUserName,requestPage, page.getItemPerPage());
                if (response.success) {
                    // A reply from before a reset leaves the new paging alone.
                    if (requestGeneration == pageGeneration) {
                        if (response.teamOrderRecords.size() > 0) {
                            page.incrementPage();
                        }
                        // With 10 items per page, a reply of 7 records advances the page and marks
                        // it last, a reply of 10 keeps paging, and 0 records leaves the page
                        // unchanged but marks it last.
                        if (response.teamOrderRecords.size() < page.getItemPerPage()) {
                            page.reachLastPage();
                        }
                    }
                    responseHandler.execute(() -> {
                        outputPort.succeed(response.teamOrderRecords, requestPage);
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

    /**
     * Call this before reloading from the start; a reply still in flight is delivered to the
     * output port but no longer changes Page.
     */
    public void resetPage() {
        pageGeneration++;
        page.reset();
    }

    public boolean isLastPage() {
        return page.isLastPage();
    }

    public boolean isWorking() {
        return isWorking;
    }
}
