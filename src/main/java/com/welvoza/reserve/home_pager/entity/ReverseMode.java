package com.welvoza.reserve.home_pager.entity;

/**
 * 预约模式
 *
 * NONE        无预约
 * TEAM        团队预约
 * CABINET     柜预约
 */
public enum ReverseMode {
    /**
     * ShopDataEntity.reverseMode holds this; ShopListEntity never sets it, so it stays null there.
     */
    NONE,
    TEAM,
    CABINET
}
