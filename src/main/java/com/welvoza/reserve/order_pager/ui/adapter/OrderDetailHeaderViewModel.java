/*
 * Plain data holder for the order detail header row; the adapter recognises it by its class and
 * reads its public fields directly when binding.
 */
package com.welvoza.reserve.order_pager.ui.adapter;

import com.welvoza.reserve.main.ViewModel;

public class OrderDetailHeaderViewModel extends ViewModel {
    public String headerURL;
    public String headerShopName;
    public String orderType;
    public String dinnerTypeName;
    public String headerOrderCreateTime;
    public String headerDinnerCode;
    public String headerJiaohaoCode;
    public String serialNumber;
    public String detailsIsClose;
    public String planArriveTime;
    public String addressFullName;

    /**
     * Epoch milliseconds, which the adapter formats as a date; takeEndTime is also in milliseconds
     * and is wrapped in a Date before formatting.
     */
    public long dinnerDate;
    /**
     * Passed, with dinnerTimeEnd, to TimeUtil.getHour to build the start-end hour range shown for
     * source 50.
     */
    public int dinnerTimeStart;
    public int dinnerTimeEnd;
    public long takeEndTime;
    public int orderSource;


    /**
     * Parameter order differs from field order; for example, headerOrderCreateTime comes before
     * orderType, so callers must match arguments by position.
     */
    public OrderDetailHeaderViewModel(String headerURL, String headerShopName, String headerOrderCreateTime, String orderType, String dinnerTypeName, String headerDinnerCode, long dinnerDate, int dinnerTimeStart, int dinnerTimeEnd, String detailsIsClose,int orderSource,String addressFullName,long takeEndTime,String planArriveTime,String headerJiaohaoCode,String serialNumber) {
        this.headerURL = headerURL;
        this.headerShopName = headerShopName;
        this.headerOrderCreateTime = headerOrderCreateTime;
        this.orderType = orderType;
        this.headerDinnerCode = headerDinnerCode;
        this.detailsIsClose = detailsIsClose;
        this.dinnerTypeName = dinnerTypeName;
        this.dinnerDate = dinnerDate;
        this.dinnerTimeStart = dinnerTimeStart;
        this.dinnerTimeEnd = dinnerTimeEnd;
        this.orderSource = orderSource;
        this.takeEndTime = takeEndTime;
        this.addressFullName = addressFullName;
        this.planArriveTime = planArriveTime;
        this.headerJiaohaoCode = headerJiaohaoCode;
        this.serialNumber = serialNumber;
    }

    /**
     * Sets only these seven fields. The rest keep their defaults, null for strings and 0 for
     * numbers, so orderSource is 0 and detailsIsClose is null.
     */
    public OrderDetailHeaderViewModel(String headerURL, String headerShopName, String dinnerTypeName, long dinnerDate, int dinnerTimeStart, int dinnerTimeEnd, String orderType) {
        this.headerURL = headerURL;
        this.headerShopName = headerShopName;
        this.dinnerTypeName = dinnerTypeName;
        this.dinnerDate = dinnerDate;
        this.dinnerTimeStart = dinnerTimeStart;
        this.dinnerTimeEnd = dinnerTimeEnd;
        this.orderType = orderType;
    }

}
