/*
 * Renders a fixed row of five star icons for a numeric score and, when editable, lets a tap set
 * the score. Each bind resizes the icon to dpSize through dip2px and then picks full, gray, half
 * or empty art by comparing the star's position with score. setScore stores the value, rebinds
 * every star and notifies the listener. A tap changes the score only after a listener has been set
 * through setOnStarChangeListener.
 */
package com.welvoza.reserve.home_pager.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

public class StarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int NORMAL_LAYOUT = 1;

    public Context context;
    /**
     * Stored as a double. A tap calls setScore(position + 1), which gives whole numbers, while
     * outside callers may pass fractions that show a half star.
     */
    public double score = 0.0f;
    public boolean editable;
    public int dpSize;
    public OnCommentStarChangeListener listener;

    public StarAdapter(Context context, int dpSize) {
        this.context = context;
        this.dpSize = dpSize;
    }

    @Override
    public int getItemCount() {
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        return NORMAL_LAYOUT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHomeShopViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHomeShopViewHolder((StarViewHolder) holder, position);
    }

    private void bindHomeShopViewHolder(StarViewHolder holder, int position) {
        // The cast holds only when the icon's params come from RecyclerView, that is, when the
        // icon is the item's root view. Width and height are reset on every bind so that recycled
        // holders take the current dpSize.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.starIcon.getLayoutParams();
        layoutParams.height = dip2px(context, dpSize);
        layoutParams.width = dip2px(context, dpSize);
        holder.starIcon.setLayoutParams(layoutParams);
        // The star at 0-based position p is full when p+1 <= score, and while editable a score
        // below 3 draws those stars gray instead. For example, score 3.5 makes positions 0 to 2
        // full, position 3 half (since (int)3.5 == 3 and 0.5 >= 0.5) and position 4 empty. An
        // editable score of 2 makes positions 0 and 1 gray.
        if (position + 1.0 <= score) {
            if (editable && score < 3) {
                holder.starIcon.setImageResource(R.mipmap.ic_star_gray);
            } else {
                holder.starIcon.setImageResource(R.mipmap.ic_star);
            }
        } else if ((int) score == position && score - (int) score >= 0.5) {
            holder.starIcon.setImageResource(R.mipmap.ic_star_half);
        } else {
            holder.starIcon.setImageResource(R.mipmap.ic_star_defult);
        }
        holder.starIcon.setEnabled(editable);
        // The lambda captures the bound position, so tapping the third star sets score 3 and
        // rebinds all five.
        holder.starIcon.setOnClickListener(view -> {
            if (listener != null) {
                setScore(position + 1);
            }
        });
    }

    private StarViewHolder createHomeShopViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_shop_star, parent, false);
        return new StarViewHolder(view);
    }

    //使用密度来适配
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, so 15dp at density 1.5 is 22.5
        // and becomes 23.
        return (int) (dpValue * scale + 0.5f);
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
        // Every star is rebound because any of the five may change with a new score.
        notifyDataSetChanged();
        if (listener != null) {
            listener.onCommentStarChange(score);
        }
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setOnStarChangeListener(OnCommentStarChangeListener listener) {
        this.listener = listener;
    }
}
