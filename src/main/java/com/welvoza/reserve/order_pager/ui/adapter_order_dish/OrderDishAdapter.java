/*
 * Shows dish rows in a RecyclerView, each inflated from item_order_dish and filled from an
 * OrderDish in datslist. getItemViewType returns the one normal type for every position, so
 * onCreateViewHolder builds an OrderDishViewHolder and onBindViewHolder casts to it before copying
 * the dish name and number text.
 */
package com.welvoza.reserve.order_pager.ui.adapter_order_dish;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.main.EmptyLayoutViewHolder;
import com.welvoza.reserve.main.EmptyLayoutViewModel;

import java.util.ArrayList;
import java.util.List;

public class OrderDishAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int
            NORMAL_LAYOUT = 0;

    /**
     * Public and filled by callers directly; this class never calls notify after a change, so any
     * refresh is left to the caller.
     */
    public List<OrderDish> datslist = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case NORMAL_LAYOUT:
                return createHomeShopViewHolder(parent);
        }

        // Reached only for a view type other than NORMAL_LAYOUT, which getItemViewType never
        // returns.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == NORMAL_LAYOUT) {
            bindOrderDishViewHolder((OrderDishViewHolder) holder, position);
        }
    }

    private void bindEmptyLayoutViewHolder(EmptyLayoutViewHolder viewHolder, EmptyLayoutViewModel viewModel, int position) {
        viewHolder.mTvMessage.setText("暂无数据");
    }

    private OrderDishViewHolder createHomeShopViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.item_order_dish, parent, false);
        return new OrderDishViewHolder(itemView);
    }

    private void bindOrderDishViewHolder(OrderDishViewHolder viewHolder, int position){
        if (position< datslist.size()){
            OrderDish product = datslist.get(position);
            viewHolder.dishName.setText(product.dishName);
            viewHolder.dishNumber.setText(product.dishNumber);
        }
    }

    @Override
    public int getItemCount() {
        // Caps the row count at two: a list of five dishes shows positions 0 and 1 only, while
        // lists of zero to two entries show every entry.
        if (datslist.size()>2){
            return 2;
        }else {
            return datslist.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return NORMAL_LAYOUT;
    }
}
