/*
 * Runs a shop search on a background executor and posts the outcome back through a separate
 * response executor to the output port. Each call first signals startRequest, then the gateway
 * call runs on the task executor. The matching success or failure callback is scheduled on the
 * response handler. The shared counter latestSearch decides whether a finished result is still
 * wanted when it arrives.
 */
package com.welvoza.reserve.search_pager.ui.gateway;

import com.welvoza.reserve.home_pager.entity.ShopListEntity;
import com.welvoza.reserve.search_pager.dto.SearchListDto;
import com.melvenex.canteen.http.zys.ZysHttpResponse;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class SearchListRecordsUseCase implements SearchListInputPort {
    /**
     * Number of the newest search asked for. Each search is sent, but only the newest one's result
     * is delivered, so an older reply cannot overwrite the list of a later search.
     */
    private volatile int latestSearch = 0;

    private SearchListRecordGateway mGateway;
    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;
    private SearchListOutputPort mOutputPort;

    public SearchListRecordsUseCase(SearchListRecordGateway gateway, ExecutorService taskExecutor, Executor responseHandler, SearchListOutputPort outputPort) {
        mGateway = gateway;
        mTaskExecutor = taskExecutor;
        mResponseHandler = responseHandler;
        mOutputPort = outputPort;
    }

    @Override
    public void toSearchlsList(String shopName, String supplierId, String superSupplierID, String start, String limit) {
        // Each call takes the next number: the first search gets 1, the next gets 2. Only the
        // callback whose captured number still equals latestSearch is delivered.
        final int search = ++latestSearch;

        // startRequest is called on the caller's thread before the work is submitted, so the UI
        // can show loading right away.
        mOutputPort.startRequest();
        mTaskExecutor.submit(() -> {
            ShopListEntity shopListEntity;
            try {
                shopListEntity = mGateway.toGetSearchList(shopName, supplierId, superSupplierID, start, limit);
            } catch (Exception e) {
                // A gateway exception becomes a response whose errorMessage is the exception text;
                // with no message, errorMessage is null.
                ZysHttpResponse<SearchListDto> response = new ZysHttpResponse<>();
                response.errorMessage = e.getMessage();
                mResponseHandler.execute(() -> {
                    // The check runs inside the response executor, so it compares against the
                    // newest search at delivery time, not at completion time.
                    if (search != latestSearch) {
                        return;
                    }
                    mOutputPort.getSearchListFailed(response);
                });
                return;
            }
            mResponseHandler.execute(() -> {
                if (search != latestSearch) {
                    return;
                }
                mOutputPort.getSearchListSuccess(shopListEntity);
            });
        });
    }
}
