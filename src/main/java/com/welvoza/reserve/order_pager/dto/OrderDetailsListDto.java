/*
 * Flat record of one order: shop, buyer, seller and dinner fields, payment and refund state,
 * integer amounts and long times. It also nests a dinner type, line items, refunds, nutrition and
 * a takeout address.
 */
package com.welvoza.reserve.order_pager.dto;

import java.util.List;

public class OrderDetailsListDto {

    public int shopId;
    public Object shopDirectory;
    public int boardAmount;
    public boolean refundEnable;
    public int serviceAmount;
    public int supplierId;
    /**
     * A supplement total followed by up to five named parts, each a name paired with an amount.
     */
    public int supplementAmount;
    public String supplementOneName;
    public int supplementOneAmount;
    public String supplementTwoName;
    public int supplementTwoAmount;
    public String supplementThreeName;
    public int supplementThreeAmount;
    public String supplementFourName;
    public int supplementFourAmount;
    public String supplementFiveName;
    public int supplementFiveAmount;
    public int supplierReceiveAmount;
    public int payStatus;
    public long payTime;
    public int cashAmount;
    public String orderDetailDesc;
    public int orderSource;
    public int orderType;
    public String buyerId;
    public String buyerName;
    public int dinnerTypeId;
    public String dinnerCode;
    public String dinnerTypeName;
    public long currentTime;
    /**
     * Boxed, so it can be null, unlike the primitive long time fields, which default to 0.
     */
    public Long dinnerDate;
    public long expireTime;
    public String orderId;
    public int sellerId;
    public String sellerName;
    public int totalAmount;
    public int totalPayAmount;
    public int orderStatus;
    public boolean printStatus;
    public String shopName;
    public int discountAmount;
    public int buyerPayAmount;
    public int medium;
    public int payType;
    public int shopCategoryId;//餐厅分类id
    public String shopCategoryName;//餐厅分类名
    public String callNumber;
    public String deviceSn;
    public String deviceType;
    public int previousPreparationNum;
    public String reserveRemark;
    public Long takeEndTime;
    public long takeTime;
    public long orderCreateTime;
    public String refundId;
    public long refundTime;
    public int refundStatus;
    public int refundAmount;
    /**
     * The only fractional field here, a double hour count matching the same-named field of
     * ZysDinnerTypeDto.
     */
    public double refundStartHour;
    public int orderDiscountAmount;
    public String thirdTradeNo;
    public String thirdUserId;
    public String shopPicUrl;
    public ZysDinnerTypeDto dinnerTypeVo;
    /**
     * Line items; each may hold a subList of its own, which OrderItemView joins into one detail
     * line.
     */
    public List<ZysOrderDetailListDto> orderDetailResList;
    public List<ZysRefundInfoDto> refundInfoList;
    public NutritionDto nutrition;
    public int orderFoodType;
    public String addressDetails;
    public int allStatus;
    public int commentStatus;
    /**
     * Dinner start and end are plain ints, unlike the long time stamps above.
     */
    public int dinnerTimeEnd;
    public int dinnerTimeStart;
    public ZysOrderDetailTakeoutDto orderInfoTakeoutRes;
    /**
     * Boxed Boolean, so it has three states: true, false, or null when unset.
     */
    public Boolean planArriveTimeEnable;
    public int reserveType;
    public String supplierUserOrgFullCode;
    public int supplierUserOrgId;
}
