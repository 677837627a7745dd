/*
 * Display-ready strings for one record row, as RecordAdapter.setDate fills them from a
 * DinnerItemDto.
 */
package com.welvoza.reserve.dinner_offer.adapter.record;

/**
 * 说明: 数据模型
 */

public class RecordViewModel {
    public String dinnerId;
    public String dinnerName;
    public String dinnerState;
    public String shopName;//商家名称
    public String eatTime;
    public String dinnerOfferTime;

}
