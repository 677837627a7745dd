/*
 * Copies server order DTOs field for field into RoomsOrder entities, with no renaming, unit change
 * or validation. convertList applies convert to each element in order and returns a fresh list,
 * which the gateway places in its response.
 */
package com.welvoza.reserve.rooms.gateway;

import com.welvoza.reserve.rooms.entity.RoomsOrder;
import com.welvoza.reserve.rooms.gateway.dto.RoomsOrderDto;

import java.util.ArrayList;
import java.util.List;

public class RoomsOrderListDtoToEntityConverter {
    /**
     * A null or empty input gives a new empty list, never null. Callers such as the use case can
     * therefore call size() on the result without a null check.
     */
    public List<RoomsOrder> convertList(List<RoomsOrderDto> dtoList) {
        List<RoomsOrder> entityList = new ArrayList<>();
        if (dtoList != null && dtoList.size() > 0) {
            for (RoomsOrderDto dto : dtoList) {
                entityList.add(convert(dto));
            }
        }
        return entityList;
    }

    /**
     * dto must not be null. A null element inside the list throws NullPointerException at the
     * first field read, and that aborts the whole convertList call.
     */
    public RoomsOrder convert(RoomsOrderDto dto) {
        // A new entity is built on every call, so the entity and the DTO are separate objects. The
        // String fields are copied as references.
        RoomsOrder entity = new RoomsOrder();
        entity.orderId = dto.orderId;
        entity.orderSource = dto.orderSource;
        entity.entertainOrderId = dto.entertainOrderId;
        entity.supplierId = dto.supplierId;
        entity.shopId = dto.shopId;
        entity.shopName = dto.shopName;
        entity.dinnerId = dto.dinnerId;
        entity.dinnerName = dto.dinnerName;
        entity.shopRoomId = dto.shopRoomId;
        entity.shopRoomName = dto.shopRoomName;
        entity.shopRoomTimeStart = dto.shopRoomTimeStart;
        entity.shopRoomTimeEnd = dto.shopRoomTimeEnd;
        entity.dinnerDate = dto.dinnerDate;
        entity.dinnerTimeStart = dto.dinnerTimeStart;
        entity.dinnerTimeEnd = dto.dinnerTimeEnd;
        entity.supplierUserId = dto.supplierUserId;
        entity.supplierUserName = dto.supplierUserName;
        entity.supplierUserMobile = dto.supplierUserMobile;
        entity.supplierUserOrgId = dto.supplierUserOrgId;
        entity.supplierUserOrgName = dto.supplierUserOrgName;
        entity.entertainOrderType = dto.entertainOrderType;
        entity.orderStatus = dto.orderStatus;
        entity.peopleNum = dto.peopleNum;
        entity.shopRoomRequire = dto.shopRoomRequire;
        entity.foodRequire = dto.foodRequire;
        entity.visitPerson = dto.visitPerson;
        entity.visitReason = dto.visitReason;
        entity.companyPerson = dto.companyPerson;
        entity.foodDesc = dto.foodDesc;
        entity.entertainOrderStatus = dto.entertainOrderStatus;
        entity.payType = dto.payType;
        // Amounts stay as the ints the server sent. Any scaling for display is left to whoever
        // reads the entity.
        entity.totalAmount = dto.totalAmount;
        entity.totalPayAmount = dto.totalPayAmount;
        entity.publicWalletUserId = dto.publicWalletUserId;
        entity.publicWalletUserName = dto.publicWalletUserName;
        entity.walletPayAmount = dto.walletPayAmount;
        entity.signAmount = dto.signAmount;
        entity.signSettleEnable = dto.signSettleEnable;
        entity.createUserId = dto.createUserId;
        entity.createUserName = dto.createUserName;
        entity.createTime = dto.createTime;
        entity.updateTime = dto.updateTime;
        entity.updateUserId = dto.updateUserId;
        entity.updateUserName = dto.updateUserName;
        return entity;
    }
}
