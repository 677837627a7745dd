/*
 * Shows one row per dish for a meal rating: the dish name, a thumbs up or down choice and a
 * comment box. Each bind copies the row's view model into recycled views. It then attaches
 * listeners that write the user's changes straight back into that model, so datalist holds the
 * current answers. Listeners from a previous bind are detached first, so restoring a recycled row
 * does not overwrite another dish's model.
 */
package com.welvoza.reserve.order_comment.adapter_dish_comment;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.main.EmptyLayoutViewHolder;
import com.welvoza.reserve.main.EmptyLayoutViewModel;

import java.util.ArrayList;
import java.util.List;

public class CommentDishAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private final static int NORMAL_LAYOUT = 1;
    private final static int EMPTY_LAYOUT = 0;
    /**
     * Public so the owner can fill it and later read back the edited praise types and comments.
     */
    public List<CommentDishViewModel> datalist = new ArrayList<>();

    public CommentDishAdapter(Context context) {
        this.context = context;
    }

    /**
     * Every position reports the normal row type.
     */
    @Override
    public int getItemViewType(int position) {
        return NORMAL_LAYOUT;
    }

    @Override
    public int getItemCount() {
        return datalist.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case EMPTY_LAYOUT:
                viewHolder = createEmptyLayoutViewHolder(parent);
                break;
            case NORMAL_LAYOUT:
                viewHolder = createHomeShopViewHolder(parent);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == EMPTY_LAYOUT) {
            bindEmptyLayoutViewHolder((EmptyLayoutViewHolder) holder, null, position);
        } else if (viewType == NORMAL_LAYOUT) {
            bindOrderPagerViewHolder((CommentDishHolder) holder, position);
        }
    }

    private void bindEmptyLayoutViewHolder(EmptyLayoutViewHolder holder, EmptyLayoutViewModel model, int position) {
        holder.mTvMessage.setText("暂无数据");
    }

    private CommentDishHolder createHomeShopViewHolder(ViewGroup parent) {
        CommentDishHolder commentDishHolder = null;
        View orderPager = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_dish_adapter, parent, false);
        commentDishHolder = new CommentDishHolder(orderPager);
        return commentDishHolder;
    }

    private EmptyLayoutViewHolder createEmptyLayoutViewHolder(ViewGroup parent) {
        EmptyLayoutViewHolder mHolder = null;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_empty_view, parent, false);
        mHolder = new EmptyLayoutViewHolder(view);
        return mHolder;
    }

    private void bindOrderPagerViewHolder(CommentDishHolder holder, int position) {
        CommentDishViewModel commentDish = datalist.get(position);
        holder.name.setText(commentDish.relationName);
        // Detached before check() or clearCheck(), which would otherwise fire the previous row's
        // listener and write this row's state into that row's model.
        holder.thumbsRadioGroup.setOnCheckedChangeListener(null);
        // Praise type "1" selects thumbs up and "2" thumbs down; null or any other value clears
        // the choice.
        if ("1".equals(commentDish.praiseType)) {
            holder.thumbsRadioGroup.check(R.id.item_comment_dish_thumbs_up);
        } else if ("2".equals(commentDish.praiseType)) {
            holder.thumbsRadioGroup.check(R.id.item_comment_dish_thumbs_down);
        } else {
            holder.thumbsRadioGroup.clearCheck();
        }
        // The comment box shows only once some praise type is set; for example, null hides it and
        // "2" shows it.
        holder.dishEdittext.setVisibility(commentDish.praiseType != null ? View.VISIBLE : View.GONE);
        // Removed before setText for the same reason: setText would fire the old watcher and copy
        // this dish's text into the previous dish's model.
        if (holder.dishWatcher != null) {
            holder.dishEdittext.removeTextChangedListener(holder.dishWatcher);
        }
        holder.dishEdittext.setText(commentDish.commentContent);
        holder.thumbsRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other id leaves the praise type as it was, yet the comment box is still
                // shown below.
                switch (checkedId){
                    case R.id.item_comment_dish_thumbs_up:
                        commentDish.praiseType = "1";
                        break;
                    case R.id.item_comment_dish_thumbs_down:
                        commentDish.praiseType = "2";
                        break;
                }
                holder.dishEdittext.setVisibility(View.VISIBLE);
            }
        });
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the whole text on every edit, so the model keeps pace with the box.
                commentDish.commentContent = s.toString();
            }
        };
        holder.dishEdittext.addTextChangedListener(watcher);
        holder.dishWatcher = watcher;
    }

}
