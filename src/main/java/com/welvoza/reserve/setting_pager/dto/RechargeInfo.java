/*
 * Read-only record of one recharge order: private fields, each with a getter, and no setters or
 * constructor. Values can therefore only arrive by reflection into the fields; otherwise each
 * field stays 0, false or null. All amount-named fields are int, so they hold whole numbers only.
 * Time-named fields mix types: createTime, updateTime, orderCreateTime and expireTime are long,
 * while takeTime, refundTime, dinnerTimeStart and dinnerTimeEnd are int.
 */
package com.welvoza.reserve.setting_pager.dto;

public class RechargeInfo {
    private int orderType;
    private String dinnerTypeName;
    private int createUserId;
    private int arrearageOrder;
    private int rechargeStatus;
    private int supplierReceiveAmount;
    private int discountAmount;
    private String createUserName;
    private int orderFoodType;
    /**
     * buyerId is a String, while sellerId, shopId, supplierId and the user ids are ints, so buyer
     * and seller ids are compared in different ways.
     */
    private String buyerId;
    private int payType;
    private int sellerId;
    /**
     * ext6 and ext7 are ints while ext1 to ext5 are Strings, so their getters return different
     * types.
     */
    private int ext7;
    private int ext6;
    private int shopId;
    private String ext5;
    private String ext4;
    private String ext3;
    private int buyerClassId;
    private String ext2;
    private String ext1;
    private String deviceType;
    private int offLine;
    private int updateUserId;
    private long orderCreateTime;
    private String updateUserName;
    /**
     * totalPayAmount, totalAmount and buyerPayAmount are separate stored values; nothing here
     * derives one from another.
     */
    private int totalPayAmount;
    private int totalAmount;
    private String reserveRemark;
    private long expireTime;
    private String offLineId;
    private String buyerClassName;
    private int rechargeFee;
    private int dinnerTypeId;
    private int rechargeOrderType;
    private String thirdUserId;
    private int supplierId;
    private int shopCategoryId;
    private String sellerName;
    private int orderStatus;
    private int refundStatus;
    private String shopName;
    private int medium;
    private int orderDiscountAmount;
    private String platformTradeNo;
    private String buyerNumber;
    private String deviceSn;
    private String dinnerCode;
    private String thirdTradeNo;
    private int serviceAmount;
    private String thirdUserAccount;
    private String buyerOutId;
    private int refundAmount;
    private int orderSource;
    private int subPayType;
    /**
     * printStatus is the only boolean field, so its getter follows the isX form instead of getX.
     */
    private boolean printStatus;
    private int takeTime;
    private int refundTime;
    private int retailEnable;
    private String shopCategoryName;
    private int reserveType;
    private long updateTime;
    private String buyerName;
    private String rechargeId;
    /**
     * dinnerDate is held as an int, unlike the long timestamps such as createTime.
     */
    private int dinnerDate;
    private int dinnerTimeStart;
    private long createTime;
    private int supplierUserOrgId;
    private int dinnerTimeEnd;
    private int buyerPayAmount;
    private int boardAmount;
    private String supplierUserOrgFullCode;
    private String orderDetailDesc;
    private int showOrder;
    private int payStatus;

    /**
     * Each getter returns the stored value unchanged, with no conversion or default substitution.
     */
    public int getOrderType() {
        return orderType;
    }

    public String getDinnerTypeName() {
        return dinnerTypeName;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public int getArrearageOrder() {
        return arrearageOrder;
    }

    public int getRechargeStatus() {
        return rechargeStatus;
    }

    public int getSupplierReceiveAmount() {
        return supplierReceiveAmount;
    }

    public int getDiscountAmount() {
        return discountAmount;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public int getOrderFoodType() {
        return orderFoodType;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public int getPayType() {
        return payType;
    }

    public int getSellerId() {
        return sellerId;
    }

    public int getExt7() {
        return ext7;
    }

    public int getExt6() {
        return ext6;
    }

    public int getShopId() {
        return shopId;
    }

    public String getExt5() {
        return ext5;
    }

    public String getExt4() {
        return ext4;
    }

    public String getExt3() {
        return ext3;
    }

    public int getBuyerClassId() {
        return buyerClassId;
    }

    public String getExt2() {
        return ext2;
    }

    public String getExt1() {
        return ext1;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public int getOffLine() {
        return offLine;
    }

    public int getUpdateUserId() {
        return updateUserId;
    }

    public long getOrderCreateTime() {
        return orderCreateTime;
    }

    public String getUpdateUserName() {
        return updateUserName;
    }

    public int getTotalPayAmount() {
        return totalPayAmount;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public String getReserveRemark() {
        return reserveRemark;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getOffLineId() {
        return offLineId;
    }

    public String getBuyerClassName() {
        return buyerClassName;
    }

    public int getRechargeFee() {
        return rechargeFee;
    }

    public int getDinnerTypeId() {
        return dinnerTypeId;
    }

    public int getRechargeOrderType() {
        return rechargeOrderType;
    }

    public String getThirdUserId() {
        return thirdUserId;
    }

    public int getSupplierId() {
        return supplierId;
    }

    public int getShopCategoryId() {
        return shopCategoryId;
    }

    public String getSellerName() {
        return sellerName;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public String getShopName() {
        return shopName;
    }

    public int getMedium() {
        return medium;
    }

    public int getOrderDiscountAmount() {
        return orderDiscountAmount;
    }

    public String getPlatformTradeNo() {
        return platformTradeNo;
    }

    public String getBuyerNumber() {
        return buyerNumber;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public String getDinnerCode() {
        return dinnerCode;
    }

    public String getThirdTradeNo() {
        return thirdTradeNo;
    }

    public int getServiceAmount() {
        return serviceAmount;
    }

    public String getThirdUserAccount() {
        return thirdUserAccount;
    }

    public String getBuyerOutId() {
        return buyerOutId;
    }

    public int getRefundAmount() {
        return refundAmount;
    }

    public int getOrderSource() {
        return orderSource;
    }

    public int getSubPayType() {
        return subPayType;
    }

    public boolean isPrintStatus() {
        return printStatus;
    }

    public int getTakeTime() {
        return takeTime;
    }

    public int getRefundTime() {
        return refundTime;
    }

    public int getRetailEnable() {
        return retailEnable;
    }

    public String getShopCategoryName() {
        return shopCategoryName;
    }

    public int getReserveType() {
        return reserveType;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public String getRechargeId() {
        return rechargeId;
    }

    public int getDinnerDate() {
        return dinnerDate;
    }

    public int getDinnerTimeStart() {
        return dinnerTimeStart;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getSupplierUserOrgId() {
        return supplierUserOrgId;
    }

    public int getDinnerTimeEnd() {
        return dinnerTimeEnd;
    }

    public int getBuyerPayAmount() {
        return buyerPayAmount;
    }

    public int getBoardAmount() {
        return boardAmount;
    }

    public String getSupplierUserOrgFullCode() {
        return supplierUserOrgFullCode;
    }

    public String getOrderDetailDesc() {
        return orderDetailDesc;
    }

    public int getShowOrder() {
        return showOrder;
    }

    public int getPayStatus() {
        return payStatus;
    }

}
