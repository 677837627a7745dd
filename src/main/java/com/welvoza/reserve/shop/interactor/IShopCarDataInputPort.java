package com.welvoza.reserve.shop.interactor;

import com.welvoza.reserve.shop.entity.ZysFoodVoListEntity;

import java.util.List;

/**
 * 对购物车数据的处理
 */
public interface IShopCarDataInputPort {
    /**
     * 添加菜品
     * @param zysFoodVoListEntity 添加的菜品
     */
    void addFood(ZysFoodVoListEntity zysFoodVoListEntity);
    /**
     * 移除菜品
     * @param zysFoodVoListEntity 移除的菜品
     */
    void removeFood(ZysFoodVoListEntity zysFoodVoListEntity);

    /**
     * 清空购物车菜品列表
     */
    void removeAllFood();

    /**
     * 更新购物车订单时间
     * @param bookingDate 订单日期
     */
    void updateBookingDate(String bookingDate);

    /**
     * 更新购物车订单类型
     * @param bookingType
     */
    void updateBookingType(String bookingType);

    /**
     * 获取购物车列表
     * @return 购物车列表
     */
    List<ZysFoodVoListEntity> getShopCarList();

    /**
     * 获取订单类型名称
     * @return 订单类型名称
     */
    String getBookingType();

    /**
     * 获取订单日期
     * @return 订单日期
     */
    String getBookingDate();

    /**
     * 更新订单总额度
     * @param orderAmount 所有菜品的总价
     */
    void updateOrderAmount(double orderAmount);

    /**
     * 获取当前所有的菜品总价
     * @return 总价
     */
    double getOrderAmount();

    /**
     * 获取当前餐类型id
     * @return 餐类型id
     */
    int getDinnerTypeId();

    /**
     * 获取当前选择餐类型的标准金额
     * @return 金额
     */
    double getDinnerMoney();

    /**
     * 更新当前食堂类型信息
     * @param shopId 食堂id
     * @param startBookingTime 开始订餐时间
     * @param endBooingTime 预订截至时间
     * @param startBookingTimeFormat 开始订餐时间格式化
     * @param endBookingTimeFormat 结束订餐时间格式化
     * @param packFee 打包费
     * @param dinnerTypeId 餐类型id
     * @param dinnerTypeName 餐类型名称
     * @param dinnerMoney 餐类型标准金额
     * @param isOvertime 当前时间能否预定
     */
    void updateShopInfo(int shopId, int startBookingTime, int endBooingTime, String startBookingTimeFormat, String endBookingTimeFormat, int packFee, int dinnerTypeId, String dinnerTypeName, double dinnerMoney, boolean isOvertime);

    /**
     * 获取开始预订时间
     * @return 开始预订时间
     */
    int getStartBookingTime();

    /**
     * 获取结束预订时间
     * @return 结束预订时间
     */
    int getEndBooingTime();

    /**
     * 获取开始预订时间格式化
     * @return 格式化时间
     */
    String getStartBookingTimeFormat();

    /**
     * 获取结束预订时间格式化
     * @return 格式化时间
     */
    String getEndBooingTimeFormat();

    /**
     * 获取打包费
     * @return 打包费
     */
    int getPackFee();

    /**
     * 获取当前食堂的id
     * @return 食堂id
     */
    int getShopId();

    /**
     * 获取餐类型名称
     * @return 名称
     */
    String getDinnerTypeName();

    /**
     * Takes no arguments, so it can only act on cart and shop state already stored through the
     * methods above.
     */
    void updateFoodList();

    /**
     * 注册购物车数据outputport
     * @param iShopCarDataOutputPort 需要传递购物车数据的界面
     */
    void addShopCarOutputPort(IShopCarDataOutputPort iShopCarDataOutputPort);

    /**
     * 移除购物车数据outputport
     * @param iShopCarDataOutputPort 移除注册后不需要传递购物车数据的界面
     */
    void removeShopCarOutputPort(IShopCarDataOutputPort iShopCarDataOutputPort);

    /**
     * 清空所有的outputport
     */
    void removeAllShopCarOutputPort();
}
