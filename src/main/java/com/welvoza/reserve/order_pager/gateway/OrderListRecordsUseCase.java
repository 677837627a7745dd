/*
 * Loads an order list one page at a time on a task executor and hands each result to the output
 * port on the response executor. A Page object tracks the next page to fetch and whether the last
 * page was reached. isWorking drops calls while a request runs, and pageGeneration lets resetPage
 * stop page updates from requests that began before the reset. Page 1 results replace the shown
 * list, later pages are appended, and failures go to getOrderListFailed.
 */
package com.welvoza.reserve.order_pager.gateway;

import android.text.TextUtils;

import com.welvoza.reserve.kitchen_stove.entity.Page;
import com.welvoza.reserve.order_pager.adapter.OrderType;
import com.welvoza.reserve.order_pager.dto.OrderListBean;
import com.melvenex.canteen.http.zys.ZysHttpResponse;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class OrderListRecordsUseCase implements OrderListInputPort {

    private OrderListRecordGateway mGateway;
    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;
    private OrderListOutputPort mOutputPort;
    private volatile boolean isWorking = false;
    private Page page = new Page();
    /**
     * Incremented by resetPage. A response only advances the Page if the generation captured when
     * its request started still matches.
     */
    private volatile int pageGeneration;

    public OrderListRecordsUseCase(HttpOrderListRecordGateway gateway,
                                   ExecutorService taskExecutor,
                                   Executor responseHandler,
                                   OrderListOutputPort outputPort) {
        mGateway = gateway;
        mTaskExecutor = taskExecutor;
        mResponseHandler = responseHandler;
        mOutputPort = outputPort;
    }

    @Override
    public void toOrderList(OrderType orderType) {
        if (isWorking == true) {
            return;
        }
        if (page.isLastPage() == true) {
            return;
        }
        isWorking = true;
        // The page number and generation are captured before submitting, so the request and its
        // later checks use the values from call time even if resetPage runs meanwhile.
        final int requestPage = page.getCurrentPage();
        final int requestGeneration = pageGeneration;
        mTaskExecutor.submit(() -> {
            ZysHttpResponse<OrderListBean> orderRes = mGateway.toGetOrderList(orderType, requestPage, page.getItemPerPage());
            if (TextUtils.isEmpty(orderRes.errorMessage)) {
                if (requestGeneration == pageGeneration) {
                    // Only a non-empty page advances the page number, so an empty response leaves
                    // it in place.
                    if (orderRes.data.getList().size() > 0) {
                        page.incrementPage();
                    }
                    // A short page ends paging. With a page size of 10, a response of 7 items
                    // marks the last page, and later calls return early; a full page of 10 leaves
                    // paging open.
                    if (orderRes.data.getList().size() < page.getItemPerPage()) {
                        page.reachLastPage();
                    }
                }
                // The page just fetched, taken when the request started, decides whether to show or
                // append.
                mResponseHandler.execute(() -> {
                    if (requestPage == 1) {
                        mOutputPort.showOrderList(orderRes);
                    } else {
                        mOutputPort.appendOrderList(orderRes);
                    }
                });
                // The flag is cleared on the task thread right after the callback is scheduled, so
                // a new call may start before the previous result reaches the output port.
                isWorking = false;
            } else {
                mResponseHandler.execute(() -> {
                    mOutputPort.getOrderListFailed(orderRes);
                });
                isWorking = false;
            }
        });
    }

    /**
     * 重置页码
     */
    public void resetPage() {
        pageGeneration++;
        page.reset();
    }

    /**
     * Asks the gateway to cancel and clears the busy flag at once, so the next toOrderList call is
     * accepted.
     */
    public void cancel(){
        mGateway.cancel();
        isWorking = false;
    }
}
