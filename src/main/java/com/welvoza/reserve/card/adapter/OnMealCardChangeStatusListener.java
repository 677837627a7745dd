/*
 * Callback the card list uses to report a tap on a card's change button.
 */
package com.welvoza.reserve.card.adapter;

import com.welvoza.reserve.card.MealCard;

public interface OnMealCardChangeStatusListener {
    void onClickChange(MealCard mealCard);
}
