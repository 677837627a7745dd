/*
 * Fetches the detail of one order over HTTP and flattens the reply into a single
 * OrderDetailListResponse. toGetDetailsList builds the form parameters and picks one of two
 * endpoints by its boolean flag. It posts through the shared HttpTools instance and hands the raw
 * reply to the parser that matches the endpoint. The older endpoint returns a flat order object,
 * while the newer one returns nested parts (order info, shop, dinner type, refunds, cabinet,
 * takeout, nutrition, extension) that the second parser gathers into the same response shape. Both
 * parsers branch only on the HTTP status code: 200 fills the fields and marks success, and any
 * other code copies the server's error message.
 */
package com.welvoza.reserve.order_pager.gateway;

import android.text.TextUtils;

import com.welvoza.reserve.order_pager.dto.CabinetGridRecordDto;
import com.welvoza.reserve.order_pager.dto.OrderDetailDto;
import com.welvoza.reserve.order_pager.dto.OrderDetailsListDto;
import com.welvoza.reserve.order_pager.dto.ZysOrderDetailListDto;
import com.welvoza.reserve.order_pager.entity.OrderDetailListResponse;
import com.welvoza.reserve.order_pager.entity.OrderInfoCabinetEntity;
import com.welvoza.reserve.order_pager.entity.ZysOrderDetailListEntity;
import com.welvoza.reserve.order_pager.entity.ZysOrderDetailTakeoutEntity;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 查询订单详情。
 */

public class HttpDetailsListRecordGateway implements DetailsListRecordGateway {
    /**
     * Path of the older detail endpoint, used when shouldUseApiV1 is false; it is paired with
     * getOrderDetailResponse.
     */
    private String API_GET_DETAILS_LIST = "/pay/api/v1/orderinfo/getOrderDetail";
    /**
     * Path of the newer endpoint, used when shouldUseApiV1 is true; its nested reply is read by
     * getOrderDetailResponseNew.
     */
    private String API_GET_DETAILS_LIST_NEW = "/pay/api/v1/order/info/getCommon";

    /**
     * orderId and needNutrition are sent to both endpoints. supplierId and the other need flags
     * are added only on the newer path, where they ask the server for the extra nested parts that
     * the new parser reads.
     */
    @Override
    public OrderDetailListResponse toGetDetailsList(String orderId, String supplierId, boolean shouldUseApiV1) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("needNutrition", "true");

