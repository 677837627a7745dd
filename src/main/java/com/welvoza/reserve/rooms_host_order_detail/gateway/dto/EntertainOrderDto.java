/*
 * Plain data holder for one entertain order as the gateway carries it. It has public mutable
 * fields and no behaviour, and its dish lines are in entertainOrderDetailResList.
 */
package com.welvoza.reserve.rooms_host_order_detail.gateway.dto;

import java.util.List;

public class EntertainOrderDto {
    public String orderId;
    public int orderStatus;
    public String orderSource;
    public String entertainOrderId;
    public long createTime;
    public long updateTime;
    public String createUserId;
    public String createUserName;
    public String updateUserId;
    public String updateUserName;
    public int shopId;
    public String shopName;
    public long dinnerDate;
    public int dinnerId;
    public String dinnerName;
    public String shopRoomRequire;
    public int shopRoomId;
    public String shopRoomName;
    public long dinnerTimeStart;
    public long dinnerTimeEnd;
    public int peopleNum;
    public String companyPerson;
    public String visitReason;
    public String visitPerson;
    public String foodRequire;
    public String foodDesc;
    /**
     * Amounts are integers. The presenter shows the entity fields of the same names as value
     * divided by 100, so 12345 is shown as 123.45.
     */
    public int totalAmount;
    public int walletPayAmount;
    /**
     * The presenter maps the entity's matching code to a channel label, and any code it does not
     * list is shown as "--".
     */
    public int payType;
    public int signAmount;
    public int totalPayAmount; // 实收金额
    public String supplierUserId;
    public String supplierUserName;
    public String   supplierUserMobile;
    public int supplierId;
    public String publicWalletUserId;
    public String publicWalletUserName;
    public long shopRoomTimeStart;
    public long shopRoomTimeEnd;
    public boolean signSettleEnable;
    public int supplierUserOrgId;
    public String supplierUserOrgName;
    /**
     * The presenter compares this to the strings "1" and "2", and only "2" adds the visitor rows.
     */
    public String entertainOrderType;
    /**
     * On the entity, status 1 enables the cancel button, and status 2 or 3 adds the money rows.
     */
    public int entertainOrderStatus;
    public List<EntertainOrderDishDto> entertainOrderDetailResList;
}
