/*
 * Renders one card per AcountDetailsFoodListViewModel, each headed 消费明细 and filled with one
 * OrderItemView per order-detail DTO. Every position uses the same holder built on an empty
 * LinearLayout, and the isCanteen flag from the constructor is passed to each item view.
 */
package com.welvoza.reserve.acount_details.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.order_pager.OrderItemView;
import com.welvoza.reserve.order_pager.dto.ZysOrderDetailListDto;
import com.welvoza.reserve.order_pager.ui.adapter.OrderDetailFoodListViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AcountDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<AcountDetailsFoodListViewModel> datslist = new ArrayList<>();

    private boolean isCanteen = false;

    public AcountDetailsAdapter(boolean isCanteen) {
        this.isCanteen = isCanteen;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one view type exists, so viewType is ignored.
        return createDetailsFoodListViewModel(parent);
    }

    private OrderDetailFoodListViewHolder createDetailsFoodListViewModel(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_linerlayout, parent, false);
        return new OrderDetailFoodListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AcountDetailsFoodListViewModel viewModel = datslist.get(position);
        bindFoodListViewHolder((OrderDetailFoodListViewHolder) holder, viewModel, position);
    }

    private void bindFoodListViewHolder(OrderDetailFoodListViewHolder holder, AcountDetailsFoodListViewModel viewModel, int position) {
        holder.tip.setText("消费明细");
        // Holders are recycled, so old item views must be removed first or they would stack up
        // with the new ones.
        holder.linearLayout.removeAllViews();
        int index = 0;
        for (ZysOrderDetailListDto dto : viewModel.data) {
            OrderItemView itemView = new OrderItemView(holder.linearLayout.getContext());
            // The last flag is true only for the final DTO; with three DTOs, indices 0, 1 and 2
            // pass false, false and true.
            itemView.addDetail(dto, isCanteen, index == viewModel.data.size() - 1);
            holder.linearLayout.addView(itemView);
            index += 1;
        }
    }

    @Override
    public int getItemCount() {
        return datslist.size();
    }
}
