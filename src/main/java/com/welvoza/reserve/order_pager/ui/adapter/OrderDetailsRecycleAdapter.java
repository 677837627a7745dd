/*
 * Shows the shop-cart dishes as one row each, giving name, quantity, price and a detail line. The
 * adapter reads the list held in AppContext.shopCarEntity. onCreateViewHolder inflates
 * item_submite_order_list, and ViewHolder finds the four text views. onBindViewHolder fills them
 * for each position. getItemCount reports the size of that same list.
 */
package com.welvoza.reserve.order_pager.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.pay.dto.FoodInTypesDto;
import com.welvoza.reserve.utils.MoneyUtils;

import java.util.List;

/**
 * 支付订单详情 -- list recycleview adapter
 */
public class OrderDetailsRecycleAdapter extends RecyclerView.Adapter<OrderDetailsRecycleAdapter.ViewHolder> {

    /**
     * Holds the same list object as AppContext.shopCarEntity, because the field is assigned and
     * not copied. Changes made elsewhere to that list show here after the adapter is notified.
     */
    public List<FoodInTypesDto.ZysFoodVoListBean> list;
    private Context mCtx;

    public OrderDetailsRecycleAdapter(Context mCtx){
        this.mCtx = mCtx;
        // The field is read once, when the adapter is built. If AppContext.shopCarEntity is later
        // pointed at a different list, this adapter keeps the old one.
        list = AppContext.shopCarEntity;
    }


    @Override
    public OrderDetailsRecycleAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(mCtx).inflate(R.layout.item_submite_order_list, viewGroup, false);
        OrderDetailsRecycleAdapter.ViewHolder viewHolder = new OrderDetailsRecycleAdapter.ViewHolder(inflate);
        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView shop_name;
        TextView foods_details;
        TextView food_price;
        TextView food_count;

        public ViewHolder(View itemView) {
            super(itemView);
            shop_name = itemView.findViewById(R.id.submite_order_details_food_name);
            foods_details = itemView.findViewById(R.id.tv_item_order_details_food_details);
            food_price = itemView.findViewById(R.id.submite_order_details_food_price);
            food_count = itemView.findViewById(R.id.tv_item_order_details_food_count);
        }
    }


    @Override
    public void onBindViewHolder(OrderDetailsRecycleAdapter.ViewHolder viewHolder, int i) {
        //菜品名称
        if (!TextUtils.isEmpty(list.get(i).foodName)){
            viewHolder.shop_name.setText(list.get(i).foodName);
        }
        //菜品数量
        if (!TextUtils.isEmpty(list.get(i).selectNum)){
            // Quantity is shown with a "×" prefix, for example selectNum "2" becomes "×2".
            viewHolder.food_count.setText("×"+list.get(i).selectNum);
        }
        //菜品价格
        if (!TextUtils.isEmpty(list.get(i).foodName)){
            viewHolder.food_price.setText("￥"+ MoneyUtils.fenToYuan(String.valueOf(list.get(i).foodPrice)));
        }

        //菜品详情
        if (!TextUtils.isEmpty(list.get(i).foodInfo)){
            // The detail line is filled from foodInfo first. The spec block below may then
            // overwrite it.
            viewHolder.foods_details.setVisibility(View.VISIBLE);
            viewHolder.foods_details.setText(list.get(i).foodInfo);
        }else {
            viewHolder.foods_details.setVisibility(View.GONE);
        }

        //菜品规格显示
        if (!TextUtils.isEmpty(list.get(i).selectSpecName)){
            // A spec name takes precedence over foodInfo. With foodInfo "less salt" and
            // selectSpecName "large", the row ends up showing "large".
            viewHolder.foods_details.setVisibility(View.VISIBLE);
            viewHolder.foods_details.setText(list.get(i).selectSpecName);
        }else if (TextUtils.isEmpty(list.get(i).foodInfo)) {
            // The detail line is hidden only when both selectSpecName and foodInfo are empty. If
            // only foodInfo is set, the visible text from the block above is kept.
            viewHolder.foods_details.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
