/*
 * Builds an EntertainOrder entity from the parsed detail DTO. It copies each scalar field across
 * unchanged and then rebuilds the dish list from the DTO's detail list.
 */
package com.welvoza.reserve.rooms_host_order_detail.gateway;

import com.welvoza.reserve.rooms_host_order_detail.entity.EntertainOrder;
import com.welvoza.reserve.rooms_host_order_detail.gateway.dto.EntertainOrderDishDto;
import com.welvoza.reserve.rooms_host_order_detail.gateway.dto.EntertainOrderDto;

import java.util.ArrayList;

public class EntertainOrderDtoToEntityConverter {
    /**
     * The DTO must not be null; the first field read would throw a NullPointerException. String
     * fields are shared by reference, not duplicated.
     */
    public EntertainOrder convert(EntertainOrderDto entertainOrderDto) {
        EntertainOrder order = new EntertainOrder();
        order.orderId = entertainOrderDto.orderId;
        order.orderSource = entertainOrderDto.orderSource;
        order.entertainOrderId = entertainOrderDto.entertainOrderId;
        order.supplierId = entertainOrderDto.supplierId;
        order.shopId = entertainOrderDto.shopId;
        order.shopName = entertainOrderDto.shopName;
        order.dinnerId = entertainOrderDto.dinnerId;
        order.dinnerName = entertainOrderDto.dinnerName;
        order.shopRoomId = entertainOrderDto.shopRoomId;
        order.shopRoomName = entertainOrderDto.shopRoomName;
        order.shopRoomTimeStart = entertainOrderDto.shopRoomTimeStart;
        order.shopRoomTimeEnd = entertainOrderDto.shopRoomTimeEnd;
        order.dinnerDate = entertainOrderDto.dinnerDate;
        order.dinnerTimeStart = entertainOrderDto.dinnerTimeStart;
        order.dinnerTimeEnd = entertainOrderDto.dinnerTimeEnd;
        order.supplierUserId = entertainOrderDto.supplierUserId;
        order.supplierUserName = entertainOrderDto.supplierUserName;
        order.supplierUserMobile = entertainOrderDto.supplierUserMobile;
        order.supplierUserOrgId = entertainOrderDto.supplierUserOrgId;
        order.supplierUserOrgName = entertainOrderDto.supplierUserOrgName;
        order.entertainOrderType = entertainOrderDto.entertainOrderType;
        order.orderStatus = entertainOrderDto.orderStatus;
        order.peopleNum = entertainOrderDto.peopleNum;
        order.shopRoomRequire = entertainOrderDto.shopRoomRequire;
        order.foodRequire = entertainOrderDto.foodRequire;
        order.visitPerson = entertainOrderDto.visitPerson;
        order.visitReason = entertainOrderDto.visitReason;
        order.companyPerson = entertainOrderDto.companyPerson;
        order.foodDesc = entertainOrderDto.foodDesc;
        order.entertainOrderStatus = entertainOrderDto.entertainOrderStatus;
        order.payType = entertainOrderDto.payType;
        order.totalAmount = entertainOrderDto.totalAmount;
        order.totalPayAmount = entertainOrderDto.totalPayAmount;
        order.publicWalletUserId = entertainOrderDto.publicWalletUserId;
        order.publicWalletUserName = entertainOrderDto.publicWalletUserName;
        order.walletPayAmount = entertainOrderDto.walletPayAmount;
        order.signAmount = entertainOrderDto.signAmount;
        order.signSettleEnable = entertainOrderDto.signSettleEnable;
        order.createUserId = entertainOrderDto.createUserId;
        order.createUserName = entertainOrderDto.createUserName;
        order.createTime = entertainOrderDto.createTime;
        order.updateTime = entertainOrderDto.updateTime;
        order.updateUserId = entertainOrderDto.updateUserId;
        order.updateUserName = entertainOrderDto.updateUserName;
        // A missing detail list leaves entertainOrderDishList null, while an empty one gives an
        // empty ArrayList. For example, a DTO with three dishes yields a list of those same three
        // objects in the same order.
        if (entertainOrderDto.entertainOrderDetailResList != null) {
            order.entertainOrderDishList = new ArrayList<>();
            for (EntertainOrderDishDto dish : entertainOrderDto.entertainOrderDetailResList) {
                // The DTO's dish objects are changed in place. entertainOrderDetailId is copied
                // into detailId and entertainOrderId into orderId, so code that reads the list
                // through its ZysOrderDetailListEntity type sees those ids. Because the objects
                // are shared, the DTO's dishes show the change as well.
                dish.detailId = dish.entertainOrderDetailId;
                dish.orderId = dish.entertainOrderId;
                // This compiles only because EntertainOrderDishDto is a subtype of
                // ZysOrderDetailListEntity. The object is added as is, without being copied.
                order.entertainOrderDishList.add(dish);
            }
        }
        return order;
    }
}
