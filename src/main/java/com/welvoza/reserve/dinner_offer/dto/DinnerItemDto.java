package com.welvoza.reserve.dinner_offer.dto;

/**
 * One meal report. dinnerDate and createTime are epoch milliseconds.
 */
public class DinnerItemDto {
    private long dinnerOfferId;
    private String dinnerTypeName;
    private String shopName;
    private long dinnerDate;
    private long createTime;
    /**
     * 1 reported and not eaten, 2 reported and eaten.
     */
    private int dinnerOfferStatus;

    public long getDinnerOfferId() {
        return dinnerOfferId;
    }

    public String getDinnerTypeName() {
        return dinnerTypeName;
    }

    public String getShopName() {
        return shopName;
    }

    public long getDinnerDate() {
        return dinnerDate;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getDinnerOfferStatus() {
        return dinnerOfferStatus;
    }
}
