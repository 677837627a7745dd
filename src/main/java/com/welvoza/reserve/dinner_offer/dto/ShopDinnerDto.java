/*
 * Holds one shop's settings and audit fields as plain properties, each with one getter and one
 * setter and no checks in either. Nothing reacts to a change, because a setter only stores its
 * value. toString yields the shop name alone, so a widget that draws items through toString shows
 * just that name.
 */
package com.welvoza.reserve.dinner_offer.dto;

public class ShopDinnerDto {

	/**
	 * Fields left unset keep Java defaults: 0 for the int and long fields, false for the flags and
	 * null for the strings.
	 */
	private int shopCategoryId;
	private int shopId;
	private String shopName;
	private int shopType;
	/**
	 * Unlike the boolean *Enable flags below, retailEnable is an int, so its accessors use get
	 * rather than is, and the meaning of its values is left to callers.
	 */
	private int retailEnable;
	private String shopAddress;
	private String shopCode;
	/**
	 * shopStatus is a boolean, read through isShopStatus rather than a getter named getShopStatus.
	 */
	private boolean shopStatus;
	private boolean forhearEnable;
	private boolean packEnable;
	private boolean takeoutEnable;
	private boolean sideboardEnable;
	/**
	 * packFee, takeoutFee and sideboardFee are plain ints kept apart from the matching pack,
	 * takeout and sideboard flags; nothing here links a fee to its flag.
	 */
	private int packFee;
	private int takeoutFee;
	private int sideboardFee;
	private String picUrl;
	private int orgId;
	private String orgFullCode;
	private int deployType;
	private int sortNum;
	private int supplierId;
	/**
	 * supplierCode is an int while shopCode and orgFullCode are strings, so a leading zero in a
	 * supplier code cannot be kept.
	 */
	private int supplierCode;
	/**
	 * Its accessors are getEShopId and setEShopId; under the JavaBeans naming rule they give a
	 * property called EShopId, not eShopId, to any tool that maps by accessor name.
	 */
	private int eShopId;
	private boolean reverseEnable;
	private String createUserName;
	private int createUserId;
	/**
	 * createTime and updateTime are kept as raw long numbers, and this class does no conversion to
	 * a date.
	 */
	private long createTime;
    private String updateUserName;
	private int updateUserId;
	private long updateTime;
	private int saleVolume;
	private int shopScene;
	private String shopSunmiCode;
	private int shopRecognitionType;
	private boolean dinnerOfferEnable;
	private boolean platformReverseEnable;
	private boolean adminReverseOpen;

	/**
	 * Each accessor pair reads or writes its field directly, with no copying or range check.
	 */
	public int getShopCategoryId() {
		return shopCategoryId;
	}

	public void setShopCategoryId(int value) {
		this.shopCategoryId = value;
	}

	public int getShopId() {
		return shopId;
	}

	public void setShopId(int value) {
		this.shopId = value;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String value) {
		this.shopName = value;
	}

	public int getShopType() {
		return shopType;
	}

	public void setShopType(int value) {
		this.shopType = value;
	}

	public int getRetailEnable() {
		return retailEnable;
	}

	public void setRetailEnable(int value) {
		this.retailEnable = value;
	}

	public String getShopAddress() {
		return shopAddress;
	}

	public void setShopAddress(String value) {
		this.shopAddress = value;
	}

	public String getShopCode() {
		return shopCode;
	}

	public void setShopCode(String value) {
		this.shopCode = value;
	}

	public boolean isShopStatus() {
		return shopStatus;
	}

	public void setShopStatus(boolean value) {
		this.shopStatus = value;
	}

	public boolean isForhearEnable() {
		return forhearEnable;
	}

	public void setForhearEnable(boolean value) {
		this.forhearEnable = value;
	}

	public boolean isPackEnable() {
		return packEnable;
	}

	public void setPackEnable(boolean value) {
		this.packEnable = value;
	}

	public boolean isTakeoutEnable() {
		return takeoutEnable;
	}

	public void setTakeoutEnable(boolean value) {
		this.takeoutEnable = value;
	}

	public boolean isSideboardEnable() {
		return sideboardEnable;
	}

	public void setSideboardEnable(boolean value) {
		this.sideboardEnable = value;
	}

	public int getPackFee() {
		return packFee;
	}

	public void setPackFee(int value) {
		this.packFee = value;
	}

	public int getTakeoutFee() {
		return takeoutFee;
	}

	public void setTakeoutFee(int value) {
		this.takeoutFee = value;
	}

	public int getSideboardFee() {
		return sideboardFee;
	}

	public void setSideboardFee(int value) {
		this.sideboardFee = value;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String value) {
		this.picUrl = value;
	}

	public int getOrgId() {
		return orgId;
	}

	public void setOrgId(int value) {
		this.orgId = value;
	}

	public String getOrgFullCode() {
		return orgFullCode;
	}

	public void setOrgFullCode(String value) {
		this.orgFullCode = value;
	}

	public int getDeployType() {
		return deployType;
	}

	public void setDeployType(int value) {
		this.deployType = value;
	}

	public int getSortNum() {
		return sortNum;
	}

	public void setSortNum(int value) {
		this.sortNum = value;
	}

	public int getSupplierId() {
		return supplierId;
	}

	public void setSupplierId(int value) {
		this.supplierId = value;
	}

	public int getSupplierCode() {
		return supplierCode;
	}

	public void setSupplierCode(int value) {
		this.supplierCode = value;
	}

	public int getEShopId() {
		return eShopId;
	}

	public void setEShopId(int value) {
		this.eShopId = value;
	}

	public boolean isReverseEnable() {
		return reverseEnable;
	}

	public void setReverseEnable(boolean value) {
		this.reverseEnable = value;
	}

	public String getCreateUserName() {
		return createUserName;
	}

	public void setCreateUserName(String value) {
		this.createUserName = value;
	}

	public int getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(int value) {
		this.createUserId = value;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long value) {
		this.createTime = value;
	}

	public String getUpdateUserName() {
		return updateUserName;
	}

	public void setUpdateUserName(String value) {
		this.updateUserName = value;
	}

	public int getUpdateUserId() {
		return updateUserId;
	}

	public void setUpdateUserId(int value) {
		this.updateUserId = value;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long value) {
		this.updateTime = value;
	}

	public int getSaleVolume() {
		return saleVolume;
	}

	public void setSaleVolume(int value) {
		this.saleVolume = value;
	}

	public int getShopScene() {
		return shopScene;
	}

	public void setShopScene(int value) {
		this.shopScene = value;
	}

	public String getShopSunmiCode() {
		return shopSunmiCode;
	}

	public void setShopSunmiCode(String value) {
		this.shopSunmiCode = value;
	}

	public int getShopRecognitionType() {
		return shopRecognitionType;
	}

	public void setShopRecognitionType(int value) {
		this.shopRecognitionType = value;
	}

	public boolean isDinnerOfferEnable() {
		return dinnerOfferEnable;
	}

	public void setDinnerOfferEnable(boolean value) {
		this.dinnerOfferEnable = value;
	}

	public boolean isPlatformReverseEnable() {
		return platformReverseEnable;
	}

	public void setPlatformReverseEnable(boolean value) {
		this.platformReverseEnable = value;
	}

	public boolean isAdminReverseOpen() {
		return adminReverseOpen;
	}

	public void setAdminReverseOpen(boolean value) {
		this.adminReverseOpen = value;
	}

	@Override
	public String toString() {
		return shopName;
	}
}
