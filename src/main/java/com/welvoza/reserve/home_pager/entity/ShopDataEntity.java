/*
 * Shop data in the form the app uses, filled by ShopListEntity from either a ShopDataDto or a
 * search result. monthSales and reverseMode are not set there.
 */
package com.welvoza.reserve.home_pager.entity;

import com.welvoza.reserve.main.ViewModel;
import com.welvoza.reserve.shop.entity.BookingTypeEntity;

import java.util.List;

public class ShopDataEntity extends ViewModel {
    public int shopId;
    public String shopName;
    public int saleVolume;
    public double monthSales;
    public String picUrl;
    public String directory;
    public boolean reverseEnable;
    public List<BookingTypeEntity> dinnerTypeVoList;
    public String shopScene;
    public int packFee;
    public boolean sideboardEnable;
    /**
     * Take-food ways split on commas; stays null when the source text is null or empty.
     */
    public String[] takeFoodWay;
    /**
     * True only when shopScene is exactly "4".
     */
    public boolean isTeam;
    public int advanceReserveDays;

    public boolean packEnable;
    public boolean forhearEnable;
    public int totalScore;
    public int tasteScore;
    public int serviceScore;
    public int environmentScore;
    public int safetyScore;
    public ReverseMode reverseMode;
    public boolean takeoutEnable;
    public boolean planArriveTimeEnable;
    public int initialDeliveryFee;

}
