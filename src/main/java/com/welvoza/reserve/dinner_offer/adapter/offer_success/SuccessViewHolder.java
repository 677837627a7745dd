/*
 * Fills one success_item row with a booking type's dinner name and its start-to-end time range.
 */
package com.welvoza.reserve.dinner_offer.adapter.offer_success;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.shop.entity.BookingTypeEntity;

class SuccessViewHolder extends RecyclerView.ViewHolder {
    private TextView dinnerNameTv, dinnerTimeTv;

    public SuccessViewHolder(@NonNull View itemView) {
        super(itemView);
        dinnerNameTv = itemView.findViewById(R.id.dinner_name);
        dinnerTimeTv = itemView.findViewById(R.id.dinner_time);
    }

    public void setItem(BookingTypeEntity type) {
        dinnerNameTv.setText(type.dinnerName);
        // startTime and endTime count minutes and are split into hours and minutes: 690 gives
        // 690/60 = 11 and 690%60 = 30, so "11:30", and a row reads "(11:30~13:00)".
        String startTime = String.format("%02d:%02d", type.startTime / 60, type.startTime % 60);
        String endTime = String.format("%02d:%02d", type.endTime / 60, type.endTime % 60);
        dinnerTimeTv.setText("(" + startTime + "~" + endTime + ")");
    }
}
