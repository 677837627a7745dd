/*
 * Holds the child views of one order row so the adapter can fill them without looking them up on
 * each bind. The constructor finds each view once by id in the inflated row layout, and the
 * package-private fields are read by the adapter in the same package.
 */
package com.welvoza.reserve.team_order.order_detail.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

public class TeamOrderOrderHolder extends RecyclerView.ViewHolder {

    ImageView    orderCheck;
    ImageView    shopIcon;
    TextView     shopName;
    TextView     orderStatus;
    TextView     orderTime;
    TextView     takeFoodWay;
    RecyclerView dishList;
    TextView     orderAmount;
    TextView     userName;
    /**
     * Shown only when the adapter displays failed orders; otherwise hidden in favour of
     * orderStatus.
     */
    TextView     reason;


    /**
     * Expects a view inflated from the team order row layout, so all ten ids exist in it.
     */
    public TeamOrderOrderHolder(View itemView) {
        super(itemView);
        orderCheck = itemView.findViewById(R.id.item_order_list_check);
        shopIcon = itemView.findViewById(R.id.item_order_list_shop_icon);
        shopName = itemView.findViewById(R.id.item_order_list_shop_name);
        orderStatus = itemView.findViewById(R.id.item_order_list_order_status);
        orderTime = itemView.findViewById(R.id.item_order_list_order_time);
        takeFoodWay = itemView.findViewById(R.id.item_order_list_order_take_food_way);
        dishList = itemView.findViewById(R.id.item_order_list_shop_recycler);
        orderAmount = itemView.findViewById(R.id.item_order_list_order_amount);
        userName = itemView.findViewById(R.id.item_order_list_order_user_name);
        reason = itemView.findViewById(R.id.item_order_list_order_failed_reason);
    }

}
