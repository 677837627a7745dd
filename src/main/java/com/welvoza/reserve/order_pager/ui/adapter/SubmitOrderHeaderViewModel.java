/*
 * Holds four display strings: icon, shop name, booking date and booking type. Each starts empty
 * and is then replaced by the constructor argument, which may be null.
 */
package com.welvoza.reserve.order_pager.ui.adapter;

import com.welvoza.reserve.main.ViewModel;

public class SubmitOrderHeaderViewModel extends ViewModel {
    public String mIcon = "";
    public String mShopName = "";
    public String mBookingDate = "";
    public String mBookingType = "";

    public SubmitOrderHeaderViewModel(String icon, String shopName, String bookingDate, String bookingType) {
        this.mIcon = icon;
        this.mShopName = shopName;
        this.mBookingDate = bookingDate;
        this.mBookingType = bookingType;

    }
}
