/*
 * Panel shown inside a given FrameLayout that lists the buffet items currently booked, grouped by
 * date, taken from the shared AppContext.buffetBookingTypeInputPort. Its presenter is registered
 * with that input port when the view is built and removed on destroy. Every change callback
 * reloads the full list from the input port and redraws it. The clear button asks for
 * confirmation, then wipes both the stored selection and the input port; clear and close only hide
 * the host layout.
 */
package com.welvoza.reserve.batch_buffet.ordered;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.batch_buffet.adapter_date.BuffetDateModel;
import com.welvoza.reserve.batch_buffet.ordered.adapter_date.OrderedBuffetDateAdapter;
import com.welvoza.reserve.batch_buffet.take_buffet_dinner_type.BuffetBookingOrderInfo;
import com.welvoza.reserve.batch_buffet.ui.OrderedBookingTypePresenter;
import com.welvoza.reserve.batch_buffet.ui.OrderedBookingTypeView;
import com.welvoza.reserve.shop.ui.ClearShopCarDialog;
import com.welvoza.reserve.utils.SPUtils;
import com.welvoza.reserve.view.base.BackBaseView;
import com.syvotro.android.block.Result;

public class OrderedBatchBuffetPiece extends BackBaseView implements OrderedBookingTypeView {
    /**
     * Host container; the panel is dismissed by hiding it, not by removing it.
     */
    private FrameLayout layout;
    private RecyclerView recycler;
    private StickyHeaderLayout stickyLayout;//粘性布局
    private OrderedBuffetDateAdapter adapter;

    private OrderedBookingTypePresenter presenter;
    private android.widget.TextView mTvClear;

    public OrderedBatchBuffetPiece(FrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created here because onCreateView registers it, so onCreate must run first or a null
        // output port is added.
        presenter = new OrderedBookingTypePresenter(this);
    }

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        stickyLayout = view.findViewById(R.id.sticky_layout);
        //list 对应的adapter
        recycler = view.findViewById(R.id.shop_car_recycleView);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new OrderedBuffetDateAdapter(getContext());
        // The adapter is seeded from the input port right away, since the presenter is registered
        // only at the end of this method and no callback can fill the list before then.
        adapter.dataList.clear();
        adapter.dataList.addAll(AppContext.buffetBookingTypeInputPort.getBuffetOrderInfo().getBuffetOrderInfo());
        recycler.setAdapter(adapter);

        mTvClear = (TextView) findViewById(R.id.tv_shop_car_list_clear);
        mTvClear.setOnClickListener(view1 -> {
            ClearShopCarDialog dialog = new ClearShopCarDialog();
            AppContext.box.add(dialog, (result, piece1) -> {
                if (result == Result.OK) {
                    // On OK the stored batch_shop_car preference is emptied together with the
                    // in-memory booking types; any other result leaves both unchanged.
                    SPUtils.put(getContext(), "batch_shop_car", "");
                    AppContext.buffetBookingTypeInputPort.removeAllBookingType();
                    layout.setVisibility(View.GONE);
                }
            });
        });

        view.findViewById(R.id.iv_shop_car_list_close).setOnClickListener(view1 -> layout.setVisibility(View.GONE));
        // Registered last, after the adapter exists, so an update callback cannot reach a null
        // adapter.
        AppContext.buffetBookingTypeInputPort.addOutputPort(presenter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppContext.buffetBookingTypeInputPort.removeOutputPort(presenter);
    }

    @Override
    public void updateBookingTypes(BuffetBookingOrderInfo allBookingTypes) {
        // Each callback ignores its arguments and rebuilds the whole list from the input port, so
        // the positions passed in are not used for partial updates.
        adapter.dataList.clear();
        adapter.dataList.addAll(AppContext.buffetBookingTypeInputPort.getBuffetOrderInfo().getBuffetOrderInfo());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void addBookingTypeItemView(BuffetDateModel newBookingType, int position) {
        adapter.dataList.clear();
        adapter.dataList.addAll(AppContext.buffetBookingTypeInputPort.getBuffetOrderInfo().getBuffetOrderInfo());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void removeBookingTypeItemView(int position) {
        adapter.dataList.clear();
        adapter.dataList.addAll(AppContext.buffetBookingTypeInputPort.getBuffetOrderInfo().getBuffetOrderInfo());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void changeBookingTypeItemView(BuffetDateModel bookingType, int position) {
        adapter.dataList.clear();
        adapter.dataList.addAll(AppContext.buffetBookingTypeInputPort.getBuffetOrderInfo().getBuffetOrderInfo());
        adapter.notifyDataSetChanged();
    }

    @Override
    public int layout() {
        return R.layout.piece_ordered_batch_buffet;
    }
}
