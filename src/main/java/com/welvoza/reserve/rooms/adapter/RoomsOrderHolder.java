/*
 * Holds the views of one room order row, looked up once per inflated row so the adapter can fill
 * in the shop name, date, meal, room name and status.
 */
package com.welvoza.reserve.rooms.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

/**
 * 包厢订单 RoomsOrderHolder
 */
public class RoomsOrderHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView name, status, dinnerDate, dinnerType,roomName;
    /**
     * Fields are public so RoomsOrderAdapter can set them directly; icon is looked up here, but
     * the adapter shown does not set it.
     */
    public RoomsOrderHolder(@NonNull View itemView) {
        super(itemView);
        this.icon = itemView.findViewById(R.id.item_rooms_order_list_order_icon);
        this.name = itemView.findViewById(R.id.item_rooms_order_list_shop_name);
        this.dinnerDate = itemView.findViewById(R.id.item_rooms_order_list_dinner_date);
        this.dinnerType = itemView.findViewById(R.id.item_rooms_order_list_dinner_type);
        this.roomName = itemView.findViewById(R.id.item_rooms_order_list_room_name);
        this.status = itemView.findViewById(R.id.item_rooms_order_list_status);
    }
}
