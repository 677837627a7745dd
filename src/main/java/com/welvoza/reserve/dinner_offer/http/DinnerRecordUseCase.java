/*
 * Moves the DinnerRecordGatyeway list and cancel requests onto the network executor and delivers
 * their outcome on the UI executor through DinnerRecordOutputPort. One isWorking flag covers both
 * operations, so a list load and a delete never overlap, and a call made meanwhile is dropped
 * without callbacks. Every accepted call is bracketed by startRequest and finishRequest on the
 * port.
 */
package com.welvoza.reserve.dinner_offer.http;

import android.text.TextUtils;

import com.welvoza.reserve.dinner_offer.adapter.record.RecordViewModel;
import com.welvoza.reserve.dinner_offer.dto.DinnerOfferDto;
import com.welvoza.reserve.dinner_offer.interactor.DinnerRecordInputPort;
import com.welvoza.reserve.dinner_offer.interactor.DinnerRecordOutputPort;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysHttpResponse;

import java.net.HttpURLConnection;

public class DinnerRecordUseCase implements DinnerRecordInputPort {

    private volatile boolean isWorking = false;
    private DinnerRecordGatyeway dinnerRecordGatyeway = new DinnerRecordGatyeway();
    private DinnerRecordOutputPort outputPort;

    public DinnerRecordUseCase(DinnerRecordOutputPort outputPort) {
        this.outputPort = outputPort;
    }

    @Override
    public void toDinnerOfferList(String start) {
        if (isWorking) {
            return;
        }
        isWorking = true;
        outputPort.startRequest();
        ExecutorProvider.getInstance().networkExecutor().execute(() -> {
            ZysHttpResponse<DinnerOfferDto> res = dinnerRecordGatyeway.toDinnerOfferList(start);
            ExecutorProvider.getInstance().uiExecutor().execute(() -> {
                if (res.success) {
                    outputPort.requestSuccess(res.data);
                } else {
                    outputPort.requestFailed(res.errorMessage);
                }
                outputPort.finishRequest();
                isWorking = false;
            });
        });
    }

    @Override
    public void deleteItem(RecordViewModel vm, int position) {
        if (isWorking) {
            return;
        }
        isWorking = true;
        outputPort.startRequest();
        ExecutorProvider.getInstance().networkExecutor().execute(() -> {
            StringResponse res = dinnerRecordGatyeway.deleteItem(vm.dinnerId);
            ExecutorProvider.getInstance().uiExecutor().execute(() -> {
                // Only HTTP 200 counts as a successful delete; any other code, including other 2xx
                // codes, goes to deleteFaild.
                if (res.httpCode == HttpURLConnection.HTTP_OK) {
                    outputPort.deleteSuccess(position);
                } else
                    outputPort.deleteFaild(TextUtils.isEmpty(res.errorMessage) ? res.response : res.errorMessage);
                outputPort.finishRequest();
                // Reset last, after finishRequest, so the next list load or delete can be
                // accepted.
                isWorking = false;
            });

        });
    }
}
