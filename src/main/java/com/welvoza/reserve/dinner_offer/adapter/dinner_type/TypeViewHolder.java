/*
 * Holds one booking-type row: name and time text, a selection highlight, and a checkbox that
 * DinnerTypeAdapter reads and drives directly.
 */
package com.welvoza.reserve.dinner_offer.adapter.dinner_type;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.shop.entity.BookingTypeEntity;

public class TypeViewHolder extends RecyclerView.ViewHolder {
    private View item_bg;
    private TextView dinner_name;
    private TextView time;
    public CheckBox checkbox;

    public TypeViewHolder(View view) {
        super(view);
        dinner_name = view.findViewById(R.id.dinner_name);
        time = view.findViewById(R.id.time);
        checkbox = view.findViewById(R.id.checkbox);
        item_bg = view.findViewById(R.id.item_bg);
    }

    public void setBookEntity(BookingTypeEntity bookingTypeEntity) {
        dinner_name.setText(bookingTypeEntity.dinnerName);
        time.setText(bookingTypeEntity.formatTime);
        // INVISIBLE keeps the row layout stable when the type cannot be booked or its offer is
        // disabled; the checked state is left as it is.
        if (!bookingTypeEntity.canBooking || !bookingTypeEntity.dinnerOfferEnable) {
            checkbox.setVisibility(View.INVISIBLE);
        }else {
            checkbox.setVisibility(View.VISIBLE);
        }
    }

    public void setSelect(boolean select) {
        // Marking all three views selected lets their state-dependent backgrounds and text colors
        // change together.
        item_bg.setSelected(select);
        dinner_name.setSelected(select);
        time.setSelected(select);
    }
}
