/*
 * Holds a gateway's shop-score result: a success flag, an error message, and the score list passed
 * on when the request succeeds.
 */
package com.welvoza.reserve.get_score.get_dish_month.interactor;

import com.welvoza.reserve.get_score.get_dish_month.gateway.dto.ShopScoreDto;

import java.util.List;

public class GetShopScoreResponse {

    public boolean success;
    public String errorMessage;
    public List<ShopScoreDto> dishMonthSales;

}
