/*
 * Caches the child views of one food row in an order-details list. These are an optional header
 * label with its line; the food's name, count, price and details text; and a bottom divider. All
 * lookups happen once in the constructor, so binding code can set these public fields directly on
 * a recycled row.
 */
package com.welvoza.reserve.order_pager.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

public class FoodViewHolder extends RecyclerView.ViewHolder {
    public TextView mTvHeaderLabel;
    public View mTvHeaderLabelLine;
    public TextView mTvFoodName;
    public TextView mTvFoodCount;
    public TextView mTvFoodPrice;
    public TextView mTvFoodLabel;
    public View mViewLine;

    public FoodViewHolder(View itemView) {
        super(itemView);
        mTvHeaderLabel = itemView.findViewById(R.id.tv_item_order_details_food_header);
        mTvHeaderLabelLine = itemView.findViewById(R.id.tv_item_order_details_food_header_line);
        mTvFoodName = itemView.findViewById(R.id.tv_item_order_details_food_name);
        mTvFoodCount = itemView.findViewById(R.id.tv_item_order_details_food_count);
        mTvFoodPrice = itemView.findViewById(R.id.tv_item_order_details_food_price);
        mTvFoodLabel = itemView.findViewById(R.id.tv_item_order_details_food_details);
        mViewLine = itemView.findViewById(R.id.view_order_detail_food_line);
    }
}
