/*
 * A plain data holder for one shop's settings as shown in search: the reservation switches, the
 * service-fee switches with their amounts, the retail QR directory and icon, and identity fields
 * such as id, name and address. Each private field has a getter and setter pair. The public fields
 * from shopScene down have no accessors and are read and written directly. Nothing is checked or
 * derived, so every value is what the caller or deserializer put there, or the Java default
 * (false, 0 or null).
 */
package com.welvoza.reserve.search_pager.dto;

import com.welvoza.reserve.shop.dto.BookingTypeDto;

import java.util.List;

public class SearchContentDto {

    // 智能排号开关
    private boolean platformReverseEnable;
    // 管理端开关
    private boolean adminReverseOpen;
    // 指定排号
    private boolean reverseEnable;
    // 自提免费开关
    private boolean forhearEnable;
    /**
     * 打包服务费开关
     */
    private boolean packEnable;
    /**
     * 外卖服务费开关
     */
    private boolean takeoutEnable;
    /**
     * 餐位费开关
     */
    private boolean sideboardEnable;
    /**
     * 打包费
     */
    private int packFee;
    /**
     * 外卖费
     */
    private int takeoutFee;
    /**
     * 餐位费
     */
    private int sideboardFee;
    // 零售开关
    private boolean retailEnable;
    // 【店铺展示经营模式】
    private  Object shopType;

    // 【零售二维码】目录名称，可为空
    private String directory;
    // 【零售二维码】图标
    private String picUrl;
    // 商家id
    private int shopId;
    private String shopAddress;
    private String shopCode;
    private boolean shopStatus;
    private String shopName;
    /**
     * An int defaults to 0, so a zero here cannot be told apart from a value that was never set;
     * the fee fields behave the same way.
     */
    private int saleVolume;
    // 店铺类型
    public String shopScene;
    // 可预约日期可以选择多少天
    public int advanceReserveDays;
    // 就餐类型
    public List<BookingTypeDto> dinnerTypeList;
    /**
     * Holds the same element type as dinnerTypeList, but the class keeps the two lists apart and
     * never copies between them.
     */
    public List<BookingTypeDto> dinnerTypeVoList;

    // 设置预计到店时间开关
    public Boolean planArriveTimeEnable;
    // 取餐方式
    public String takeFoodWay;

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    /**
     * Returns whatever object was stored, so callers must check its type and cast it themselves.
     */
    public Object getShopType() {
        return shopType;
    }

    public void setShopType(Object shopType) {
        this.shopType = shopType;
    }

    /**
     * Uses the get prefix, unlike the is-prefixed boolean accessors around it; code that looks for
     * isRetailEnable will not find it.
     */
    public boolean getRetailEnable() {
        return retailEnable;
    }

    public void setRetailEnable(boolean retailEnable) {
        this.retailEnable = retailEnable;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public boolean isShopStatus() {
        return shopStatus;
    }

    public void setShopStatus(boolean shopStatus) {
        this.shopStatus = shopStatus;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public int getSaleVolume() {
        return saleVolume;
    }

    public void setSaleVolume(int saleVolume) {
        this.saleVolume = saleVolume;
    }

    public boolean isForhearEnable() {
        return forhearEnable;
    }

    public void setForhearEnable(boolean forhearEnable) {
        this.forhearEnable = forhearEnable;
    }

    /**
     * The switch and packFee are stored independently, and turning the switch off does not zero
     * the fee, so readers should check the switch before using the amount.
     */
    public boolean isPackEnable() {
        return packEnable;
    }

    public void setPackEnable(boolean packEnable) {
        this.packEnable = packEnable;
    }

    public boolean isTakeoutEnable() {
        return takeoutEnable;
    }

    public void setTakeoutEnable(boolean takeoutEnable) {
        this.takeoutEnable = takeoutEnable;
    }

    public boolean isSideboardEnable() {
        return sideboardEnable;
    }

    public void setSideboardEnable(boolean sideboardEnable) {
        this.sideboardEnable = sideboardEnable;
    }

    /**
     * Returned exactly as stored, with no unit conversion and no range check, so negative values
     * pass through.
     */
    public int getPackFee() {
        return packFee;
    }

    public void setPackFee(int packFee) {
        this.packFee = packFee;
    }

    public int getTakeoutFee() {
        return takeoutFee;
    }

    public void setTakeoutFee(int takeoutFee) {
        this.takeoutFee = takeoutFee;
    }

    public int getSideboardFee() {
        return sideboardFee;
    }

    public void setSideboardFee(int sideboardFee) {
        this.sideboardFee = sideboardFee;
    }

    /**
     * Per the field note this may be empty, and it may also be null if it was never set.
     */
    public String getDirectory() {
        return directory;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * The three reservation switches are independent flags, and this class never combines them
     * into one answer.
     */
    public boolean isReverseEnable() {
        return reverseEnable;
    }

    public void setReverseEnable(boolean reverseEnable) {
        this.reverseEnable = reverseEnable;
    }

    public boolean isPlatformReverseEnable() {
        return platformReverseEnable;
    }

    public void setPlatformReverseEnable(boolean platformReverseEnable) {
        this.platformReverseEnable = platformReverseEnable;
    }

    public boolean isAdminReverseOpen() {
        return adminReverseOpen;
    }

    public void setAdminReverseOpen(boolean adminReverseOpen) {
        this.adminReverseOpen = adminReverseOpen;
    }
}
