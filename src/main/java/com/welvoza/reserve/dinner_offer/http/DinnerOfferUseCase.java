/*
 * Runs the DinnerOfferGateway requests on the network executor and reports their results on the UI
 * executor through the output port. A single isWorking flag lets only one request of either kind
 * run at a time, and a call made while one is pending is dropped with no callback. Each accepted
 * call drives the port through startRequest, then one success or failure callback, then
 * finishRequest.
 */
package com.welvoza.reserve.dinner_offer.http;

import com.welvoza.reserve.dinner_offer.dto.ShopDinnerDto;
import com.welvoza.reserve.dinner_offer.interactor.DinnerOfferInputPort;
import com.welvoza.reserve.dinner_offer.interactor.DinnerOfferOutputPort;
import com.welvoza.reserve.shop.entity.BookingTypeEntity;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysHttpResponse;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Set;

public class DinnerOfferUseCase implements DinnerOfferInputPort {
    /**
     * Set on the calling thread and cleared on the UI executor; volatile so that the clear is seen
     * by whichever thread makes the next call.
     */
    private volatile boolean isWorking = false;
    private DinnerOfferGateway dinnerOfferGateway = new DinnerOfferGateway();
    private DinnerOfferOutputPort outputPort;

    public DinnerOfferUseCase(DinnerOfferOutputPort outputPort) {
        this.outputPort = outputPort;
    }

    @Override
    public void toDinnerOfferList(String supplierId) {
        if (isWorking) {
            return;
        }
        isWorking = true;
        outputPort.startRequest();
        ExecutorProvider.getInstance().networkExecutor().execute(() -> {
            // Runs on the network executor; the result is captured and handed to the UI executor
            // so that every port callback happens there.
            ZysHttpResponse<List<ShopDinnerDto>> res = dinnerOfferGateway.toDinnerOfferList(supplierId);
            ExecutorProvider.getInstance().uiExecutor().execute(() -> {
                if (res.success) {
                    outputPort.getDinnerOfferListSuccess(res.data);
                } else {
                    outputPort.getDinnerOfferListFailed(res.errorMessage);
                }
                outputPort.finishRequest();
                // Cleared only after the callbacks, so a new request started from inside a
                // callback is still ignored.
                isWorking = false;
            });
        });
    }

    @Override
    public void submit(String dinnerDate, String shopId, Set<BookingTypeEntity> listSelected) {
        if (isWorking) {
            return;
        }
        isWorking = true;
        outputPort.startRequest();
        ExecutorProvider.getInstance().networkExecutor().execute(() -> {
            StringResponse res = dinnerOfferGateway.toDinnerSubmit(dinnerDate, shopId, listSelected);
            ExecutorProvider.getInstance().uiExecutor().execute(() -> {
                // Success is judged by HTTP 200 alone; otherwise the first entry of the error list
                // is reported, falling back to errorMessage when that list is null or empty.
                if (res.httpCode == HttpURLConnection.HTTP_OK) {
                    outputPort.submitSuccess();
                } else if (res.getErrors() != null && res.getErrors().size() > 0) {
                    outputPort.submitFailure(res.getErrors().get(0));
                } else {
                    outputPort.submitFailure(res.errorMessage);
                }
                outputPort.finishRequest();
                isWorking = false;
            });
        });
    }
}
