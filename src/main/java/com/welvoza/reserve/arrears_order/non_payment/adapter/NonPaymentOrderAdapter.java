/*
 * Fills a RecyclerView with non-payment orders, mixing arrears and offline records in one untyped
 * list. The owner fills datalist directly. When that list is empty, getItemCount and
 * getItemViewType switch to a single placeholder row. onCreateViewHolder and onBindViewHolder
 * follow that view type to the empty layout or the order layout. Each order row wires its pay
 * button and the row itself to two optional listeners, passing the bound record.
 */
package com.welvoza.reserve.arrears_order.non_payment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.arrears_order.entity.OfflinePaymentOrder;
import com.welvoza.reserve.arrears_order.entity.PaymentOrder;
import com.welvoza.reserve.arrears_order.non_payment.NonPaymentOrderType;
import com.welvoza.reserve.arrears_order.non_payment.tab_adapter.OnNonPaymentOrderTypeChangeListener;
import com.welvoza.reserve.main.EmptyLayoutViewHolder;
import com.welvoza.reserve.main.EmptyLayoutViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NonPaymentOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnNonPaymentOrderTypeChangeListener {
    /**
     * The view type of the lone placeholder row shown while datalist is empty.
     */
    private static final int EMPTY_LAYOUT = 0;
    private static final int NORMAL_LAYOUT = 1;
    /**
     * One instance is shared by every bind on the UI thread. It formats epoch milliseconds in the
     * device's default time zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private OnNonPaymentOrderClickListener clickListener;
    private OnNonPaymentOrderClickPayListener clickPayListener;
    private Context context;

    /**
     * Holds PaymentOrder or OfflinePaymentOrder items. It is public and written by the owner,
     * which must also notify the adapter of changes before new rows appear.
     */
    public List<Object> datalist = new ArrayList<>();
    private NonPaymentOrderType currentType = NonPaymentOrderType.NonPayRecord;

    public NonPaymentOrderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case EMPTY_LAYOUT:
                return createEmptyLayoutViewHolder(parent);
            case NORMAL_LAYOUT:
                return createHomeShopViewHolder(parent);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The type comes from getItemViewType. So when datalist is empty, position 0 gets the
        // placeholder and never reaches datalist.get.
        switch (getItemViewType(position)) {
            case EMPTY_LAYOUT:
                bindEmptyLayoutViewHolder((EmptyLayoutViewHolder) holder, null, position);
                break;
            case NORMAL_LAYOUT:
                bindOrderPagerViewHolder((NonPaymentOrderHolder) holder, position);
                break;
        }
    }

    private void bindEmptyLayoutViewHolder(EmptyLayoutViewHolder holder, EmptyLayoutViewModel item, int position) {
        holder.mTvMessage.setText("暂无订单");
    }


    private NonPaymentOrderHolder createHomeShopViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_non_payment_order_adapter, parent, false);
        return new NonPaymentOrderHolder(view);
    }

    private EmptyLayoutViewHolder createEmptyLayoutViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_empty_view, parent, false);
        return new EmptyLayoutViewHolder(view);
    }

    private void bindOrderPagerViewHolder(NonPaymentOrderHolder holder, int position) {
        // The position indexes datalist directly. This holds because the order type is returned
        // only when datalist is non-empty, and the count then equals its size.
        Object data = datalist.get(position);

        if (data instanceof PaymentOrder) {
            PaymentOrder item = (PaymentOrder) data;
            holder.name.setText(item.shopName);
            // Arrears rows show takeTime, while offline rows below show offlineCreateTime instead.
            holder.dinnerDate.setText(dateFormat.format(new Date(item.takeTime)));
            // The integer amount is divided by 100 as a double, so 1250 becomes 12.5 and 1200
            // becomes 12.0 in the label.
            holder.amount.setText("订单金额: " + (double) item.totalAmount / 100d);
            // The take-food-way view is set in both branches because holders are recycled between
            // arrears and offline rows.
            holder.takeFoodWay.setVisibility(View.VISIBLE);
        } else if (data instanceof OfflinePaymentOrder) {
            OfflinePaymentOrder item = (OfflinePaymentOrder) data;
            holder.name.setText(item.shopName);
            holder.dinnerDate.setText(dateFormat.format(new Date(item.offlineCreateTime)));
            holder.amount.setText("订单金额: " + (double) item.orderAmount / 100d);
            holder.takeFoodWay.setVisibility(View.GONE);
        }

        // Listeners are set again on every bind, so a recycled holder reports the record it now
        // holds rather than an earlier one. The null checks let the adapter run with either
        // listener absent.
        holder.pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickPayListener != null) {
                    clickPayListener.onClickPay(data);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onOrderClick(data);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one item: the placeholder row.
        if (datalist.size() == 0) {
            return 1;
        } else {
            return datalist.size();
        }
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
    public void onTypeChange(NonPaymentOrderType type) {
        currentType = type;
    }

    /**
     * Replaces any earlier row-click listener. Passing null stops clicks from being delivered.
     */
    public void setOnRoomsOrderClickListener(OnNonPaymentOrderClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnRoomsOrderClickPayListener(OnNonPaymentOrderClickPayListener clickPayListener) {
        this.clickPayListener = clickPayListener;
    }
}
