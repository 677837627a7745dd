/*
 * Turns dp spacings into pixel offsets so every column keeps the same width. Each cell gives up an
 * equal share of all the gaps and both edges, split between its left and right sides according to
 * its column. The top and bottom rows take the edge spacing vertically.
 */
package com.welvoza.reserve.shop.ui.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the cells of a grid: horizontalSpacing and verticalSpacing (dp) go between cells,
 * edgeSpacing (dp) around the outside.
 */
public class GridLayoutDecoration extends RecyclerView.ItemDecoration {
    private final float horizontalSpacing;
    private final float verticalSpacing;
    private final int edgeSpacing;

    public GridLayoutDecoration(float horizontalSpacing, float verticalSpacing, int edgeSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.edgeSpacing = edgeSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // A layout manager that is not a grid is treated as a single column.
        int spanCount = layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
        float density = view.getResources().getDisplayMetrics().density;
        int horizontal = Math.round(horizontalSpacing * density);
        int vertical = Math.round(verticalSpacing * density);
        int edge = Math.round(edgeSpacing * density);
        int position = parent.getChildAdapterPosition(view);
        // While a view is being removed its adapter position can be -1, and it then gets no
        // offsets.
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        // Each cell gives up the same total width, so the columns stay equal.
        float each = (horizontal * (spanCount - 1) + edge * 2) / (float) spanCount;
        // With 3 columns, a gap of 10 px and an edge of 16 px, each = (20 + 32) / 3 ≈ 17.33.
        // Column 0 gets left 16 and right 1; column 1 gets 9 and 9; column 2 gets 1 and 16. The
        // sides that meet add up to the 10 px gap.
        float left = edge + column * (horizontal - each);
        outRect.left = Math.round(left);
        outRect.right = Math.round(each - left);
        outRect.top = position < spanCount ? edge : vertical;
        // A cell is in the last row when its row index equals the last item's. With 7 items in 3
        // columns, only position 6 (row 2) gets the bottom edge.
        outRect.bottom = position / spanCount == (state.getItemCount() - 1) / spanCount ? edge : 0;
    }
}
