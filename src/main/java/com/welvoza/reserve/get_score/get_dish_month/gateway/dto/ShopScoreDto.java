/*
 * Carries one shop's identifier and its total score as plain public fields.
 */
package com.welvoza.reserve.get_score.get_dish_month.gateway.dto;

public class ShopScoreDto {
    public String shopId;
    public int totalScore;
}
