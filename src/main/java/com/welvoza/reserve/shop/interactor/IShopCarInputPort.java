package com.welvoza.reserve.shop.interactor;

import com.welvoza.reserve.shop.entity.ZysFoodVoListEntity;

/**
 * 外部控制显示购物车列表或者显示菜品详情界面
 */
public interface IShopCarInputPort {
    /**
     * 添加外部显示界面
     * @param iShopCarCheckView
     */
    void addOutput(IShopCarCheckView iShopCarCheckView);

    /**
     * 移除外部显示界面
     * @param iShopCarCheckView
     */
    void removeOutput(IShopCarCheckView iShopCarCheckView);

    /**
     * 隐藏购物车列表
     */
    void closeShopCarList();

    /**
     * 显示购物车列表
     */
    void showShopCarListView();

    /**
     * 展示缓存的菜品信息
     * @param zysFoodVoListEntity 需要展示的菜品
     */
    void showFoodDetailView(ZysFoodVoListEntity zysFoodVoListEntity);

    /**
     * 更新立即下单按钮状态
     * @param isCanBooking
     * @param tip
     */
    void updateBtnStatus(boolean isCanBooking, String tip);
}
