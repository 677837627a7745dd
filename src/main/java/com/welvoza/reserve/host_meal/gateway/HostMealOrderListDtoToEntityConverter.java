/*
 * Turns the parsed order DTOs from the order-list reply into HostMealOrder entities.
 * HttpHostMealOrderListGateway passes the reply's data list to convertList. convertList walks that
 * list and hands each element to convert, which copies every field by name into a new object.
 */
package com.welvoza.reserve.host_meal.gateway;

import com.welvoza.reserve.host_meal.entity.HostMealOrder;
import com.welvoza.reserve.host_meal.gateway.dto.HostMealOrderDto;

import java.util.ArrayList;
import java.util.List;

public class HostMealOrderListDtoToEntityConverter {
    /**
     * Never returns null: a null or empty input yields a new empty list, so
     * GetHostMealOrderListUseCase can call size() on a successful result directly.
     */
    public List<HostMealOrder> convertList(List<HostMealOrderDto> roomsOrderListDto){
        List<HostMealOrder> hostMealOrderList=new ArrayList<>();
        if(roomsOrderListDto!=null&&roomsOrderListDto.size()>0){
            // Output order matches input order, one entity per element. A null element is not
            // skipped: convert reads from it at once and throws NullPointerException.
            for(HostMealOrderDto roomsOrderDto:roomsOrderListDto){
                hostMealOrderList.add(convert(roomsOrderDto));
            }
        }
        return hostMealOrderList;
    }

    /**
     * Field-by-field copy with no conversion or validation. Zero ints, false booleans and null
     * strings pass through unchanged, and string references are shared with the DTO rather than
     * duplicated. Because the two classes declare the same fields, every field added to both also
     * needs a line here.
     */
    public HostMealOrder convert(HostMealOrderDto roomsOrderDto){
        HostMealOrder hostMealOrder=new HostMealOrder();
        hostMealOrder.orderId=roomsOrderDto.orderId;
        hostMealOrder.orderSource =roomsOrderDto.orderSource;
        hostMealOrder.entertainOrderId=roomsOrderDto.entertainOrderId;
        hostMealOrder.supplierId=roomsOrderDto.supplierId;
        hostMealOrder.shopId=roomsOrderDto.shopId;
        hostMealOrder.shopName=roomsOrderDto.shopName;
        hostMealOrder.dinnerId=roomsOrderDto.dinnerId;
        hostMealOrder.dinnerName =roomsOrderDto.dinnerName;
        hostMealOrder.shopRoomId=roomsOrderDto.shopRoomId;
        hostMealOrder.shopRoomName =roomsOrderDto.shopRoomName;
        hostMealOrder.shopRoomTimeStart=roomsOrderDto.shopRoomTimeStart;
        hostMealOrder.shopRoomTimeEnd=roomsOrderDto.shopRoomTimeEnd;
        hostMealOrder.dinnerDate =roomsOrderDto.dinnerDate;
        hostMealOrder.dinnerTimeStart=roomsOrderDto.dinnerTimeStart;
        hostMealOrder.dinnerTimeEnd=roomsOrderDto.dinnerTimeEnd;
        hostMealOrder.supplierUserId=roomsOrderDto.supplierUserId;
        hostMealOrder.supplierUserName=roomsOrderDto.supplierUserName;
        hostMealOrder.supplierUserMobile=roomsOrderDto.supplierUserMobile;
        hostMealOrder.supplierUserOrgId=roomsOrderDto.supplierUserOrgId;
        hostMealOrder.supplierUserOrgName=roomsOrderDto.supplierUserOrgName;
        hostMealOrder.entertainOrderType=roomsOrderDto.entertainOrderType;
        hostMealOrder.orderStatus=roomsOrderDto.orderStatus;
        hostMealOrder.peopleNum=roomsOrderDto.peopleNum;
        hostMealOrder.shopRoomRequire =roomsOrderDto.shopRoomRequire;
        hostMealOrder.foodRequire=roomsOrderDto.foodRequire;
        hostMealOrder.visitPerson=roomsOrderDto.visitPerson;
        hostMealOrder.visitReason=roomsOrderDto.visitReason;
        hostMealOrder.companyPerson=roomsOrderDto.companyPerson;
        hostMealOrder.foodDesc =roomsOrderDto.foodDesc;
        hostMealOrder.entertainOrderStatus=roomsOrderDto.entertainOrderStatus;
        hostMealOrder.payType=roomsOrderDto.payType;
        hostMealOrder.totalAmount=roomsOrderDto.totalAmount;
        hostMealOrder.totalPayAmount=roomsOrderDto.totalPayAmount;
        hostMealOrder.publicWalletUserId=roomsOrderDto.publicWalletUserId;
        hostMealOrder.publicWalletUserName=roomsOrderDto.publicWalletUserName;
        hostMealOrder.walletPayAmount=roomsOrderDto.walletPayAmount;
        hostMealOrder.signAmount=roomsOrderDto.signAmount;
        hostMealOrder.signSettleEnable=roomsOrderDto.signSettleEnable;
        hostMealOrder.createUserId=roomsOrderDto.createUserId;
        hostMealOrder.createUserName=roomsOrderDto.createUserName;
        hostMealOrder.createTime=roomsOrderDto.createTime;
        hostMealOrder.updateTime=roomsOrderDto.updateTime;
        hostMealOrder.updateUserId=roomsOrderDto.updateUserId;
        hostMealOrder.updateUserName=roomsOrderDto.updateUserName;
        return hostMealOrder;
    }
}
