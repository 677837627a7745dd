/*
 * Caches the views of one hosted-meal order row: icon, shop name, dinner date, dinner type, room
 * name and status. HostMealOrderAdapter sets every field except the icon, which keeps whatever the
 * inflated layout supplies.
 */
package com.welvoza.reserve.host_meal.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

public class HostMealOrderHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView name, dinnerDate, dinnerType, roomName, status;

    public HostMealOrderHolder(View view) {
        super(view);
        icon = view.findViewById(R.id.item_rooms_order_list_order_icon);
        name = view.findViewById(R.id.item_rooms_order_list_shop_name);
        dinnerDate = view.findViewById(R.id.item_rooms_order_list_dinner_date);
        dinnerType = view.findViewById(R.id.item_rooms_order_list_dinner_type);
        roomName = view.findViewById(R.id.item_rooms_order_list_room_name);
        status = view.findViewById(R.id.item_rooms_order_list_status);
    }

}
