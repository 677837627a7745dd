/*
 * Binds one record_item row. setRecordInfo writes a RecordViewModel's text into five views and
 * toggles the cancel button, while setColorAndBg tints the dinner name. The views are public so
 * RecordAdapter can attach the cancel listener.
 */
package com.welvoza.reserve.dinner_offer.adapter.record;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

/**
 * 说明: 报餐记录
 */

public class RecordViewHolder extends RecyclerView.ViewHolder {

    public TextView dinnerName, dinnerState, eatTime, dinnerOfferTime,shopName, cancelButton;

    public RecordViewHolder(View itemView) {
        super(itemView);
        dinnerName = itemView.findViewById(R.id.dinner_name);
        shopName = itemView.findViewById(R.id.shop_name);
        dinnerState = itemView.findViewById(R.id.dinner_state);
        eatTime = itemView.findViewById(R.id.eat_time);
        dinnerOfferTime = itemView.findViewById(R.id.dinner_offer_time);
        cancelButton = itemView.findViewById(R.id.cancel_button);
    }

    void setRecordInfo(RecordViewModel item) {
        dinnerName.setText(item.dinnerName);
        shopName.setText(item.shopName);
        dinnerState.setText(item.dinnerState);
        eatTime.setText("就餐时间: " + item.eatTime);
        dinnerOfferTime.setText("报餐时间:" + item.dinnerOfferTime);
        // 已报未用餐可以取消
        cancelButton.setVisibility("已报未用餐".equals(item.dinnerState) ? View.VISIBLE : View.GONE);
    }

    /**
     * Both arguments must be color strings that Color.parseColor accepts, such as #AARRGGBB, or it
     * throws IllegalArgumentException.
     */
    void setColorAndBg(String bgColor, String textColor) {
        dinnerName.setTextColor(Color.parseColor(textColor));
        dinnerName.setBackgroundColor(Color.parseColor(bgColor));
    }


}
