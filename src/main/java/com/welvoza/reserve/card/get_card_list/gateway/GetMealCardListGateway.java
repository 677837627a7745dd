/*
 * Contract for fetching the meal card list, with cancel to abort a pending request.
 */
package com.welvoza.reserve.card.get_card_list.gateway;

import com.welvoza.reserve.card.get_card_list.interactor.GetMealCardListResponse;

public interface GetMealCardListGateway {
    void cancel();

    GetMealCardListResponse getMealCardList();
}
