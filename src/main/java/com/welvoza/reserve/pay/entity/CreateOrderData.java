/*
 * Request data read by HttpCreateOrderRecordGateway.getCreateOrder. It holds order-level strings
 * plus a list of food lines, each with optional set items. isBuffet decides whether the lines or
 * dinnerMoney are sent.
 */
package com.welvoza.reserve.pay.entity;

import java.util.ArrayList;
import java.util.List;

public class CreateOrderData {

    /**
     * When true, listBean is not sent and dinnerMoney goes out as an int.
     */
    public boolean isBuffet;
    public double dinnerMoney;
    /**
     * Starts empty rather than null, so the gateway's loop runs zero times when no foods are
     * added.
     */
    public List<FoodInfo> listBean = new ArrayList<>();
    public String discountId;
public     String      cardId;
    public String supplierId;
    public String orderSource;
    public String orderType;
    public String dinnerTypeId;
    public String dinnerTypeName;
    public String dinnerTimeStart;
    public String dinnerTimeEnd;
    public String shopId;
    public String shopName;
    public String dinnerDate;
    public String reserveRemark;
    public String discountIdList;
    public String addressFullCode;
    /**
     * -1 marks "no address"; the gateway sends this field only when it is 0 or greater.
     */
    public int takeoutAddressId =-1;
    public String addressDetails;
    public String eaterName;
    public String eaterMobile;
    public String planArriveTime;

    //自营餐柜参数才需要
    public String cabinetId;

    /**
     * Sent together with cabinetId only when orderType is "4".
     */
    public String cabinetPeriodConfigId;
    public static class FoodInfo {
        public String foodId;
        public String foodType;
        public String foodClassId;
        public String foodClassName;
        public String specId;
        public String foodName;
        public String foodNum;
        public String foodSpec;
        public List<FoodItem> itemBean = new ArrayList<>();

        public static class FoodItem {
            public String foodId;
            public String specId;
            /**
             * Not read by the gateway, which sends "4" for every set item.
             */
            public String foodType;
            public String foodClassId;
            public String foodClassName;
            public String foodName;
            public String parentId;
            public String foodNum;
            public String foodSpec;
        }
    }
}
