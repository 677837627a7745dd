/*
 * Holds the three views of one star row, looked up by id once when the holder is made, so
 * CommentStarAdapter binds them without searching again.
 */
package com.welvoza.reserve.order_comment.adapter_star;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.home_pager.ui.OnScrollRecycler;

public class CommentStarViewHolder extends RecyclerView.ViewHolder {
    OnScrollRecycler starRecycler;
    TextView commentType;
    TextView commentHint;

    public CommentStarViewHolder(View parent) {
        super(parent);
        commentType=parent.findViewById(R.id.item_order_comment_star_type);
        starRecycler = parent.findViewById(R.id.item_order_comment_star_recycler);
        commentHint=parent.findViewById(R.id.item_order_comment_star_hint);
    }
}
