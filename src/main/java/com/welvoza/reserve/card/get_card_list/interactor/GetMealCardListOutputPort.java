/*
 * Callbacks a meal-card list request uses to report starting, a loaded list, or an error.
 */
package com.welvoza.reserve.card.get_card_list.interactor;

import com.welvoza.reserve.card.MealCard;

import java.util.List;

public interface GetMealCardListOutputPort {
    void startRequesting();

    void succeed(List<MealCard> mealCardList);

    void failed(String errorMessage);
}
