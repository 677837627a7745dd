/*
 * Receives the stages of a shop-score request: the start, then the returned score list or an error
 * message.
 */
package com.welvoza.reserve.get_score.get_dish_month.interactor;

import com.welvoza.reserve.get_score.get_dish_month.gateway.dto.ShopScoreDto;

import java.util.List;

public interface GetShopScoreOutputPort {
    void startRequesting();

    void succeed(List<ShopScoreDto> list);

    void failed(String errorMessage);

}
