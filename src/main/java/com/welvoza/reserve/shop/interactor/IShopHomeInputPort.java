package com.welvoza.reserve.shop.interactor;

/**
 * Methods mirror IShopHomeOutPort; for booking status, remarks matches title and fullTitle matches
 * msg, going by the parameter docs.
 */
public interface IShopHomeInputPort {
    /**
     * 添加界面输出接口
     * @param iShopHomeOutPort 界面输出接口
     */
    void addOutPort(IShopHomeOutPort iShopHomeOutPort);

    /**
     * 移除界面输出接口
     * @param iShopHomeOutPort
     */
    void removeOutPort(IShopHomeOutPort iShopHomeOutPort);

    /**
     * 移除所有界面接口
     */
    void removeAllOutPort();

    /**
     * 保存购物车列表到sharedpreferences
     */
    void saveShopCarList2SP();

    /**
     * 通知数据改变
     */
    void foodListNotifyDataChange();

    /**
     * 刷新可以预定状态、提示信息以及日期类型
     *
     * @param canBooking 是否可以预定
     * @param remarks    提示消息
     * @param fullTitle  日期类型、预定消息
     */
    void refreshCanBookingStatus(boolean canBooking, String remarks, String fullTitle);
}
