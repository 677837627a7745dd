/*
 * Screen-side contract driven by the presenter: a result callback plus loading and error dialogs.
 */
package com.welvoza.reserve.get_score.get_dish_month.ui;

import com.welvoza.reserve.get_score.get_dish_month.gateway.dto.ShopScoreDto;

import java.util.List;

public interface GetShopScoreView {

    /**
     * Receives the score list the use case got on success.
     */
    void getShopScoreSucceed(List<ShopScoreDto> dtoList);

    /**
     * 显示消息框
     */
    void showLoading(String message);

    /**
     * 隐藏消息框
     */
    void hideLoading();

    /**
     * 显示错误框
     */
    void showErrorMessage(String errorMessage);

}
