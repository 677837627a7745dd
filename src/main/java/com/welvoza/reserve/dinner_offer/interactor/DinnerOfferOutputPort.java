/*
 * Callbacks that DinnerOfferUseCase invokes on its UI executor: one success or failure call per
 * request, alongside the loading callbacks inherited from IRequestLoadingOutPort.
 */
package com.welvoza.reserve.dinner_offer.interactor;

import com.welvoza.reserve.dinner_offer.dto.ShopDinnerDto;
import com.welvoza.reserve.http.IRequestLoadingOutPort;

import java.util.List;

public interface DinnerOfferOutputPort extends IRequestLoadingOutPort {
    void getDinnerOfferListSuccess(List<ShopDinnerDto> list);

    void getDinnerOfferListFailed(String message);

    void submitSuccess();

    void submitFailure(String message);
}
