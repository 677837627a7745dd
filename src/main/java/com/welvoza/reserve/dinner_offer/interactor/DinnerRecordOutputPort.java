/*
 * Callbacks that DinnerRecordUseCase invokes on its UI executor; deleteSuccess receives the
 * position passed to deleteItem, and the failure callbacks receive a message to show.
 */
package com.welvoza.reserve.dinner_offer.interactor;

import com.welvoza.reserve.dinner_offer.dto.DinnerOfferDto;
import com.welvoza.reserve.http.IRequestLoadingOutPort;

public interface DinnerRecordOutputPort extends IRequestLoadingOutPort {
    void requestSuccess(DinnerOfferDto data);

    void requestFailed(String message);

    void deleteSuccess(int position);

    void deleteFaild(String message);
}
