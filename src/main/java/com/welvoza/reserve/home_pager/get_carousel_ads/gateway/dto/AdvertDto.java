/*
 * Public-field holder for one carousel advert. HttpGetCarouselAdsGateway has one filled per list
 * element of the response, and the list passes unchanged through the use case and presenter to the
 * view.
 */
package com.welvoza.reserve.home_pager.get_carousel_ads.gateway.dto;

public class AdvertDto {
    public int advertId;
    public String advertName;
    public String picUrl;
    public int supplierId;
    public String shopName;
    public String goodsName;

    public String dataId;
    public String dataUrl;
    public int advertStatus;
    public int advertType;
    public String dataExt1;
    public String dataExt2;
    public String dataExt3;
    public String picPath;
    public long createTime;
    public String createUserId;
    public String createUserName;
    public long updateTime;
    public String updateUserId;
    public String updateUserName;
}
