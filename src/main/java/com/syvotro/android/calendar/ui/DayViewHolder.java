/*
 * Holds one day cell and writes a DayViewModel's name and selected flag into its TextView.
 */
package com.syvotro.android.calendar.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvotro.android.calendar.R;

public class DayViewHolder extends RecyclerView.ViewHolder
{
    private TextView dayTextView;

    public DayViewHolder(View itemView) {
        super(itemView);

        dayTextView = findDayTextView(itemView);
    }

    public void bindViewModel(DayViewModel dayViewModel) {

        dayTextView.setText(dayViewModel.getName());
        // setSelected only sets the view's selected state; any visual change comes from the
        // layout's selector resources.
        dayTextView.setSelected(dayViewModel.isSelected());

    }

    /**
     * This is called from the constructor, so an override runs before the subclass's own fields
     * are initialized.
     */
    protected TextView findDayTextView(View itemView){
        return itemView.findViewById(R.id.calendar_days_recycler_view_item);
    }

    public TextView getDayTextView() {
        return dayTextView;
    }

}
