/*
 * Callback that receives the position of a clicked item.
 */
package com.welvoza.reserve.shop.ui;

public interface IShopHomeItemClickListener {
    /**
     * 点击回调
     *
     * @param position
     */
    void onItemClick(int position);
}
