// Stand-in for GroupedRecyclerViewAdapter 2.x
// (com.donkingliang.groupedadapter.widget.StickyHeaderLayout): a layout that holds a RecyclerView
// and, while sticky, pins over its top the header of the group whose items are at the top of the
// list (made and bound by the list's GroupedRecyclerViewAdapter).
package com.donkingliang.groupedadapter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

public class StickyHeaderLayout extends FrameLayout {
    private RecyclerView recyclerView;
    private boolean sticky = true;
    private BaseViewHolder stickyHolder;
    private int stickyGroup = -1;

    public StickyHeaderLayout(Context context) {
        super(context);
    }

    public StickyHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (recyclerView == null && child instanceof RecyclerView) {
            recyclerView = (RecyclerView) child;
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView list, int dx, int dy) {
                    // dy == 0 comes after each layout, e.g. when the data changed: bind again then.
                    updateStickyHeader(dy == 0);
                }
            });
        }
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
        updateStickyHeader(true);
    }

    public boolean isSticky() {
        return sticky;
    }

    private void updateStickyHeader(boolean rebind) {
        RecyclerView.Adapter<?> adapter = recyclerView == null ? null : recyclerView.getAdapter();
        View first = recyclerView == null ? null : recyclerView.getChildAt(0);
        int group = -1;
        if (sticky && adapter instanceof GroupedRecyclerViewAdapter && first != null) {
            int position = recyclerView.getChildAdapterPosition(first);
            group = position < 0 ? -1
                    : ((GroupedRecyclerViewAdapter) adapter).getGroupPositionForPosition(position);
        }
        GroupedRecyclerViewAdapter grouped = group < 0 ? null : (GroupedRecyclerViewAdapter) adapter;
        if (grouped == null || !grouped.hasHeader(group)) {
            if (stickyHolder != null) {
                stickyHolder.itemView.setVisibility(View.GONE);
            }
            stickyGroup = -1;
            return;
        }
        if (stickyHolder == null) {
            stickyHolder = (BaseViewHolder) grouped.onCreateViewHolder(this,
                    GroupedRecyclerViewAdapter.TYPE_HEADER);
            addView(stickyHolder.itemView, new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (rebind || group != stickyGroup) {
            grouped.onBindHeaderViewHolder(stickyHolder, group);
            stickyGroup = group;
        }
        stickyHolder.itemView.setVisibility(View.VISIBLE);
    }
}
