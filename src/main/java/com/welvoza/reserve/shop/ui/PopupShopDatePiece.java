/*
 * Shows a popup list of date strings at a given position, and closes with Result.OK once an entry
 * is tapped, leaving its index in selectedIdx. onCreateView builds a PopupShopDateAdapter from the
 * dates and passes it the current selectedIdx for display. It then sizes and places the popup so
 * it stays inside the parent: it shifts left when too wide and shortens the list when too tall.
 */
package com.welvoza.reserve.shop.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.shop.ui.adapter.PopupShopDateAdapter;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiPiece;

import java.util.ArrayList;
import java.util.List;

public class PopupShopDatePiece extends GuiPiece {

    private List<String> dates = new ArrayList<>();
    /**
     * -1 means no selection. The caller may set it before the view is created, because the value
     * is copied to the adapter only once, in onCreateView.
     */
    public int selectedIdx = -1;

    private RecyclerView mRecyclerView;
    private PopupShopDateAdapter popupMenuAdapter;

    private int x,y;
    /**
     * RecyclerView的itemtop的偏移量
     */
    private static final int RECYCLER_VIEW_ITEM_TOP_MARGIN = 2;

    public PopupShopDatePiece(List<String> dates, int x, int y) {
        this.dates = dates;
        this.x = x;
        this.y = y;
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);

        popupMenuAdapter = new PopupShopDateAdapter();
        // The adapter gets its own entries from dates once; later changes to the dates list do not
        // reach it.
        popupMenuAdapter.list.addAll(dates);
        popupMenuAdapter.selectIdx = selectedIdx;
        // A tap records the position before removing the piece, so the caller sees the new index
        // when it handles Result.OK.
        popupMenuAdapter.setOnMenuClickListener(position -> {
            selectedIdx = position;
            AppContext.box.remove(this, Result.OK);
        });

        mRecyclerView = view.findViewById(R.id.menu_recycler_view);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // 设置itemview上方预留两像素的边框高度，形成borderline的视觉效果
                outRect.top += RECYCLER_VIEW_ITEM_TOP_MARGIN;
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext(), RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(popupMenuAdapter);
        // 测算list大小，超出父布局时调整x位置和列表高度
        float popMenuWidth =  getContext().getResources().getDimension(R.dimen.popup_shop_date_view_width);
        float popMenuItemHeight = getContext().getResources().getDimension(R.dimen.popup_shop_date_item_height);
        // Each row counts its item height plus the top margin; for example, 4 dates with 40 px
        // items give 4 * (40 + 2) = 168 px.
        float popMenuHeight = dates.size() * (popMenuItemHeight + RECYCLER_VIEW_ITEM_TOP_MARGIN);
        // This moves the popup left so its right edge meets the parent's; for example, with a
        // parent 800 wide, a popup 300 wide and x = 600, x becomes 500.
        if(x + popMenuWidth > parent.getWidth()){
            x = (int) (parent.getWidth() - popMenuWidth);
        }
        // Too tall a list is cut to the space below y rather than moved upward.
        if(y + popMenuHeight > parent.getHeight()){
            popMenuHeight = parent.getHeight() - y;
        }
        view.setX(x);
        ViewGroup.LayoutParams recyclerViewParams = mRecyclerView.getLayoutParams();
        recyclerViewParams.height = (int) popMenuHeight;
        mRecyclerView.setLayoutParams(recyclerViewParams);
        view.setY(y);
    }

    @Override
    public int layout() {
        return R.layout.popup_shop_date;
    }

    @Override
    public boolean isExclusive() {
        return false;
    }

    @Override
    public boolean back() {
        return true;
    }
}
