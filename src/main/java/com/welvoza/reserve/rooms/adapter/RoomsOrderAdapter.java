/*
 * Adapts room orders to a list that shows a single "暂无订单" placeholder row when there are no
 * orders. Every order row takes its status text and badge background from one adapter-wide
 * currentType, which a tab listener sets through onTypeChange, not from the order itself. Row taps
 * go to an optional OnRoomsOrderClickListener. datalist is public and filled from outside, and
 * nothing here calls a notify method after it or currentType changes.
 */
package com.welvoza.reserve.rooms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.main.EmptyLayoutViewHolder;
import com.welvoza.reserve.main.EmptyLayoutViewModel;
import com.welvoza.reserve.rooms.RoomsOrderType;
import com.welvoza.reserve.rooms.entity.RoomsOrder;
import com.welvoza.reserve.rooms.tab_adapter.OnRoomsTypeChangeListener;
import com.welvoza.reserve.rooms.ui.RoomsOrderStatusBackgroundFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 包厢订单列表的适配器
 */
public class RoomsOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnRoomsTypeChangeListener {
    public List<RoomsOrder> datalist = new ArrayList<>();
    private Context context;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private RoomsOrderStatusBackgroundFormatter backgroundFormatter;
    /**
     * Until onTypeChange is called, every row shows the Reserved label and background.
     */
    private RoomsOrderType currentType = RoomsOrderType.Reserved;
    private OnRoomsOrderClickListener clickListener;
    /**
     * These view type values are the only ones getItemViewType returns, so the null at the end of
     * onCreateViewHolder is never reached.
     */
    private static final int EMPTY_LAYOUT = 0;//空的布局
    private static final int NORMAL_LAYOUT = 1;//正常布局

    public RoomsOrderAdapter(Context context) {
        this.context = context;
        backgroundFormatter = new RoomsOrderStatusBackgroundFormatter();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case NORMAL_LAYOUT:
                return createHomeShopViewHolder(parent);
            case EMPTY_LAYOUT:
                return createEmptyLayoutViewHolder(parent);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the view type again instead of checking the holder class, which matches
        // because both depend only on whether datalist is empty.
        switch (getItemViewType(position)) {
            case NORMAL_LAYOUT:
                bindOrderPagerViewHolder((RoomsOrderHolder) holder, position);
                break;
            case EMPTY_LAYOUT:
                bindEmptyLayoutViewHolder((EmptyLayoutViewHolder) holder, null, position);
                break;
        }
    }

    /**
     * item and position are ignored; the placeholder always shows the same text.
     */
    private void bindEmptyLayoutViewHolder(EmptyLayoutViewHolder holder, EmptyLayoutViewModel item, int position) {
        holder.mTvMessage.setText("暂无订单");
    }

    /**
     * 创建HomeShopViewHolder
     */
    private RoomsOrderHolder createHomeShopViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rooms_order_adapter, parent, false);
        return new RoomsOrderHolder(view);
    }

    private EmptyLayoutViewHolder createEmptyLayoutViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_empty_view, parent, false);
        return new EmptyLayoutViewHolder(view);
    }

    /**
     * 绑定数据
     */
    private void bindOrderPagerViewHolder(RoomsOrderHolder holder, int position) {
        RoomsOrder roomsOrder = this.datalist.get(position);
        holder.name.setText(roomsOrder.shopName);
        // dinnerDate is read as epoch milliseconds and shown without a time.
        holder.dinnerDate.setText(dateFormat.format(new Date(roomsOrder.dinnerDate)));
        holder.dinnerType.setText("(" + roomsOrder.dinnerName + ")");
        holder.roomName.setText(roomsOrder.shopRoomName);
        // All rows share the same status, so switching tabs only changes rows that are bound after
        // onTypeChange.
        holder.status.setBackgroundResource(backgroundFormatter.format(this.currentType));
        holder.status.setText(this.currentType.getContent());
        /*条目点击*/
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onOrderClick(roomsOrder);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row so the placeholder shows; 0 orders gives 1 row, and
        // 3 orders gives 3.
        if (datalist.size() == 0) {
            return 1;
        }
        return datalist.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (datalist.size() == 0) {
            return EMPTY_LAYOUT;
        } else {
            return NORMAL_LAYOUT;
        }

    }

    @Override
    public void onTypeChange(RoomsOrderType roomsOrderType) {
        // Only stores the type; rows already on screen keep their old status until they are
        // rebound.
        this.currentType = roomsOrderType;
    }

    /**
     * 点击事件
     */
    public void setOnRoomsOrderClickListener(OnRoomsOrderClickListener listener) {
        // Pass null to stop click callbacks; taps are then ignored.
        this.clickListener = listener;
    }
}
