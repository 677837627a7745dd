/*
 * Plain mutable holder for one host-meal order as the app uses it.
 * HostMealOrderListDtoToEntityConverter fills it by copying each same-named field of
 * HostMealOrderDto, and GetHostMealOrderListResponse carries lists of it to the output port. Unset
 * fields keep Java defaults: ints 0, booleans false, strings null.
 */
package com.welvoza.reserve.host_meal.entity;

/**
 * The fields mirror HostMealOrderDto one to one, so a field added here must also be added there
 * and copied in convert, or it stays at its default.
 */
public class HostMealOrder {
    public String orderId;
    public String orderSource;
    public String entertainOrderId;
    public int supplierId;
    public int shopId;
    public String shopName;
    public int dinnerId;//套
    public String dinnerName;//套
    public int shopRoomId;//房间--套房
    public String shopRoomName;//房间--套房
    public long shopRoomTimeStart;//房间起--套房
    public long shopRoomTimeEnd;//房间止--套房
    public long dinnerDate;//日期
    public long dinnerTimeStart;//餐起
    public long dinnerTimeEnd;//餐止
    public String supplierUserId;
    public String supplierUserName;
    public String supplierUserMobile;
    public int supplierUserOrgId;
    public String supplierUserOrgName;
    public String entertainOrderType;
    public int orderStatus;
    public int peopleNum;
    public String shopRoomRequire;//套房--要求
    public String foodRequire;
    public String visitPerson;//被访问人
    public String visitReason;//访问原因
    public String companyPerson;//公司
    public String foodDesc;
    public int entertainOrderStatus;
    public int payType;
    public int totalAmount;//总金额
    public int totalPayAmount;//总金额
    public String publicWalletUserId;
    public String publicWalletUserName;
    public int walletPayAmount;
    public int signAmount;
    public boolean signSettleEnable;
    public String createUserId;
    public String createUserName;
    public long createTime;
    public long updateTime;
    public String updateUserId;
    public String updateUserName;

}
