/*
 * Shows a list of labelled star-rating rows, each with a nested horizontal RecyclerView driven by
 * a StarAdapter and a hint line from CommentLevelHintFormatter. Row state lives in the
 * CommentStarViewModel objects in dataList, and binding reads each row's score and isScroll. In an
 * editable row, a star change writes the new score back into the model and passes it on to the
 * model's own listener. setScore overwrites every row and rebinds, and getData exposes the live
 * list so callers can read the chosen scores.
 */
package com.welvoza.reserve.order_comment.adapter_star;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.home_pager.ui.adapter.OnCommentStarChangeListener;
import com.welvoza.reserve.home_pager.ui.adapter.StarAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommentStarAdapter extends RecyclerView.Adapter<CommentStarViewHolder> {
    public Context context;
    public List<CommentStarViewModel> dataList;
    private static final int NORMAL_LAYOUT = 1;

    public int dpSize;
    public CommentLevelHintFormatter levelHintFormatter;

    public CommentStarAdapter(Context context, int dpSize) {
        this.dataList = new ArrayList<>();
        this.context = context;
        this.dpSize = dpSize;
        levelHintFormatter = new CommentLevelHintFormatter();
    }

    @NonNull
    @Override
    public CommentStarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHomeShopViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentStarViewHolder holder, int position) {
        bindHomeShopViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so onCreateViewHolder ignores viewType.
        return NORMAL_LAYOUT;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    private void bindHomeShopViewHolder(CommentStarViewHolder holder, int position) {
        CommentStarViewModel item = dataList.get(position);
        holder.starRecycler.isScroll(item.isScroll);
        holder.commentType.setText(item.label);

        // A fresh StarAdapter is made on each bind, so a recycled holder never keeps the listener
        // or stars of the row it showed before; the score is restored from the model further down.
        final StarAdapter starAdapter = new StarAdapter(context, dpSize);
        starAdapter.setEditable(true);
        if (item.isScroll) {
            starAdapter.setOnStarChangeListener(new OnCommentStarChangeListener() {
                @Override
                public void onCommentStarChange(double starCount) {
                    holder.commentHint.setText(levelHintFormatter.format((int) starCount));
                    // Storing the score in the model is what survives scrolling, because the next
                    // bind of this position reads item.score again. The cast drops any fraction,
                    // so 3.5 becomes 3.
                    item.score = (int) starCount;
                    if(item.listener!=null){
                        item.listener.onCommentStarChange(starCount);
                    }
                }
            });
        } else {
            // Rows built with the score-only constructor have isScroll false, so they get no
            // listener and star changes are neither stored nor forwarded.
            starAdapter.setOnStarChangeListener(null);
        }
        // For a score of 0 or less the stars keep the StarAdapter defaults and the hint text is
        // cleared.
        if (item.score > 0) {
            starAdapter.setScore(item.score);
            holder.commentHint.setText(levelHintFormatter.format(item.score));
        } else {
            holder.commentHint.setText("");
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.starRecycler.setLayoutManager(linearLayoutManager);

        holder.starRecycler.setAdapter(starAdapter);
    }

    /**
     * Passing 0 makes every row clear its hint on the rebind that notifyDataSetChanged triggers.
     */
    public void setScore(int score) {
        for (CommentStarViewModel item : dataList) {
            item.score = score;
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy, so rows added through it only appear after a
     * notify call.
     */
    public List<CommentStarViewModel> getData() {
        return dataList;
    }

    private CommentStarViewHolder createHomeShopViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_comment_star, parent, false);
        CommentStarViewHolder characterViewHolder = new CommentStarViewHolder(view);
        return characterViewHolder;
    }
}
