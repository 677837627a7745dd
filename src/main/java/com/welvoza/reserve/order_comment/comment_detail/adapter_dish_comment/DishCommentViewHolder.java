/*
 * Holds the one text view of a dish-comment row, found once when the row is inflated so binding
 * needs no further lookup.
 */
package com.welvoza.reserve.order_comment.comment_detail.adapter_dish_comment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

public class DishCommentViewHolder extends RecyclerView.ViewHolder {
    TextView content;

    public DishCommentViewHolder(View itemView) {
        super(itemView);
        content = itemView.findViewById(R.id.item_dish_comment_content);
    }
}
