/*
 * Callbacks a port receives on a mode switch or a batch-buffet request.
 */
package com.welvoza.reserve.batch.tab;

public interface CurrentModeOutputPort {

    /**
     * 切换到下单模式
     */
    void onOrderMode();

    /**
     * 切换到评论模式
     */
    void onCommentMode();

    /**
     * 显示批量自助餐信息
     */
    void onBatchBuffet();

}
