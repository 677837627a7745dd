/*
 * Holds one weekday header cell and writes the view model's name into its TextView.
 */
package com.syvotro.android.calendar.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvotro.android.calendar.R;

public class WeekViewHolder extends RecyclerView.ViewHolder {

    private TextView weekDayTextView;

    public WeekViewHolder(View itemView) {
        super(itemView);

        weekDayTextView = itemView.findViewById(R.id.calendar_week_recycler_view_item);
    }

    public void bindViewModel(WeekDayViewModel viewModel) {

        weekDayTextView.setText(viewModel.getName());
    }
}
