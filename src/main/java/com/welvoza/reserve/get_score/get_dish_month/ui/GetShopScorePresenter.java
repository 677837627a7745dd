/*
 * Turns output-port callbacks into view calls. startRequesting shows a loading box with a fixed
 * message. succeed hides the box and hands the list to the view. failed only hides the box.
 */
package com.welvoza.reserve.get_score.get_dish_month.ui;

import com.welvoza.reserve.get_score.get_dish_month.gateway.dto.ShopScoreDto;
import com.welvoza.reserve.get_score.get_dish_month.interactor.GetShopScoreOutputPort;

import java.util.List;

public class GetShopScorePresenter implements GetShopScoreOutputPort {

    private GetShopScoreView view;

    public GetShopScorePresenter(GetShopScoreView view) {
        this.view = view;
    }

    @Override
    public void startRequesting() {
        view.showLoading("正在获取食堂评分");
    }

    @Override
    public void succeed(List<ShopScoreDto> dtoList) {
        view.hideLoading();
        view.getShopScoreSucceed(dtoList);
    }

    @Override
    public void failed(String errorMessage) {
        view.hideLoading();
    }

}
