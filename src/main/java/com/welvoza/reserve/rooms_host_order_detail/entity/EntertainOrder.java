/*
 * Holds one entertain order's full detail as plain public fields, filled one-to-one from the
 * detail DTO by EntertainOrderDtoToEntityConverter. It covers shop, room and dinner slots, the
 * supplier user, requirements, payment amounts, status codes and audit fields. The dish list holds
 * the DTO's own dish objects under their ZysOrderDetailListEntity type.
 */
package com.welvoza.reserve.rooms_host_order_detail.entity;

import com.welvoza.reserve.order_pager.entity.ZysOrderDetailListEntity;

import java.util.List;

public class EntertainOrder {
    public String orderId;
    public String orderSource;
    public String entertainOrderId;
    public int supplierId;
    public int shopId;
    public String shopName;
    public int dinnerId;
    public String dinnerName;
    public int shopRoomId;
    public String shopRoomName;
    public long shopRoomTimeStart;
    public long shopRoomTimeEnd;
    public long dinnerDate;
    public long dinnerTimeStart;
    public long dinnerTimeEnd;
    public String supplierUserId;
    public String supplierUserName;
    public String supplierUserMobile;
    public int supplierUserOrgId;
    public String supplierUserOrgName;
    public String entertainOrderType;
    public int orderStatus;
    public int peopleNum;
    public String shopRoomRequire;
    public String foodRequire;
    public String visitPerson;
    public String visitReason;
    public String companyPerson;
    public String foodDesc;
    public int entertainOrderStatus;
    public int payType;
    public int totalAmount;
    public int totalPayAmount;
    public String publicWalletUserId;
    public String publicWalletUserName;
    public int walletPayAmount;
    public int signAmount;
    public boolean signSettleEnable;
    /**
     * Null when the DTO carried no dish list, so readers must null-check. Otherwise its elements
     * are the same EntertainOrderDishDto instances the DTO held, with detailId and orderId already
     * filled in.
     */
    public List<ZysOrderDetailListEntity> entertainOrderDishList;
    public String createUserId;
    public String createUserName;
    public long createTime;
    public long updateTime;
    public String updateUserId;
    public String updateUserName;
}
