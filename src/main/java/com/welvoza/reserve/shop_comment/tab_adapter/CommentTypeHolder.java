/*
 * Holds the single text view of a comment-type tab. It is looked up once when the holder is
 * created, so CommentTypeAdapter can set its title and selected state on each bind.
 */
package com.welvoza.reserve.shop_comment.tab_adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

public class CommentTypeHolder extends RecyclerView.ViewHolder {
    public TextView name;

    public CommentTypeHolder(View itemView) {
        super(itemView);
        name = itemView.findViewById(R.id.function_adapter_item_name);
    }
}
