/*
 * One order line for either a food or a goods item. Food fields hold a name, spec, price and
 * fractional count, while goods fields hold a name, sell amount and count. OrderItemView
 * multiplies price by count and divides by 100 to show the amount.
 */
package com.welvoza.reserve.order_pager.dto;

import java.util.List;

public class ZysOrderDetailListDto {
    public String detailId;
    public int foodId;
    public String foodName;
    public int foodClassId;
    public String foodClassName;
    public int foodPrice;
    public int foodOriPrice;
    public int foodSetId;
    public int goodsSellAmount;
    public String goodsName;
    public double goodsNum;
    public int retailEnable;
    public int shopId;
    public int foodSpecId;
    public String foodSpec;
    public double foodNum;
    public int foodType;
    public int supplierId;
    public String orderId;
    public int orderStatus;
    public String parentDetailId;
    public long dinnerDate;
    public int dinnerTypeId;
    public String dinnerTypeName;
    public int refundStatus;
    public int updateUserId;
    public String updateUserName;
    public int createUserId;
    public String createUserName;
    public String foodUnit;
    public int foodTemplateId;
    public long createTime;
    public long updateTime;
    /**
     * Nested lines of the same type, which OrderItemView lists by name, spec and count.
     */
    public List<ZysOrderDetailListDto> subList;
}
