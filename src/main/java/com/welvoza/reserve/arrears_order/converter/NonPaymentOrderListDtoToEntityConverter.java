/*
 * Maps arrears-order transfer objects to entity objects. Two list methods wrap the two overloaded
 * convert methods: convertList handles payment orders and convertOfflineList handles offline ones.
 * Each returns a new List<Object> in input order. Each convert builds a new entity and assigns its
 * fields one by one, so field objects are shared by reference, not copied.
 */
package com.welvoza.reserve.arrears_order.converter;

import com.welvoza.reserve.arrears_order.dto.OfflinePaymentOrderDto;
import com.welvoza.reserve.arrears_order.dto.PaymentOrderDto;
import com.welvoza.reserve.arrears_order.entity.OfflinePaymentOrder;
import com.welvoza.reserve.arrears_order.entity.PaymentOrder;

import java.util.ArrayList;
import java.util.List;

public class NonPaymentOrderListDtoToEntityConverter {
    /**
     * Returns an empty new list for null or empty input, and two DTOs give two PaymentOrder
     * entities in the same order. A null element reaches convert, where reading its fields throws
     * NullPointerException.
     */
    public List<Object> convertList(List<PaymentOrderDto> dtoData){
        List<Object> entityData = new ArrayList<>();
        if (dtoData != null && dtoData.size() > 0) {
            for (PaymentOrderDto dto: dtoData) {
                // The loop variable's static type selects the PaymentOrderDto overload at compile
                // time.
                entityData.add(convert(dto));
            }
        }
        return entityData;
    }

    /**
     * Field-for-field assignment: a field that is not assigned here keeps the entity's default
     * value.
     */
    public PaymentOrder convert(PaymentOrderDto dto){
        PaymentOrder entity = new PaymentOrder();
        entity.arreId = dto.arreId;
        entity.arreStatus = dto.arreStatus;
        entity.buyerId = dto.buyerId;
        entity.buyerName = dto.buyerName;
        entity.ceilOrderId = dto.ceilOrderId;
        entity.createTime = dto.createTime;
        entity.discountAmount = dto.discountAmount;
        entity.errMsg = dto.errMsg;
        entity.exeTime = dto.exeTime;
        entity.failTimes = dto.failTimes;
        entity.medium = dto.medium;
        entity.orderDiscountAmount = dto.orderDiscountAmount;
        entity.mobile = dto.mobile;
        entity.orderCreateTime = dto.orderCreateTime;
        entity.orderCreateTimeStart = dto.orderCreateTimeStart;
        entity.orderCreateTimeEnd = dto.orderCreateTimeEnd;
        entity.orderId = dto.orderId;
        entity.orderType = dto.orderType;
        entity.orgCode = dto.orgCode;
        entity.orgFullCode = dto.orgFullCode;
        entity.orgId = dto.orgId;
        entity.orgName = dto.orgName;
        entity.payStatus = dto.payStatus;
        entity.payTime = dto.payTime;
        entity.payTimeStart = dto.payTimeStart;
        entity.payTimeEnd = dto.payTimeEnd;
        entity.picUrl = dto.picUrl;
        entity.refundAmount = dto.refundAmount;
        entity.refundStatus = dto.refundStatus;
        entity.shopName = dto.shopName;
        entity.sucOrderId = dto.sucOrderId;
        entity.supplierId = dto.supplierId;
        entity.supplierReceiveAmount = dto.supplierReceiveAmount;
        entity.takeTime = dto.takeTime;
        entity.thirdTradeNo = dto.thirdTradeNo;
        entity.totalAmount = dto.totalAmount;
        entity.totalPayAmount = dto.totalPayAmount;
        entity.updateTime = dto.updateTime;
        entity.userCode = dto.userCode;
        entity.walletRecordId = dto.walletRecordId;
        return entity;
    }

    /**
     * Same contract as convertList, but for offline orders. Null or empty input gives an empty
     * list, and each element becomes an OfflinePaymentOrder.
     */
    public List<Object> convertOfflineList(List<OfflinePaymentOrderDto> dtoData){
        List<Object> entityData = new ArrayList<>();
        if (dtoData != null && dtoData.size() > 0) {
            for (OfflinePaymentOrderDto dto: dtoData) {
                entityData.add(convert(dto));
            }
        }
        return entityData;
    }

    /**
     * Among the copied fields, logId is what the offline detail piece sends when re-paying, and
     * additionalOrder decides whether that piece shows the success or the failure layout.
     */
    public OfflinePaymentOrder convert(OfflinePaymentOrderDto dto){
        OfflinePaymentOrder entity = new OfflinePaymentOrder();
        entity.logId = dto.logId;
        entity.additionalOrder = dto.additionalOrder;
        entity.additionalTime = dto.additionalTime;
        entity.cardNo = dto.cardNo;
        entity.createTime = dto.createTime;
        entity.deviceSn = dto.deviceSn;
        entity.dinnerTypeId = dto.dinnerTypeId;
        entity.dinnerTypeName = dto.dinnerTypeName;
        entity.errorInfo = dto.errorInfo;
        entity.faceLinkmanMobile = dto.faceLinkmanMobile;
        entity.lastUpdateTime = dto.lastUpdateTime;
        entity.offlineCreateTime = dto.offlineCreateTime;
        entity.medium = dto.medium;
        entity.mobile = dto.mobile;
        entity.offlineId = dto.offlineId;
        entity.orderAmount = dto.orderAmount;
        entity.orderId = dto.orderId;
        entity.picUrl = dto.picUrl;
        entity.shopId = dto.shopId;
        entity.shopName = dto.shopName;
        entity.userId = dto.userId;
        entity.userName = dto.userName;
        return entity;
    }
}
