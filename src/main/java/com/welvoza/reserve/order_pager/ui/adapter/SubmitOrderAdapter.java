/*
 * Shows order dish rows, all built from item_order_details_food. Each list entry is cast to
 * FoodViewModel. Binding sets the optional header label and line, the name, the quantity, the
 * price and an optional food label.
 */
package com.welvoza.reserve.order_pager.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.main.ViewModel;
import com.welvoza.reserve.utils.DoubleChangeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情
 */
public class SubmitOrderAdapter extends RecyclerView.Adapter<FoodViewHolder> {

    /**
     * Every entry must be a FoodViewModel, because onBindViewHolder casts without checking.
     */
    public List<ViewModel> list;

    public SubmitOrderAdapter() {
        list = new ArrayList<>();
    }
    @Override
    public FoodViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_order_details_food, viewGroup, false);
        FoodViewHolder viewHolder = new FoodViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(FoodViewHolder viewHolder, int i) {
        // The price line shows floor(foodPrice × foodNum) divided by 100, with two decimals. For
        // example, foodPrice 333 and foodNum 0.5 give 166.5, which floors to 166 and shows as
        // ￥1.66.
        FoodViewModel viewModel = (FoodViewModel) list.get(i);
        viewHolder.mTvHeaderLabel.setVisibility(viewModel.showHeader ? View.VISIBLE : View.GONE);
        ConstraintLayout.LayoutParams headerLabelLayoutParams = (ConstraintLayout.LayoutParams) viewHolder.mTvHeaderLabel.getLayoutParams();
        // The header label's margins are set to zero on every bind, whatever the layout declares.
        headerLabelLayoutParams.setMargins(0, 0, 0, 0);
        viewHolder.mTvHeaderLabel.setLayoutParams(headerLabelLayoutParams);
        viewHolder.mTvHeaderLabelLine.setVisibility(viewModel.showHeader ? View.VISIBLE : View.GONE);
        //菜品名称
        viewHolder.mTvFoodName.setText(viewModel.foodName);
        //菜品数量
        viewHolder.mTvFoodCount.setText(String.format("x%s", DoubleChangeUtils.formatDouble(viewModel.foodNum)));
        //菜品价格
        viewHolder.mTvFoodPrice.setText(String.format("￥%.2f", Math.floor (viewModel.foodPrice * viewModel.foodNum) / 100.00));
        viewHolder.mTvFoodLabel.setText(viewModel.foodLabel);
        // The food label is hidden when it is null or empty, and shown otherwise.
        if (TextUtils.isEmpty(viewModel.foodLabel)) {
            viewHolder.mTvFoodLabel.setVisibility(View.GONE);
        } else {
            viewHolder.mTvFoodLabel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

}
