/*
 * Feeds weekday labels to the header grid. It keeps its own copy of the view models and binds each
 * one to a WeekViewHolder.
 */
package com.syvotro.android.calendar.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syvotro.android.calendar.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WeekViewAdapter extends RecyclerView.Adapter<WeekViewHolder> {

    private List<WeekDayViewModel> viewModels = new ArrayList<>();

    @Override
    public WeekViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(getWeekDayLayout(), parent, false);

        return new WeekViewHolder(itemView);
    }

    protected int getWeekDayLayout(){
        return R.layout.calendar_week_recycler_view_item;
    }

    @Override
    public void onBindViewHolder(WeekViewHolder holder, int position) {
        holder.bindViewModel(viewModels.get(position));
    }

    @Override
    public int getItemCount() {
        return viewModels.size();
    }

    /**
     * Clears, then copies, then redraws everything, so passing an empty list empties the header.
     */
    public void setViewModels(List<WeekDayViewModel> weekDayViewModels){
        viewModels.clear();
        viewModels.addAll(weekDayViewModels);

        notifyDataSetChanged();
    }

    /**
     * Read-only view of the live list; later setViewModels calls show through it.
     */
    public List<WeekDayViewModel> getDayViewModels(){
        return Collections.unmodifiableList(viewModels);
    }
}