        // A true flag selects the getCommon path and its parser. False keeps the older path, which
        // receives only the two shared parameters.
        if (shouldUseApiV1) {
            map.put("supplierId", supplierId);
            map.put("needSupplierUser", "true");
            map.put("needCabinetInfo", "true");
            map.put("needCabinetGridInfo", "true");
            map.put("needShop", "true");
            map.put("needDinnerType", "true");
            map.put("needRefundInfos", "true");

            // The post call returns the raw reply. Picking the parser right after keeps the
            // endpoint and the reply shape matched, since each parser expects a different DTO
            // class.
            StringResponse httpResponse = HttpTools.getInstance().post(API_GET_DETAILS_LIST_NEW, map);
            return getOrderDetailResponseNew(httpResponse);
        } else {
            StringResponse httpResponse = HttpTools.getInstance().post(API_GET_DETAILS_LIST, map);
            return getOrderDetailResponse(httpResponse);
        }
    }

    /**
     * 获取订单详情返回结果。
     */
    private OrderDetailListResponse getOrderDetailResponse(StringResponse httpResponse) {
        // The body is parsed before the status check so that errorMessage is available in the
        // failure branch as well as the data in the success branch.
        ZysHttpResponse<OrderDetailsListDto> zysResponse = ZysApiUtil
                .parseResponse(httpResponse, OrderDetailsListDto.class);
        OrderDetailListResponse response = new OrderDetailListResponse();
        // Success is decided by the HTTP status alone, not by any field of the parsed body. Any
        // other code leaves every data field at its default and only sets errorMsg.
        if (200 == httpResponse.httpCode) {
            response.success = true;
            response.orderId = zysResponse.data.orderId;
            response.orderType = zysResponse.data.orderType;
            response.shopId = zysResponse.data.shopId;
            response.shopName = zysResponse.data.shopName;
            response.dinnerDate = zysResponse.data.dinnerDate;
            response.dinnerTimeStart = zysResponse.data.dinnerTimeStart;
            response.dinnerTimeEnd = zysResponse.data.dinnerTimeEnd;
            response.dinnerCode = zysResponse.data.dinnerCode;

            response.serviceAmount = zysResponse.data.serviceAmount;
            response.orderDiscountAmount = zysResponse.data.orderDiscountAmount;
            response.discountAmount = zysResponse.data.discountAmount;
            response.boardAmount = zysResponse.data.boardAmount;
            response.totalAmount = zysResponse.data.totalAmount;
            response.totalPayAmount = zysResponse.data.totalPayAmount;
            response.buyerPayAmount = zysResponse.data.buyerPayAmount;
            response.reserveRemark = zysResponse.data.reserveRemark;
            response.thirdTradeNo = zysResponse.data.thirdTradeNo;

            response.supplierReceiveAmount = zysResponse.data.supplierReceiveAmount;
            response.payType = zysResponse.data.payType;
            response.payTime = zysResponse.data.payTime;
            response.takeTime = zysResponse.data.takeTime;
            response.expireTime = zysResponse.data.expireTime;
            response.currentTime = zysResponse.data.currentTime;
            response.dinnerTypeName = zysResponse.data.dinnerTypeName;

            response.orderStatus = zysResponse.data.orderStatus;
            response.payStatus = zysResponse.data.payStatus;
            response.refundTime = zysResponse.data.refundTime;
            response.cashAmount = zysResponse.data.cashAmount;
            response.supplementAmount = zysResponse.data.supplementAmount;
            response.shopPicUrl = zysResponse.data.shopPicUrl;
            response.shopDirectory = zysResponse.data.shopDirectory;
            response.orderCreateTime = zysResponse.data.orderCreateTime;
            response.allStatus = zysResponse.data.allStatus;

            response.refundStartHour = zysResponse.data.refundStartHour;
            response.refundEnable = zysResponse.data.refundEnable;
            response.refundId = zysResponse.data.refundId;

            response.commentStatus = zysResponse.data.commentStatus;

            response.orderDetailDesc = zysResponse.data.orderDetailDesc;
            response.previousPreparationNum = zysResponse.data.previousPreparationNum;
            response.callNumber = zysResponse.data.callNumber;
            // A missing flag from the server defaults to true. A reply without
            // planArriveTimeEnable therefore turns the planned arrival time on, and only an
            // explicit false turns it off.
            response.planArriveTimeEnable = zysResponse.data.planArriveTimeEnable != null ? zysResponse.data.planArriveTimeEnable : true;

            // A fresh list is built on each call. Each item is copied field by field with the same
            // mapping that convert uses on the newer path.
            response.zysOrderDetailList = new ArrayList<>();
            // On this path the items are taken as a flat list in server order, and no sub-items
            // are expanded.
            for (ZysOrderDetailListDto orderDetail : zysResponse.data.orderDetailResList) {
                ZysOrderDetailListEntity entity = new ZysOrderDetailListEntity();
                entity.orderStatus = orderDetail.orderStatus;
                entity.detailId = orderDetail.detailId;
                entity.orderId = orderDetail.orderId;
                entity.supplierId = orderDetail.supplierId;
                entity.shopId = orderDetail.shopId;
                entity.dinnerTypeId = orderDetail.dinnerTypeId;
                entity.foodId = orderDetail.foodId;
                entity.foodSetId = orderDetail.foodSetId;
                entity.foodNum = orderDetail.foodNum;
                entity.foodType = orderDetail.foodType;
                entity.foodPrice = orderDetail.foodPrice;
                entity.foodName = orderDetail.foodName;
                entity.foodSpec = orderDetail.foodSpec;
                entity.foodUnit = orderDetail.foodUnit;
                entity.foodClassId = orderDetail.foodClassId;

                entity.foodClassName = orderDetail.foodClassName;
                entity.foodOriPrice = orderDetail.foodOriPrice;
                entity.createUserName = orderDetail.createUserName;
                entity.dinnerDate = orderDetail.dinnerDate;
                entity.dinnerTypeName = orderDetail.dinnerTypeName;
                entity.parentDetailId = orderDetail.parentDetailId;

                response.zysOrderDetailList.add(entity);
            }

            // The takeout part is wrapped only when the server sent it; otherwise takeoutEntity is
            // left as the new response object had it.
            if (null != zysResponse.data.orderInfoTakeoutRes) {
                response.takeoutEntity = new ZysOrderDetailTakeoutEntity(zysResponse.data.orderInfoTakeoutRes);
            }

            // Only the calorie value of the nutrition part is kept, and only when that part is
            // present.
            if (null != zysResponse.data.nutrition) {
                response.intakeCalories = zysResponse.data.nutrition.calorie;
            }

        } else {
            // On a non-200 status the flag is cleared and the parsed error message is passed on
            // for the caller to show.
            response.success = false;
            response.errorMsg = zysResponse.errorMessage;
        }
        return response;
    }

    /**
     * Has the same contract as getOrderDetailResponse but reads from nested parts. Order fields
     * come from orderInfo, picture, directory and the arrival flag from shopVo, and refund
     * settings from dinnerTypeVo. refundId comes from the first refund entry, cabinet data from
     * zysOrderInfoCabinet and the grid records, and the serial number from orderInfoExt.
     */
    private OrderDetailListResponse getOrderDetailResponseNew(StringResponse httpResponse) {
        ZysHttpResponse<OrderDetailDto> zysResponse = ZysApiUtil.parseResponse(httpResponse, OrderDetailDto.class);
        OrderDetailListResponse response = new OrderDetailListResponse();
        // As on the older path, only status 200 counts as success, whatever the body holds.
        if (200 == httpResponse.httpCode) {
            response.success = true;
            response.orderId = zysResponse.data.orderInfo.orderId;
            response.orderType = zysResponse.data.orderInfo.orderType;
            response.shopId = zysResponse.data.orderInfo.shopId;
            response.shopName = zysResponse.data.orderInfo.shopName;
            response.dinnerDate = zysResponse.data.orderInfo.dinnerDate;
            response.dinnerTimeStart = zysResponse.data.orderInfo.dinnerTimeStart;
            response.dinnerTimeEnd = zysResponse.data.orderInfo.dinnerTimeEnd;
            response.dinnerCode = zysResponse.data.orderInfo.dinnerCode;

            response.serviceAmount = zysResponse.data.orderInfo.serviceAmount;
            response.orderDiscountAmount = zysResponse.data.orderInfo.orderDiscountAmount;
            response.discountAmount = zysResponse.data.orderInfo.discountAmount;
            response.boardAmount = zysResponse.data.orderInfo.boardAmount;
            response.totalAmount = zysResponse.data.orderInfo.totalAmount;
            response.totalPayAmount = zysResponse.data.orderInfo.totalPayAmount;
            response.buyerPayAmount = zysResponse.data.orderInfo.buyerPayAmount;
            response.reserveRemark = zysResponse.data.orderInfo.reserveRemark;

            response.supplierReceiveAmount = zysResponse.data.orderInfo.supplierReceiveAmount;
            response.payType = zysResponse.data.orderInfo.payType;
            response.payTime = zysResponse.data.orderInfo.payTime;
            response.takeTime = zysResponse.data.orderInfo.takeTime;
            response.expireTime = zysResponse.data.orderInfo.expireTime;
            response.currentTime = zysResponse.data.orderInfo.currentTime;
            response.dinnerTypeName = zysResponse.data.orderInfo.dinnerTypeName;

            response.orderStatus = zysResponse.data.orderInfo.orderStatus;
            response.payStatus = zysResponse.data.orderInfo.payStatus;
            response.refundTime = zysResponse.data.orderInfo.refundTime;
            response.cashAmount = zysResponse.data.orderInfo.cashAmount;
            response.supplementAmount = zysResponse.data.orderInfo.supplementAmount;

            // The shop picture and directory come from shopVo here, whereas the older path reads
            // them from the flat order object.
            response.shopPicUrl = zysResponse.data.shopVo.picUrl;
            response.shopDirectory = zysResponse.data.shopVo.directory;

            response.orderCreateTime = zysResponse.data.orderInfo.orderCreateTime;
            response.allStatus = zysResponse.data.orderInfo.allStatus;

            response.thirdTradeNo = zysResponse.data.orderInfo.thirdTradeNo;

            response.commentStatus = zysResponse.data.orderInfo.commentStatus;

            response.orderDetailDesc = zysResponse.data.orderInfo.orderDetailDesc;

            response.previousPreparationNum = zysResponse.data.orderInfo.previousPreparationNum;
            response.callNumber = zysResponse.data.orderInfo.callNumber;

            // Same default as the older path: a null flag from shopVo becomes true.
            response.planArriveTimeEnable = zysResponse.data.shopVo.planArriveTimeEnable == null ? true : zysResponse.data.shopVo.planArriveTimeEnable;

            if (null != zysResponse.data.orderInfoTakeout) {
                response.takeoutEntity = new ZysOrderDetailTakeoutEntity(zysResponse.data.orderInfoTakeout);
            }

            // The refund window settings are copied only when the dinner type part is present;
            // otherwise refundEnable and refundStartHour keep their defaults.
            if (null != zysResponse.data.dinnerTypeVo) {
                response.refundEnable = zysResponse.data.dinnerTypeVo.refundEnable;
                response.refundStartHour = zysResponse.data.dinnerTypeVo.refundStartHour;
            }

            // Only the first refund entry's id is used. A null or empty list leaves refundId
            // unset.
            if (null != zysResponse.data.refundInfoList && zysResponse.data.refundInfoList.size() > 0) {
                response.refundId = zysResponse.data.refundInfoList.get(0).refundId;
            }

            //orderType 为 4 时取柜机名称，并以逗号拼接格口编号
            if (zysResponse.data.orderInfo.orderType == 4) {
                // The cabinet name is taken from the cabinet part, and the grid codes are joined
                // below.
                response.cabinetName = zysResponse.data.zysOrderInfoCabinet.cabinetName;
                // The codes are built with a trailing comma: grids A1 and A2 give "A1,A2,".
                String boxCodes = "";
                for (CabinetGridRecordDto box : zysResponse.data.cabinetGridRecordList) {
                    boxCodes += box.cabinetGridCode + ",";
                }
                // The trailing comma is cut, so "A1,A2," becomes "A1,A2". With no grid records the
                // string stays empty and the cut is skipped, which keeps substring from getting an
                // end index of -1.
                if (!TextUtils.isEmpty(boxCodes)) {
                    boxCodes = boxCodes.substring(0, boxCodes.length() - 1);
                }
                response.boxCodes = boxCodes;
            }


            // Items are flattened one level deep. A parent P with children C1 and C2, followed by
            // item Q, gives P, C1, C2, Q. The sub-items' own subList is not walked.
            response.zysOrderDetailList = new ArrayList<>();
            for (ZysOrderDetailListDto orderDetail : zysResponse.data.orderDetailList) {
                // Each row goes through convert, so both parents and children get the same field
                // mapping.
                response.zysOrderDetailList.add(convert(orderDetail));

                //subList 中的子项紧跟父项加入列表
                if (null != orderDetail.subList && orderDetail.subList.size() > 0) {
                    for (ZysOrderDetailListDto subOrderDetail : orderDetail.subList) {
                        response.zysOrderDetailList.add(convert(subOrderDetail));
                    }
                }

            }

            // Unlike cabinetName above, which is read only for orderType 4, this copy is guarded
            // by a null check and runs for any order type that carries a cabinet part.
            if (null != zysResponse.data.zysOrderInfoCabinet) {//获取柜机信息
                response.canbinetOrderEntity = new OrderInfoCabinetEntity();
                response.canbinetOrderEntity.orderId = zysResponse.data.zysOrderInfoCabinet.orderId;
                response.canbinetOrderEntity.supplierId = zysResponse.data.zysOrderInfoCabinet.supplierId;
                response.canbinetOrderEntity.cabinetId = zysResponse.data.zysOrderInfoCabinet.cabinetId;
                response.canbinetOrderEntity.cabinetName = zysResponse.data.zysOrderInfoCabinet.cabinetName;
                response.canbinetOrderEntity.putStartTime = zysResponse.data.zysOrderInfoCabinet.putStartTime;
                response.canbinetOrderEntity.takeEndTime = zysResponse.data.zysOrderInfoCabinet.takeEndTime;
                response.canbinetOrderEntity.putUserId = zysResponse.data.zysOrderInfoCabinet.putUserId;
                response.canbinetOrderEntity.putUserName = zysResponse.data.zysOrderInfoCabinet.putUserName;
                response.canbinetOrderEntity.cabinetPeriodConfigId = zysResponse.data.zysOrderInfoCabinet.cabinetPeriodConfigId;
            }

            // Calories are copied only when the nutrition part is present, as on the older path.
            if (null != zysResponse.data.nutrition) {
                response.intakeCalories = zysResponse.data.nutrition.calorie;
            }

            // serialNumber is set only on this path and only when the extension part exists; the
            // older path never fills it.
            if (null != zysResponse.data.orderInfoExt) {
                response.serialNumber = zysResponse.data.orderInfoExt.serialNumber;
            }

        } else {
            response.success = false;
            response.errorMsg = zysResponse.errorMessage;
        }
        return response;
    }

    /**
     * Copies one item DTO into an entity field by field, with the same fields as the older path's
     * inline loop. subList is not copied, because the caller does the flattening.
     */
    private ZysOrderDetailListEntity convert(ZysOrderDetailListDto zysOrderDetailListDto) {
        ZysOrderDetailListEntity entity = new ZysOrderDetailListEntity();
        entity.orderStatus = zysOrderDetailListDto.orderStatus;
        entity.detailId = zysOrderDetailListDto.detailId;
        entity.orderId = zysOrderDetailListDto.orderId;
        entity.supplierId = zysOrderDetailListDto.supplierId;
        entity.shopId = zysOrderDetailListDto.shopId;
        entity.dinnerTypeId = zysOrderDetailListDto.dinnerTypeId;
        entity.foodId = zysOrderDetailListDto.foodId;
        entity.foodSetId = zysOrderDetailListDto.foodSetId;
        entity.foodNum = zysOrderDetailListDto.foodNum;
        entity.foodType = zysOrderDetailListDto.foodType;
        entity.foodPrice = zysOrderDetailListDto.foodPrice;
        entity.foodName = zysOrderDetailListDto.foodName;
        entity.foodSpec = zysOrderDetailListDto.foodSpec;
        entity.foodUnit = zysOrderDetailListDto.foodUnit;
        entity.foodClassId = zysOrderDetailListDto.foodClassId;
        entity.foodClassName = zysOrderDetailListDto.foodClassName;
        entity.foodOriPrice = zysOrderDetailListDto.foodOriPrice;
        entity.createUserName = zysOrderDetailListDto.createUserName;
        entity.dinnerDate = zysOrderDetailListDto.dinnerDate;
        entity.dinnerTypeName = zysOrderDetailListDto.dinnerTypeName;
        entity.parentDetailId = zysOrderDetailListDto.parentDetailId;
        return entity;
    }
}
