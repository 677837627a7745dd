/*
 * Contract for fetching a list of entries for the given shopIds string.
 */
package com.welvoza.reserve.get_score.get_dish_month.gateway;

import com.welvoza.reserve.get_score.get_dish_month.interactor.GetShopScoreResponse;

public interface GetShopScoreGateway {
    GetShopScoreResponse getShopScore(String shopIds);
}
