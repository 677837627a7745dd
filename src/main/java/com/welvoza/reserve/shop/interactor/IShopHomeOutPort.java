package com.welvoza.reserve.shop.interactor;

/**
 * Going by the docs below, title holds the prompt and msg holds the date type.
 */
public interface IShopHomeOutPort {
    /**
     * 保存购物车列表
     */
    void saveShopCarListData2SP();

    /**
     * 通知数据更新
     */
    void foodListNotifyDataSetChange();

    /**
     * 设置是否可以预定
     *
     * @param canBooking 是否可以预定
     * @param title      提示消息
     * @param msg        日期类型、预定消息
     */
    void setCanBookingStatus(boolean canBooking, String title, String msg);
}
