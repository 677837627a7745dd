/*
 * Pairs a shop's numeric id with its display name.
 */
package com.welvoza.reserve.setting_pager.dto;

public class SupplementLimitDto {
    public int shopId;
    public String shopName;
}
