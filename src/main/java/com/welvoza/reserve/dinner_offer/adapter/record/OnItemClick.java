/*
 * Listener that RecordAdapter calls when a row's cancel button is tapped, passing that row's model
 * and position.
 */
package com.welvoza.reserve.dinner_offer.adapter.record;

/**
 * 说明: 点击回调接口
 */

public interface OnItemClick {
    void onItemClick(RecordViewModel model, int position);
}
