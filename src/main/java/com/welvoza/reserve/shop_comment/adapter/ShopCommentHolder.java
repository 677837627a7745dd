/*
 * Holds the views of one shop comment row, found once at construction, for ShopCommentAdapter to
 * fill on each bind. Besides the name, date, avatar, reply and comment text, it keeps a star
 * rating list, a nested list of per-dish comments, and two label areas for praised and criticised
 * dishes.
 */
package com.welvoza.reserve.shop_comment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.order_comment.comment_detail.ui.LineBreakLayout;

public class ShopCommentHolder extends RecyclerView.ViewHolder {

    public ImageView icon;
    public TextView userName;
    public TextView dinnerDate;
    public TextView comment;
    public RecyclerView starRecycler;
    /**
     * Each label area has an outer LinearLayout around a LineBreakLayout; the adapter hides the
     * outer one when a group has no dishes, so the container goes along with the labels.
     */
    public LinearLayout thumbsUpRecyclerLayout;
    public LineBreakLayout thumbsUpRecycler;
    public LinearLayout thumbsDownRecyclerLayout;
    public LineBreakLayout thumbsDownRecycler;
    public TextView supplierReply;
    public RecyclerView commentRecycler;

    public ShopCommentHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.item_shop_comment_list_comment_icon);
        // The commenter's name is written into the view with this id.
        userName = itemView.findViewById(R.id.item_shop_comment_list_shop_name);
        dinnerDate = itemView.findViewById(R.id.item_shop_comment_list_dinner_date);
        starRecycler = itemView.findViewById(R.id.item_shop_comment_list_star_recycler);
        thumbsUpRecyclerLayout = itemView.findViewById(R.id.piece_comment_detail_thumbs_up_dish_recycler_layout);
        thumbsUpRecycler = itemView.findViewById(R.id.piece_comment_detail_thumbs_up_dish_recycler);
        thumbsDownRecyclerLayout = itemView.findViewById(R.id.piece_comment_detail_thumbs_down_dish_recycler_layout);
        thumbsDownRecycler = itemView.findViewById(R.id.piece_comment_detail_thumbs_down_dish_recycler);
        comment = itemView.findViewById(R.id.piece_comment_detail_comment);
        commentRecycler = itemView.findViewById(R.id.piece_comment_detail_dish_comment_recycler);
        supplierReply = itemView.findViewById(R.id.piece_comment_detail_supplier_reply);
    }
}
