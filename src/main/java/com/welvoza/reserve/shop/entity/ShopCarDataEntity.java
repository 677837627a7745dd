/*
 * Cart snapshot for one booking: the shop, amount, date and time slot, dinner type and fee, pack
 * fee, and the chosen dishes in dataList. copyEntity makes a copy whose dishes are cloned one by
 * one.
 */
package com.welvoza.reserve.shop.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopCarDataEntity implements Serializable {


    public int shopId =0;

    public double order_amount=0;

    public String bookingDate="";

    public String bookingType="";

    public String startBookingTimeFormat = "";//startBookingTimeFormat =10：00
    public String endBookingTimeFormat = "";//endBookingTimeFormat = 11：00
    public int startBooingTime = 0;
    public int endBookingTime = 0;
    //-----------选择点餐类型
    public int dinnerTypeId = 0;
    public String dinnerTypeName = "";//名称
    public double dinnerMoney = 0;//餐费

    public int packFee=0;

    //------------选择的菜品
    public List<ZysFoodVoListEntity> dataList = new ArrayList<>();


    /**
     * Scalars and Strings are copied directly, which is enough because Strings are immutable. Each
     * dish goes through ZysFoodVoListEntity.copyEntity, so spec counts can change in the copy
     * without affecting this cart. An empty dataList yields an empty list in the copy.
     */
    public ShopCarDataEntity copyEntity() {
        ShopCarDataEntity entity = new ShopCarDataEntity();
        entity.shopId = this.shopId;
        entity.order_amount = this.order_amount;
        entity.bookingDate = this.bookingDate;
        entity.bookingType = this.bookingType;
        entity.startBookingTimeFormat = this.startBookingTimeFormat;
        entity.endBookingTimeFormat = this.endBookingTimeFormat;
        entity.startBooingTime = this.startBooingTime;
        entity.endBookingTime = this.endBookingTime;
        entity.dinnerTypeId = this.dinnerTypeId;
        entity.dinnerTypeName = this.dinnerTypeName;
        entity.dinnerMoney = this.dinnerMoney;
        entity.packFee = this.packFee;

        if (dataList.size() > 0) {
            for (ZysFoodVoListEntity zysFood : dataList) {
                entity.dataList.add(zysFood.copyEntity());
            }
        }

        return entity;
    }

}
