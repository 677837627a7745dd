/*
 * Feeds day cells to the day grid. It holds its own copy of the view models and reports clicks by
 * adapter position to an optional listener. Item view creation, holder creation and layout choice
 * are protected hooks, so a subclass can change each separately.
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

public class DaysViewAdapter extends RecyclerView.Adapter<DayViewHolder> {

    private List<DayViewModel> dayViewModels = new ArrayList<>();
    private OnClickListener onClickListener;

    @Override
    public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = createItemView(parent, viewType);

        return createViewHolder(itemView);
    }

    protected DayViewHolder createViewHolder(View itemView){
        return new DayViewHolder(itemView);
    }

    protected View createItemView(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(getDayLayout(), parent, false);

        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // Integer division into six rows, so a 605 px grid gives 100 px cells; the parent's
        // current height is used when the cell is created.
        layoutParams.height = parent.getHeight() / 6;
        itemView.setLayoutParams(layoutParams);

        return itemView;
    }

    protected int getDayLayout(){
        return R.layout.calendar_days_recycler_view_item;
    }

    @Override
    public void onBindViewHolder(final DayViewHolder holder, int position) {

        holder.bindViewModel(dayViewModels.get(position));

        // The click handler is reattached on each bind, which replaces the one from the holder's
        // previous position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time so it reflects later list changes.
                // NO_POSITION means the holder is no longer tied to an item, so the click is
                // dropped, and a null listener also drops it.
                if(onClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION){
                    onClickListener.onClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dayViewModels.size();
    }

    public void setDayViewModels(List<DayViewModel> dayViewModels) {
        // Copying into the owned list means later changes to the caller's list do not affect the
        // grid until the next set call.
        this.dayViewModels.clear();
        this.dayViewModels.addAll(dayViewModels);
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    public List<DayViewModel> getDayViewModels() {
        // Returns a read-only view of the live list, so it shows later updates but cannot be
        // changed through it.
        return Collections.unmodifiableList(dayViewModels);
    }

    public interface OnClickListener{
        void onClick(int index);
    }


}
