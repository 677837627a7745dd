/*
 * Same fields as CheckFoodEnableDto: success flag, error text, invalid food and set ids.
 */
package com.welvoza.reserve.shop.entity;

import java.util.List;

public class CheckFoodEnableResponse {
    public boolean success;
    public String errMsg="";
    public List<String> invalidFoodIds;
    public List<String> invalidSetIds;

}
