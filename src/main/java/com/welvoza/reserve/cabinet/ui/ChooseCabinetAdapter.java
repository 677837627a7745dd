/*
 * Renders a list of ViewModel entries from one shared list as two kinds of cells: time-slot cells
 * and grid-cabinet cells. getItemViewType chooses the kind from each entry's class, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder recomputes the type, casts the
 * entry and fills the holder. Every cell forwards a tap to one registered listener with the row's
 * current position. Callers own the public list and must notify the adapter after changing it.
 */
package com.welvoza.reserve.cabinet.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.main.ViewModel;

import java.util.ArrayList;
import java.util.List;

public class ChooseCabinetAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * View-type codes returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder, so all three must agree.
     */
    private final int TIME = 0;
    private final int CABINET_GRID = 1;//格子柜

    /**
     * Public and filled by the caller; entries must be CabinetTimeViewModel or CabinetViewModel
     * for the casts in onBindViewHolder to hold.
     */
    public List<ViewModel> list = new ArrayList<>();

    private OnItemClick onItemClick;

    public ChooseCabinetAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TIME:
                return onCreateTimeViewHolder(parent);
            case CABINET_GRID:
                return onCreateCabinetViewHolder(parent);
            default:
                return null;
        }
    }

    //////////////////格子柜事件//////////////////

    private CabinetTimeViewHolder onCreateCabinetViewHolder(ViewGroup parent) {
        // Both builders return CabinetTimeViewHolder, so the grid layout must contain the same
        // time, full and root views as the time layout.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_cabinet_grid, parent, false);
        return new CabinetTimeViewHolder(itemView);
    }

    ///////////////////时间段柜事件//////////////////

    private CabinetTimeViewHolder onCreateTimeViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_cabinet_time, parent, false);
        return new CabinetTimeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is taken again from the entry at this position, which keeps each cast below
        // matched to the entry's class.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TIME:
                onBindTimeViewHolder((CabinetTimeViewHolder) holder, (CabinetTimeViewModel) list.get(position), position);
                break;
            case CABINET_GRID:
                onBindCabinetViewHolder((CabinetTimeViewHolder) holder, (CabinetViewModel) list.get(position), position);
                break;
        }
    }

    /**
     * Maintenance is checked before fullness, so an entry that is both shows "(维保中)". Only an
     * entry that is neither keeps the dark text and hides the status label.
     */
    private void onBindCabinetViewHolder(CabinetTimeViewHolder holder, CabinetViewModel cabinetViewModel, int position) {
        //填充数据
        if (cabinetViewModel.isMaintenance) {
            holder.full.setText("(维保中)");
            holder.full.setVisibility(View.VISIBLE);
            holder.full.setTextColor(context.getResources().getColor(R.color.txt_color_gray));
            holder.time.setTextColor(context.getResources().getColor(R.color.txt_color_gray));
        } else if (cabinetViewModel.isFull) {
            holder.full.setText("(已满)");
            holder.full.setVisibility(View.VISIBLE);
            holder.full.setTextColor(context.getResources().getColor(R.color.txt_color_gray));
            holder.time.setTextColor(context.getResources().getColor(R.color.txt_color_gray));
        } else {
            holder.full.setVisibility(View.GONE);
            holder.time.setTextColor(context.getResources().getColor(R.color.txt_color_gray_dark));
        }
        holder.time.setText(cabinetViewModel.name);
        // Enabled and selected are set on both the text and the root view, so the layout's state
        // drawables show a disabled or chosen cell.
        holder.time.setEnabled(!cabinetViewModel.isFull && !cabinetViewModel.isMaintenance);
        holder.time.setSelected(cabinetViewModel.selector);
        holder.rootView.setEnabled(!cabinetViewModel.isFull && !cabinetViewModel.isMaintenance);
        holder.rootView.setSelected(cabinetViewModel.selector);
        // The listener reads getLayoutPosition at tap time, not the bound position, so the
        // reported index matches where the row sits when tapped.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClick != null)
                onItemClick.onItemClick(holder, holder.getLayoutPosition());
        });
    }

    private void onBindTimeViewHolder(CabinetTimeViewHolder holder, CabinetTimeViewModel cabinetTimeViewModel, int position) {
        //填充数据
        holder.time.setText(cabinetTimeViewModel.timeFormat);
        // isEnabel chooses the text colour: dark when the slot can be picked, gray when not.
        if (cabinetTimeViewModel.isEnabel) {
            holder.time.setTextColor(context.getResources().getColor(R.color.txt_color_gray_dark));
        } else {
            holder.time.setTextColor(context.getResources().getColor(R.color.txt_color_gray));
        }
        holder.time.setEnabled(cabinetTimeViewModel.isEnabel);
        holder.time.setSelected(cabinetTimeViewModel.select);
        holder.rootView.setSelected(cabinetTimeViewModel.select);
        holder.rootView.setEnabled(cabinetTimeViewModel.isEnabel);
        // The full label's visibility depends only on isFull, separately from the enabled state
        // set above.
        holder.full.setVisibility(cabinetTimeViewModel.isFull ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (onItemClick != null)
                onItemClick.onItemClick(holder, holder.getLayoutPosition());
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The entry's class alone decides its cell type.
        ViewModel viewModel = list.get(position);
        if (viewModel instanceof CabinetTimeViewModel)
            return TIME;
        if (viewModel instanceof CabinetViewModel)
            return CABINET_GRID;
        return super.getItemViewType(position);
    }

    ///////////////////点击事件定义////////////////////

    public interface OnItemClick {
        /*
         *点击事件,在子项中已经查找好View，以及点击处理
         */
        void onItemClick(RecyclerView.ViewHolder Holder, int position);


    }

    /*
     * 设置点击事件
     */
    public void setOnItemClick(OnItemClick onItemClick) {
        // Only one listener is kept, and a new call replaces it. With none set, taps do nothing
        // because of the null check in both bind methods.
        this.onItemClick = onItemClick;
    }
}
