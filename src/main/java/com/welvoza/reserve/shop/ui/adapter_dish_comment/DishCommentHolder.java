/*
 * Finds the six views of one dish comment row once, when the holder is built, so
 * DishCommentAdapter can fill them on every bind without searching the view tree again.
 */
package com.welvoza.reserve.shop.ui.adapter_dish_comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

public class DishCommentHolder extends RecyclerView.ViewHolder {

    public ImageView icon;
    public TextView userName;
    public TextView supplierReply;
    public ImageView thumbs;
    public TextView dinnerDate;
    public TextView comment;

    public DishCommentHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.item_dish_comment_list_comment_icon);
        // The commenter's name is written into the view with this id.
        userName = itemView.findViewById(R.id.item_dish_comment_list_shop_name);
        dinnerDate = itemView.findViewById(R.id.item_dish_comment_list_dinner_date);
        comment = itemView.findViewById(R.id.item_dish_comment_detail_comment);
        thumbs = itemView.findViewById(R.id.item_dish_comment_detail_thumbs);
        supplierReply = itemView.findViewById(R.id.item_dish_comment_detail_supplier_reply);
    }
}
