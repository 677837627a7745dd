/*
 * Lists hosted-meal orders, or shows a single "no orders" row when datalist is empty. getItemCount
 * and getItemViewType both branch on whether the list is empty, and onCreateViewHolder inflates
 * the matching layout. onBindViewHolder fills either the empty message or an order row with shop,
 * date, dinner, room and a status whose background and text come from the two formatters. Tapping
 * a row passes its order to the listener set by setOnRoomsOrderClickListener, and onTypeChange
 * only records the selected type.
 */
package com.welvoza.reserve.host_meal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.host_meal.HostMealOrderType;
import com.welvoza.reserve.host_meal.entity.HostMealOrder;
import com.welvoza.reserve.host_meal.tab_adapter.OnHostMealTypeChangeListener;
import com.welvoza.reserve.host_meal.ui.HostMealOrderStatusBackgroundFormatter;
import com.welvoza.reserve.host_meal.ui.HostMealOrderTextFormatter;
import com.welvoza.reserve.main.EmptyLayoutViewHolder;
import com.welvoza.reserve.main.EmptyLayoutViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HostMealOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnHostMealTypeChangeListener {

    private static final int EMPTY_LAYOUT = 0;
    private static final int NORMAL_LAYOUT = 1;

    private OnHostMealOrderClickListener clickListener;
    /**
     * Public and read directly during bind. After changing it the owner must call a notify method,
     * because nothing in this class refreshes the view.
     */
    public List<HostMealOrder> datalist = new ArrayList<>();
    private Context context;

    /**
     * Formats dates as year-month-day in the device's default time zone, so the same instant can
     * show a different day in another zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private HostMealOrderStatusBackgroundFormatter backgroundFormatter;
    private HostMealOrderTextFormatter textFormatter;

    /**
     * Starts at Reserved and is overwritten by onTypeChange.
     */
    private HostMealOrderType currentType = HostMealOrderType.Reserved;

    public HostMealOrderAdapter(Context context) {
        this.context = context;
        backgroundFormatter = new HostMealOrderStatusBackgroundFormatter();
        textFormatter = new HostMealOrderTextFormatter();
    }

    public int getItemCount() {
        // An empty list still reports one item so that the empty row appears. With three orders
        // the count is 3.
        if (datalist.size() == 0) {
            return 1;
        } else {
            return datalist.size();
        }
    }

    public int getItemViewType(int position) {
        if (datalist.size() == 0) {
            return EMPTY_LAYOUT;
        } else {
            return NORMAL_LAYOUT; // 返回不同的布局类型
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case EMPTY_LAYOUT:
                return createEmptyLayoutViewHolder(parent);
            case NORMAL_LAYOUT:
                return createHomeShopViewHolder(parent);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the list instead of being read from the holder, so the cast
        // below matches only if the list did not switch between empty and non-empty since the
        // holder was created.
        switch (getItemViewType(position)) {
            case EMPTY_LAYOUT:
                bindEmptyLayoutViewHolder((EmptyLayoutViewHolder) holder, null, position);
                break;
            case NORMAL_LAYOUT:
                bindOrderPagerViewHolder((HostMealOrderHolder) holder, position);
                break;
        }
    }

    @Override
    public void onTypeChange(HostMealOrderType type) {
        this.currentType = type;
    }

    private void bindEmptyLayoutViewHolder(EmptyLayoutViewHolder holder, EmptyLayoutViewModel data, int position) {
        // The message is fixed text, meaning "no orders yet"; the data argument is not read.
        holder.mTvMessage.setText("暂无订单");
    }

    private HostMealOrderHolder createHomeShopViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rooms_order_adapter, parent, false);
        return new HostMealOrderHolder(view);
    }

    private EmptyLayoutViewHolder createEmptyLayoutViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_empty_view, parent, false);
        return new EmptyLayoutViewHolder(itemView);
    }

    private void bindOrderPagerViewHolder(HostMealOrderHolder holder, int position) {
        HostMealOrder order = datalist.get(position);
        holder.name.setText(order.shopName);
        // dinnerDate is treated as milliseconds since the epoch, so 0 formats as 1970-01-01 in
        // UTC.
        holder.dinnerDate.setText(dateFormat.format(new Date(order.dinnerDate)));
        // The dinner name is wrapped in parentheses, so "lunch" shows as "(lunch)".
        holder.dinnerType.setText("(" + order.dinnerName + ")");
        holder.roomName.setText(order.shopRoomName);
        // The same entertainOrderStatus value selects both the status background resource and its
        // label.
        holder.status.setBackgroundResource(backgroundFormatter.format(order.entertainOrderStatus));
        holder.status.setText(textFormatter.format(order.entertainOrderStatus));

        // The lambda captures this row's order at bind time, and a rebind installs a new lambda
        // for whatever order then sits at the position.
        holder.itemView.setOnClickListener((view) -> {
            if (clickListener != null) {
                clickListener.onOrderClick(order);
            }
        });
    }

    public void setOnRoomsOrderClickListener(OnHostMealOrderClickListener listener) {
        this.clickListener = listener;
    }
}
