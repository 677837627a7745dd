/*
 * Check result with a success flag, empty-by-default error text and invalid ids.
 */
package com.welvoza.reserve.shop.dto;

import java.util.List;

public class CheckFoodEnableDto {
    public boolean success;
    public String errMsg="";
    public List<String> invalidFoodIds;
    public List<String> invalidSetIds;

}
