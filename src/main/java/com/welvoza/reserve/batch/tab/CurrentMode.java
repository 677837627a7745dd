package com.welvoza.reserve.batch.tab;

/**
 * 当前模式
 * 下单模式、评论模式
 */
public enum CurrentMode {

    /**
     * 下单模式
     */
    Order,
    /**
     * 评论模式
     */
    Comment

}
