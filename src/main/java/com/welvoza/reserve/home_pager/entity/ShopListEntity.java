/*
 * Builds a list of ShopDataEntity from either a ShopDataDto list or a search result, copying
 * fields one by one. Both constructors choose the booking type source by the newShopListEnable
 * switch, split takeFoodWay on commas, derive isTeam from shopScene and default
 * planArriveTimeEnable to true. The search path copies fewer fields, so its scores,
 * initialDeliveryFee, takeoutEnable, packEnable and forhearEnable keep their defaults.
 * navigatepageNums is created empty and is not filled here.
 */
package com.welvoza.reserve.home_pager.entity;

import android.text.TextUtils;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.home_pager.dto.ShopDataDto;
import com.welvoza.reserve.search_pager.dto.SearchContentDto;
import com.welvoza.reserve.search_pager.dto.SearchListDto;
import com.welvoza.reserve.shop.dto.BookingTypeDto;
import com.welvoza.reserve.shop.entity.BookingTypeEntity;

import java.util.ArrayList;
import java.util.List;

public class ShopListEntity {

    public List<ShopDataEntity> list;

    public List<Integer> navigatepageNums;

    public ShopListEntity(List<ShopDataDto> shopDataDtoList) {
        list = new ArrayList<>();
        navigatepageNums = new ArrayList<>();

        // A null input leaves both lists empty instead of throwing.
        if (shopDataDtoList == null) {
            return;
        }

        for (ShopDataDto data : shopDataDtoList) {

            ShopDataEntity entity = new ShopDataEntity();
            entity.shopId = data.shopId;
            entity.shopName = data.shopName;
            entity.saleVolume = data.saleVolume;
            entity.picUrl = data.picUrl;
            entity.directory = data.directory;
            entity.shopScene = data.shopScene;
            entity.reverseEnable = data.reverseEnable;
            entity.packFee = data.packFee;
            entity.forhearEnable = data.forhearEnable;
            entity.packEnable = data.packEnable;
            // A null or empty takeFoodWay leaves the array null, not empty; "a,b" becomes two
            // entries.
            if (!TextUtils.isEmpty(data.takeFoodWay)) {
                entity.takeFoodWay = data.takeFoodWay.split(",");
            }

            // A new list is created for each shop, so dinnerTypeVoList is never null after this
            // constructor.
            entity.dinnerTypeVoList = new ArrayList<>();

            //新的列表
            if (AppContext.switchConfig.getSwitchConfig().newShopListEnable) {
                // The switch chooses which source is read: dinnerTypeList when newShopListEnable
                // is on, and dinnerTypeVoList otherwise. Both end up in the entity's
                // dinnerTypeVoList, and the chosen source list must be non-null.
                for (BookingTypeDto bookingTypeDto : data.dinnerTypeList) {
                    BookingTypeEntity bookingTypeEntity = new BookingTypeEntity(bookingTypeDto);
                    entity.dinnerTypeVoList.add(bookingTypeEntity);
                }

                //老的列表
            } else {
                for (BookingTypeDto dinnerType : data.dinnerTypeVoList) {
                    BookingTypeEntity bookingTypeEntity = new BookingTypeEntity(dinnerType);
                    entity.dinnerTypeVoList.add(bookingTypeEntity);
                }
            }

            entity.sideboardEnable = data.sideboardEnable;
            // "4".equals gives false for a null shopScene; for example "4" gives true and "04"
            // gives false.
            entity.isTeam = "4".equals(data.shopScene) ? true : false;
            entity.advanceReserveDays = data.advanceReserveDays;
            entity.totalScore = data.totalScore;
            entity.tasteScore = data.tasteScore;
            entity.serviceScore = data.serviceScore;
            entity.environmentScore = data.environmentScore;
            entity.safetyScore = data.safetyScore;
            entity.takeoutEnable = data.takeoutEnable;
            // A null planArriveTimeEnable becomes true; only an explicit false turns it off.
            entity.planArriveTimeEnable = data.planArriveTimeEnable == null ? true : data.planArriveTimeEnable;
            entity.initialDeliveryFee = data.initialDeliveryFee;
            list.add(entity);
        }
    }

    public ShopListEntity(SearchListDto searchListDto) {
        list = new ArrayList<>();
        navigatepageNums = new ArrayList<>();

        // Both searchListDto and its list are iterated directly, so both must be non-null.
        for (SearchContentDto contentDto : searchListDto.getList()) {

            ShopDataEntity entity = new ShopDataEntity();
            entity.shopId = contentDto.getShopId();
            entity.shopName = contentDto.getShopName();
            entity.saleVolume = contentDto.getSaleVolume();
            entity.picUrl = contentDto.getPicUrl();
            entity.directory = contentDto.getDirectory();
            entity.reverseEnable = contentDto.isReverseEnable();
            entity.packFee = contentDto.getPackFee();

            entity.sideboardEnable = contentDto.isSideboardEnable();
            entity.dinnerTypeVoList = new ArrayList<>();
            entity.shopScene = contentDto.shopScene;
            if (!TextUtils.isEmpty(contentDto.takeFoodWay)) {
                entity.takeFoodWay = contentDto.takeFoodWay.split(",");
            }


            //新的列表
            if (AppContext.switchConfig.getSwitchConfig().newShopListEnable) {
                // Same switch as the DTO path, read again for each search entry.
                for (BookingTypeDto bookingTypeDto : contentDto.dinnerTypeList) {
                    BookingTypeEntity bookingTypeEntity = new BookingTypeEntity(bookingTypeDto);
                    entity.dinnerTypeVoList.add(bookingTypeEntity);
                }

                //老的列表
            } else {
                for (BookingTypeDto dinnerType : contentDto.dinnerTypeVoList) {
                    BookingTypeEntity bookingTypeEntity = new BookingTypeEntity(dinnerType);
                    entity.dinnerTypeVoList.add(bookingTypeEntity);
                }
            }

            // The explicit empty check gives the same result as the DTO path: isTeam is true only
            // for a shopScene of exactly "4".
            if (TextUtils.isEmpty(contentDto.shopScene)) {
                entity.isTeam = false;
            }else{
                entity.isTeam = contentDto.shopScene.equals("4");
            }

            entity.advanceReserveDays = contentDto.advanceReserveDays;
            // Same default as the DTO path: null becomes true.
            entity.planArriveTimeEnable = contentDto.planArriveTimeEnable == null ? true : contentDto.planArriveTimeEnable;

            list.add(entity);
        }
    }

}
