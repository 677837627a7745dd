/*
 * Plain result holder in which success decides whether mealCardList or errorMessage is the field
 * that gets read.
 */
package com.welvoza.reserve.card.get_card_list.interactor;

import com.welvoza.reserve.card.MealCard;

import java.util.List;

public class GetMealCardListResponse {
    public boolean success;
    public List<MealCard> mealCardList;
    public String errorMessage;
}
