/*
 * Display operations the presenter drives: a loading indicator with its message, an error message,
 * and the card list.
 */
package com.welvoza.reserve.card.get_card_list.ui;

import com.welvoza.reserve.card.MealCard;

import java.util.List;

public interface GetMealCardListView {
    void showLoading(String message);
    void hideLoading();
    void showErrorMessage(String message);
    void showMealCardList(List<MealCard> mealCardList);
}
