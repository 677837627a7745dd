/*
 * Lists shop comments in a RecyclerView with one extra row: a footer after the data, or a single
 * empty-state row when dataList is empty. Each comment row builds a new star adapter and a new
 * nested dish comment adapter on every bind, sorts the comment's dish entries into praised and
 * criticised label groups, and passes taps to an OnShopCommentClickListener. Filter changes arrive
 * through OnCommentTypeChangeListener and are kept in currentType.
 */
package com.welvoza.reserve.shop_comment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.home_pager.ui.adapter.StarAdapter;
import com.welvoza.reserve.kitchen_stove.entity.EmptyViewHolder;
import com.welvoza.reserve.main.EmptyLayoutViewHolder;
import com.welvoza.reserve.main.EmptyLayoutViewModel;
import com.welvoza.reserve.order_comment.comment_detail.adapter_dish_comment.DishCommentAdapter;
import com.welvoza.reserve.order_comment.comment_detail.gateway.dto.CommentDishDto;
import com.welvoza.reserve.order_comment.comment_detail.ui.LineBreakModel;
import com.welvoza.reserve.shop_comment.ShopCommentType;
import com.welvoza.reserve.shop_comment.entity.ShopComment;
import com.welvoza.reserve.shop_comment.tab_adapter.OnCommentTypeChangeListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 商家评价列表Adapter
 */

public class ShopCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnCommentTypeChangeListener {

    /**
     * Row kind codes; getItemViewType returns only these three, so onCreateViewHolder always finds
     * a case.
     */
    private static final int EMPTY_LAYOUT = 0;
    private static final int NORMAL_LAYOUT = 1;
    private static final int FOOT_LAYOUT = 2;

    private Context context;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public List<ShopComment> dataList = new ArrayList<>();
    private OnShopCommentClickListener clickListener;
    /**
     * Starts at All and is replaced whenever onTypeChange is called.
     */
    private ShopCommentType currentType = ShopCommentType.All;

    public ShopCommentAdapter(Context context) {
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
        // The kind is worked out again from the position so each cast matches the holder built for
        // that kind.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case NORMAL_LAYOUT:
                bindOrderPagerViewHolder((ShopCommentHolder) holder, position);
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

    private ShopCommentHolder createHomeShopViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_shop_comment_adapter, parent, false);
        return new ShopCommentHolder(view);
    }

    private EmptyLayoutViewHolder createEmptyLayoutViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recycler_empty_view, parent, false);
        return new com.welvoza.reserve.main.EmptyLayoutViewHolder(view);
    }

    private void bindOrderPagerViewHolder(ShopCommentHolder holder, int position) {
        // The holder is kept out of reuse, because the comment text and both label layouts are
        // hidden with GONE below but never made visible again.
        holder.setIsRecyclable(false);
        ShopComment comment = dataList.get(position);
        holder.userName.setText(comment.commentUserName);
        // createTime is read as milliseconds since the epoch and printed as yyyy-MM-dd HH:mm:ss.
        holder.dinnerDate.setText(dateFormat.format(new Date(comment.createTime)));

        StarAdapter adapter = new StarAdapter(context, 20);
        // totalScore is divided by 100.0 into a fractional score, so a totalScore of 450 gives
        // 4.5.
        adapter.score = comment.totalScore / 100.0;
        holder.starRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        holder.starRecycler.setAdapter(adapter);

        // A new nested adapter is made on every bind and gets only the dish entries that carry
        // comment text.
        DishCommentAdapter mDishAdapter = new DishCommentAdapter();
        holder.commentRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        holder.commentRecycler.setAdapter(mDishAdapter);

        // A whitespace-only reply passes the first check but fails the trimmed one, so it is
        // hidden like a missing reply.
        if (!TextUtils.isEmpty(comment.supplierRelyContent) && !TextUtils.isEmpty(comment.supplierRelyContent.trim())) {
            holder.supplierReply.setText("商家回复:\n" + comment.supplierRelyContent);
            holder.supplierReply.setVisibility(View.VISIBLE);
        } else {
            holder.supplierReply.setVisibility(View.GONE);
        }
        // Codes 0, 1 and 2 pick the default, male or female avatar; other codes leave the image
        // unchanged.
        switch (comment.commentUserSex) {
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
        if (TextUtils.isEmpty(comment.commentContent)) {
            holder.comment.setVisibility(View.GONE);
        } else {
            holder.comment.setText(comment.commentContent);
        }
        //商家评价赞菜  CommentDishDto实现LineBreakModel接口
        List<LineBreakModel> thumbsUpDish = new ArrayList<>();
        List<LineBreakModel> thumbsDownDish = new ArrayList<>();
        // Dish entries are split by praiseType: 1 goes to the praised labels, 2 to the criticised
        // ones, any other value to neither. Separately, each entry with non-empty commentContent,
        // whatever its praiseType, joins the nested list. For example, entries with praise 1, 2
        // and 0, where the first and third have text, give one praised label, one criticised label
        // and two nested comment rows.
        if (comment.orderCommentSubQueryResList != null) {
            for (CommentDishDto dto : comment.orderCommentSubQueryResList) {
                switch (dto.praiseType) {
                    case 1:
                        thumbsUpDish.add(dto);
                        break;
                    case 2:
                        thumbsDownDish.add(dto);
                        break;
                    default:
                        break;
                }
                if (!TextUtils.isEmpty(dto.commentContent))
                    mDishAdapter.dataList.add(dto);
            }
        } else {
            // With no dish entries the nested list is cleared, so it is empty when
            // notifyDataSetChanged runs below.
            mDishAdapter.dataList.clear();
        }
        // An empty group hides its whole outer layout, not just the label area; the criticised
        // group below follows the same rule.
        if (thumbsUpDish.size() > 0) {
            holder.thumbsUpRecycler.setLables(thumbsUpDish, false, false);
        } else {
            holder.thumbsUpRecyclerLayout.setVisibility(View.GONE);
        }
        if (thumbsDownDish.size() > 0) {
            holder.thumbsDownRecycler.setLables(thumbsDownDish, false, false);
        } else {
            holder.thumbsDownRecyclerLayout.setVisibility(View.GONE);
        }
        // The nested list is told to redraw, because its dataList was filled in place above.
        mDishAdapter.notifyDataSetChanged();
        // The lambda captures this row's comment; a tap while no listener is set does nothing.
        holder.itemView.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.onOrderClick(comment);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row more than the data: three comments give four rows, and an empty list still gives
        // one row for the empty message.
        if (dataList.size() == 0) return 1;
        return dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The empty check runs first, so with no data position 0 is the empty row; otherwise the
        // index equal to the size is the footer.
        if (dataList.size() == 0) return EMPTY_LAYOUT;
        if (position == dataList.size()) return FOOT_LAYOUT;
        return NORMAL_LAYOUT;
    }

    @Override
    public void onTypeChange(ShopCommentType currentType) {
        this.currentType = currentType;
    }

    public void setOnCommentClickListener(OnShopCommentClickListener listener) {
        clickListener = listener;
    }
}
