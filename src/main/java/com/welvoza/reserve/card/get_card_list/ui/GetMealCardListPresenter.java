/*
 * Turns use-case callbacks into view calls: a start shows a loading indicator with a fixed
 * message, and either outcome hides it before showing the list or the error.
 */
package com.welvoza.reserve.card.get_card_list.ui;

import com.welvoza.reserve.card.MealCard;
import com.welvoza.reserve.card.get_card_list.interactor.GetMealCardListOutputPort;

import java.util.List;

public class GetMealCardListPresenter implements GetMealCardListOutputPort {
    private GetMealCardListView view;

    public GetMealCardListPresenter(GetMealCardListView view) {
        this.view = view;
    }

    @Override
    public void startRequesting() {
        view.showLoading("正在更新");
    }

    @Override
    public void succeed(List<MealCard> mealCardList) {
        // Hides the indicator first so it is gone before the result appears.
        view.hideLoading();
        view.showMealCardList(mealCardList);
    }

    @Override
    public void failed(String errorMessage) {
        view.hideLoading();
        view.showErrorMessage(errorMessage);
    }
}
