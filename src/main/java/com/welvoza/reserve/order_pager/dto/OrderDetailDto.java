/*
 * Aggregate of one order's details, each part its own DTO: order info, buyer, dinner type, shop,
 * takeout address, line items, refunds, nutrition, cabinet data and grid records. Every reference
 * stays null unless set.
 */
package com.welvoza.reserve.order_pager.dto;

import java.util.List;

public class OrderDetailDto {

    public OrderDetailsListDto orderInfo;
    public ZysSupplierUserDto supplierUser;
    public ZysDinnerTypeDto dinnerTypeVo;
    public ShopDto shopVo;
    public ZysOrderDetailTakeoutDto orderInfoTakeout;
    public List<ZysOrderDetailListDto> orderDetailList;
    public List<ZysRefundInfoDto> refundInfoList;
    public NutritionDto nutrition;
    public CabinetDto cabinetVo;
    public OrderInfoExtDto orderInfoExt;
    public ZysOrderInfoCabinetDto zysOrderInfoCabinet;
    public List<CabinetGridRecordDto> cabinetGridRecordList;

}
