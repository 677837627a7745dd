/*
 * A popup that lists refund reasons in a vertical RecyclerView with one-pixel gray dividers.
 * Clicking a row stores that row's index and removes the piece from AppContext.box with Result.OK,
 * so the caller reads getSelectIdx once that result arrives. The container's height is set from
 * the number of reasons, up to a cap.
 */
package com.welvoza.reserve.order_pager.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.RecycleViewDivider;
import com.welvoza.reserve.order_pager.entity.RefundReasonEntity;
import com.welvoza.reserve.order_pager.ui.adapter.RefundReasonListInfoAdapter;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiPiece;

import java.util.List;

public class RefundReasonListInfoPiece extends GuiPiece {
    private RecyclerView mRvReasonList;
    private ConstraintLayout mClReasonList;
    private RefundReasonListInfoAdapter adapter;
    /**
     * Starts at 0 and changes only when a row is clicked, so it still reads 0 if the popup closes
     * without a pick.
     */
    private int selectIdx;
    //退款原因列表
    private List<RefundReasonEntity> mList;

    public RefundReasonListInfoPiece(List<RefundReasonEntity> list) {
        mList = list;
    }

    public int getSelectIdx() {
        return selectIdx;
    }

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        mRvReasonList = (RecyclerView) findViewById(R.id.refund_reason_recycleView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRvReasonList.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvReasonList.addItemDecoration(new RecycleViewDivider(getContext(),
                LinearLayoutManager.VERTICAL, 1, getContext().getResources().getColor(R.color.lineGray)));

        adapter = new RefundReasonListInfoAdapter(getContext());
        // The index is stored before removal, so it is already set when the OK result reaches the
        // caller.
        adapter.setOnItemClickListener(idx -> {
            selectIdx = idx;
            AppContext.box.remove(this, Result.OK);
        });
        // The reasons are copied into the adapter's own list; mList must be non-null here or
        // addAll throws.
        adapter.list.addAll(mList);
        mRvReasonList.setAdapter(adapter);
        mRvReasonList.setItemAnimator(new DefaultItemAnimator());
        mClReasonList = (ConstraintLayout) view.findViewById(R.id.cl_refund_reason_list);
        // Must run after the adapter list is filled, because the height is chosen from
        // adapter.list.size().
        refreshShopCarListLayout();
    }
    //刷新弹出框大小
    private void refreshShopCarListLayout() {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mClReasonList.getLayoutParams();
        // One item gives 100dp, two give 150dp, three give 200dp, and zero or four-plus give
        // 250dp, where the list scrolls. For example, two items on a density-2.0 screen give
        // 300px, and the int cast truncates any fraction.
        if (adapter.list.size() == 1) {
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100,
                    getContext().getResources().getDisplayMetrics());
        } else if (adapter.list.size() == 2) {
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150,
                    getContext().getResources().getDisplayMetrics());
        } else if (adapter.list.size() == 3) {
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200,
                    getContext().getResources().getDisplayMetrics());
        } else {
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250,
                    getContext().getResources().getDisplayMetrics());
        }
        mClReasonList.setLayoutParams(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean back() {
        return true;
    }

    @Override
    public boolean isExclusive() {
        return false;
    }

    @Override
    public int layout() {
        return R.layout.view_refund_reason_list_info;
    }
}
