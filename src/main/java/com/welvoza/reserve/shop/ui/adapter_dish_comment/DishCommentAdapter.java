/*
 * Shows dish comments in a RecyclerView with one extra row after the data: a footer when dataList
 * has entries, or an empty-state message when it has none. getItemViewType picks the row kind from
 * the list size and position, onCreateViewHolder inflates the layout for that kind, and
 * onBindViewHolder passes the row to that kind's binder. Callers fill the public dataList directly
 * and must notify the adapter after changing it.
 */
package com.welvoza.reserve.shop.ui.adapter_dish_comment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.kitchen_stove.entity.EmptyViewHolder;
import com.welvoza.reserve.main.EmptyLayoutViewHolder;
import com.welvoza.reserve.main.EmptyLayoutViewModel;
import com.welvoza.reserve.shop.dish_comment.gateway.dto.DishCommentDto;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 菜品评价列表Adapter
 */

public class DishCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row kind codes; getItemViewType returns only these three, so the switch in
     * onCreateViewHolder always has a matching case.
     */
    private static final int EMPTY_LAYOUT = 0;
    private static final int NORMAL_LAYOUT = 1;
    private static final int FOOT_LAYOUT = 2;

    private Context context;
    /**
     * Shared formatter that prints each comment's createTime to the second, in the default time
     * zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public List<DishCommentDto> dataList = new ArrayList<>();

    public DishCommentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case NORMAL_LAYOUT:
                return createHomeShopViewHolder(parent);
            case EMPTY_LAYOUT:
                return createEmptyLayoutViewHolder(parent);
            case FOOT_LAYOUT:
                return createFootViewHolder(parent);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The kind is worked out again from the position, so each cast below matches the holder
        // that onCreateViewHolder built for it.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case NORMAL_LAYOUT:
                bindOrderPagerViewHolder((DishCommentHolder) holder, position);
                break;
            case EMPTY_LAYOUT:
                bindEmptyLayoutViewHolder((EmptyLayoutViewHolder) holder, null, position);
                break;
            case FOOT_LAYOUT:
                bindFootViewHolder((EmptyViewHolder) holder, position);
                break;
        }
    }

    private void bindEmptyLayoutViewHolder(EmptyLayoutViewHolder holder, EmptyLayoutViewModel itemModel, int position) {
        holder.mTvMessage.setText("暂时没有任何评价");
        holder.mIvIcon.setImageResource(R.mipmap.ic_food_empty);
    }

    private void bindFootViewHolder(EmptyViewHolder holder, int position) {

    }

    private EmptyViewHolder createFootViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_foot_list, parent, false);
        return new EmptyViewHolder(view);
    }

    private DishCommentHolder createHomeShopViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_dish_comment_adapter, parent, false);
        return new DishCommentHolder(view);
    }

    private EmptyLayoutViewHolder createEmptyLayoutViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recycler_empty_view, parent, false);
        return new com.welvoza.reserve.main.EmptyLayoutViewHolder(view);
    }

    private void bindOrderPagerViewHolder(DishCommentHolder holder, int position) {
        // The holder is kept out of reuse: the comment text below is hidden with GONE but never
        // made visible again, so a reused holder could carry a hidden view into a row that has
        // text.
        holder.setIsRecyclable(false);
        DishCommentDto dto = dataList.get(position);
        holder.userName.setText(dto.commentUserName);
        // createTime is read as milliseconds since the epoch.
        holder.dinnerDate.setText(dateFormat.format(new Date(dto.createTime)));
        // A whitespace-only reply such as "  " passes the first check but fails the trimmed one,
        // so it is hidden like a missing reply.
        if (!TextUtils.isEmpty(dto.supplierRelyContent) && !TextUtils.isEmpty(dto.supplierRelyContent.trim())) {
            holder.supplierReply.setText("商家回复:\n" + dto.supplierRelyContent);
            holder.supplierReply.setVisibility(View.VISIBLE);
        } else {
            holder.supplierReply.setVisibility(View.GONE);
        }
        // Codes 0, 1 and 2 pick the default, male or female avatar; any other code leaves the
        // image the layout already has.
        switch (dto.commentUserSex) {
            case 0:
                holder.icon.setImageResource(R.mipmap.ic_default_user);
                break;
            case 1:
                holder.icon.setImageResource(R.mipmap.ic_man);
                break;
            case 2:
                holder.icon.setImageResource(R.mipmap.ic_woman);
                break;
        }
        // praiseType is a String here and must not be null, since a switch on a null String throws
        // NullPointerException; any value other than "1" or "2" hides the thumb icon.
        switch (dto.praiseType) {
            case "1":
                holder.thumbs.setImageResource(R.mipmap.ic_thumbs_up_selected);
                holder.thumbs.setVisibility(View.VISIBLE);
                break;
            case "2":
                holder.thumbs.setImageResource(R.mipmap.ic_thumbs_down_selected);
                holder.thumbs.setVisibility(View.VISIBLE);
                break;
            default:
                holder.thumbs.setVisibility(View.GONE);
                break;
        }

        if (TextUtils.isEmpty(dto.commentContent)) {
            holder.comment.setVisibility(View.GONE);
        } else {
            holder.comment.setText(dto.commentContent);
        }

    }

    @Override
    public int getItemCount() {
        // Always one row more than the data: three comments give four rows, and an empty list
        // gives one row for the empty message.
        if (dataList.size() == 0) return 1;
        return dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The empty check runs first, so with no data position 0 is the empty row; otherwise the
        // index equal to the size, 3 for three comments, is the footer.
        if (dataList.size() == 0) return EMPTY_LAYOUT;
        if (position == dataList.size()) return FOOT_LAYOUT;
        return NORMAL_LAYOUT;
    }
}
