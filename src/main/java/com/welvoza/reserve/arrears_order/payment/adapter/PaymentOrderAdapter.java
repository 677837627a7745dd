/*
 * Shows a mixed list of online and offline payment orders in a RecyclerView, or a single
 * placeholder row when the list is empty. Callers fill the public datalist and notify the adapter
 * themselves. getItemCount and getItemViewType both read its size, so an empty list yields one
 * EMPTY_LAYOUT row and any other list yields one NORMAL_LAYOUT row per element. Binding picks
 * fields by each element's runtime class, and a tap on a row is forwarded to the registered
 * OnPaymentOrderClickListener.
 */
package com.welvoza.reserve.arrears_order.payment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.arrears_order.entity.OfflinePaymentOrder;
import com.welvoza.reserve.arrears_order.entity.PaymentOrder;
import com.welvoza.reserve.arrears_order.payment.PaymentOrderType;
import com.welvoza.reserve.arrears_order.payment.tab_adapter.OnPaymentOrderTypeChangeListener;
import com.welvoza.reserve.main.EmptyLayoutViewHolder;
import com.welvoza.reserve.main.EmptyLayoutViewModel;
import com.welvoza.reserve.order_pager.ui.adapter_order.OrderTakeFoodWayBackgroundFormatter;
import com.welvoza.reserve.order_pager.ui.adapter_order.OrderTakeFoodWayTextFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PaymentOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnPaymentOrderTypeChangeListener {
    /**
     * Holds PaymentOrder or OfflinePaymentOrder elements; an element of any other type leaves the
     * row's views as the recycled holder last showed them.
     */
    public List<Object> datalist = new ArrayList<>();
    private Context context;
    private OnPaymentOrderClickListener clickListener;
    private OrderTakeFoodWayBackgroundFormatter takeFoodWayBackgroundFormatter;
    private OrderTakeFoodWayTextFormatter takeFoodWayNameFormatter;
    /**
     * Shared by every bind; the pattern renders date and time down to the second.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * View-type codes; onCreateViewHolder and onBindViewHolder both switch on them, so they must
     * stay in step with getItemViewType.
     */
    private static final int EMPTY_LAYOUT = 0;
    private static final int NORMAL_LAYOUT = 1;
    private PaymentOrderType currentType = PaymentOrderType.PayRecord;

    public PaymentOrderAdapter(Context context) {
        this.context = context;
        takeFoodWayBackgroundFormatter = new OrderTakeFoodWayBackgroundFormatter();
        takeFoodWayNameFormatter = new OrderTakeFoodWayTextFormatter();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case EMPTY_LAYOUT:
                return createEmptyLayoutViewHolder(parent);
            case NORMAL_LAYOUT:
                return createHomeShopViewHolder(parent);

        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the same type getItemViewType reported, so each cast matches the holder
        // created for that type.
        switch (getItemViewType(position)) {
            case EMPTY_LAYOUT:
                bindEmptyLayoutViewHolder((EmptyLayoutViewHolder) holder, null, position);
                break;
            case NORMAL_LAYOUT:
                bindOrderPagerViewHolder((PaymentOrderHolder) holder, position);
                break;
        }
    }

    private void bindEmptyLayoutViewHolder(EmptyLayoutViewHolder holder, EmptyLayoutViewModel data, int position) {
        holder.mTvMessage.setText("暂无订单");
    }

    private PaymentOrderHolder createHomeShopViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_order_adapter, parent, false);
        PaymentOrderHolder holder = new PaymentOrderHolder(view);
        return holder;
    }

    private EmptyLayoutViewHolder createEmptyLayoutViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recycler_empty_view, parent, false);
        return new EmptyLayoutViewHolder(view);
    }

    private void bindOrderPagerViewHolder(PaymentOrderHolder holder, int position) {
        // Not reached for the placeholder row, because an empty list is routed to the empty layout
        // before datalist is indexed.
        Object o = datalist.get(position);
        if (o instanceof PaymentOrder) {
            PaymentOrder paymentOrder = (PaymentOrder) o;
            holder.name.setText(paymentOrder.shopName);
            // takeTime is wrapped in a Date as epoch milliseconds, while the offline branch hands
            // offlineCreateTime to the formatter unchanged.
            holder.dinnerDate.setText(dateFormat.format(new Date(paymentOrder.takeTime)));
            // Dividing by 100 as a double keeps the fraction, so a value of 1250 shows as 12.5
            // where integer division would show 12.
            holder.amount.setText("实付: ￥" + (double) paymentOrder.totalAmount / 100);
            holder.status.setText("扣款成功");
            // Visibility is set in both branches because holders are recycled: an offline row
            // hides the badge, so an online row must show it again.
            holder.takeFoodWay.setVisibility(View.VISIBLE);
            holder.takeFoodWay.setBackgroundResource(takeFoodWayBackgroundFormatter.format(paymentOrder.orderType));
            holder.takeFoodWay.setText(takeFoodWayNameFormatter.format(paymentOrder.orderType));
        } else if (o instanceof OfflinePaymentOrder) {
            OfflinePaymentOrder offlinePaymentOrder = (OfflinePaymentOrder) o;
            holder.name.setText(offlinePaymentOrder.shopName);
            holder.dinnerDate.setText(dateFormat.format(offlinePaymentOrder.offlineCreateTime));
            holder.amount.setText("实付: ￥" + (double) offlinePaymentOrder.orderAmount / 100);
            holder.takeFoodWay.setVisibility(View.GONE);
            holder.status.setText("订单创建成功");
        }
        // Reattached on every bind so a recycled holder reports its current element. The listener
        // is read at tap time, so it may be registered after binding.
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onOrderClick(o);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 1 for an empty list so the placeholder row is drawn.
        if (datalist.size() == 0) {
            return 1;
        }
        return datalist.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (datalist.size() == 0) {
            return EMPTY_LAYOUT;
        }
        return NORMAL_LAYOUT;
    }

    @Override
    public void onTypeChange(PaymentOrderType type) {
        currentType = type;
    }

    /**
     * Only one listener is kept: a later call replaces it, and null stops click forwarding.
     */
    public void setOnRoomsOrderClickListener(OnPaymentOrderClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
