/*
 * Lists per-dish review texts in a RecyclerView. Callers fill the public dataList directly and
 * then call notifyDataSetChanged. Each row inflates item_dish_comment and shows one entry.
 */
package com.welvoza.reserve.order_comment.comment_detail.adapter_dish_comment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.order_comment.comment_detail.gateway.dto.CommentDishDto;

import java.util.ArrayList;
import java.util.List;

public class DishCommentAdapter extends RecyclerView.Adapter<DishCommentViewHolder> {
    public List<CommentDishDto> dataList = new ArrayList<>();

    @Override
    public DishCommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHomeShopViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(DishCommentViewHolder holder, int position) {
        bindHomeShopViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    private void bindHomeShopViewHolder(DishCommentViewHolder holder, int position) {
        CommentDishDto model = dataList.get(position);
        // Rows read "#name#  text", with two spaces after the closing hash; a null name or text
        // appears as "null" through string concatenation.
        holder.content.setText("#" + model.relationName + "#  " + model.commentContent);
    }

    /**
     * Returns the live list, so changes made through it need a notify call to show.
     */
    public List<CommentDishDto> getData(){
        return dataList;
    }

    private DishCommentViewHolder createHomeShopViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dish_comment, parent, false);
        return new DishCommentViewHolder(view);
    }
}
