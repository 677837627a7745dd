/*
 * Carries one shop's data as received: booking types in two lists, scores, fees and feature flags.
 * ShopListEntity copies a subset of these into ShopDataEntity.
 */
package com.welvoza.reserve.home_pager.dto;

import com.welvoza.reserve.main.ViewModel;
import com.welvoza.reserve.shop.dto.BookingTypeDto;

import java.util.List;

public class ShopDataDto extends ViewModel {

	public int shopId;

	public String shopName;
	// picUrl	string
	public String picUrl;

	public String shopCode;
	public Object shopType;

	public String shopAddress;
	public String shopScene;
	public boolean shopStatus;
	public int advanceReserveDays;
	public int saleVolume;
	/**
	 * This list is read instead of dinnerTypeVoList when the newShopListEnable switch is on.
	 */
	public List<BookingTypeDto> dinnerTypeList;
	public List<BookingTypeDto> dinnerTypeVoList;

	public int totalScore;
	public int tasteScore;
	public int serviceScore;
	public int environmentScore;
	public int safetyScore;

	// directory	string
	public String directory;

	public int packFee;
	public int sideboardFee;
	public int takeoutFee;
	public boolean reverseEnable;
	public boolean forhearEnable;
	public boolean packEnable;
	public boolean sideboardEnable;
	public boolean takeoutEnable;
	/**
	 * Boxed so that a missing value stays null; ShopListEntity then treats null as true.
	 */
	public Boolean planArriveTimeEnable;

	public int initialDeliveryFee;

	public boolean adminReverseOpen;
	public boolean platformReverseEnable;

	/**
	 * 取餐方式，逗号分隔
	 */
	public String takeFoodWay;

}
