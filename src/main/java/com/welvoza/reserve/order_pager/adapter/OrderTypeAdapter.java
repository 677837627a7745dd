/*
 * RecyclerView adapter for the order-type row: each OrderTypeModel becomes an icon, a label and an
 * optional count badge. The selection is held in currentOrderType, which starts at UN_PAY. A tap
 * on a different type updates it, calls every registered OnTypeChangeListener and redraws all
 * rows, so only the matching icon is selected. Badge numbers come from the public count fields,
 * which callers set before a rebind.
 */
package com.welvoza.reserve.order_pager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

import java.util.ArrayList;
import java.util.List;

public class OrderTypeAdapter extends RecyclerView.Adapter<OrderTypeHolder> {

    public List<OrderTypeModel> data = new ArrayList<>();
    public Context context;
    /**
     * Both counts are read only when rows are bound, so a new value appears after the adapter is
     * notified.
     */
    public int unPayCount;
    public int unPickCount;
    public List<OnTypeChangeListener> typeChangeListenerList = new ArrayList<>();
    public OrderType currentOrderType = OrderType.UN_PAY;

    public OrderTypeAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public OrderTypeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OrderTypeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_type_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OrderTypeHolder holder, int position) {
        bindModuleViewHolder(holder, position);
    }

    private void bindModuleViewHolder(OrderTypeHolder holder, int position) {

        OrderTypeModel orderTypeModel = data.get(position);
        holder.name.setText(orderTypeModel.getName());
        holder.icon.setImageDrawable(context.getDrawable(orderTypeModel.getIconDrawable()));
        // Selection is compared by OrderType, while badges below are chosen by the label text.
        holder.icon.setSelected(currentOrderType == orderTypeModel.getOrderType());
        // Only rows whose name exactly matches one of these two labels can ever show a badge.
        switch (orderTypeModel.getName()) {
            case "待付款":
                // Counts above 999 collapse to 999+, positive counts show as-is, and zero or a
                // negative count hides the badge: 1200 shows 999+ and 5 shows 5.
                if (unPayCount > 999) {
                    holder.hint.setVisibility(View.VISIBLE);
                    holder.hint.setText("999+");
                } else if (unPayCount > 0) {
                    holder.hint.setVisibility(View.VISIBLE);
                    holder.hint.setText(String.valueOf(unPayCount));
                } else {
                    holder.hint.setVisibility(View.GONE);
                }
                break;
            case "待取餐":
                if (unPickCount > 999) {
                    holder.hint.setVisibility(View.VISIBLE);
                    holder.hint.setText("999+");
                } else if (unPickCount > 0) {
                    holder.hint.setVisibility(View.VISIBLE);
                    holder.hint.setText(String.valueOf(unPickCount));
                } else {
                    holder.hint.setVisibility(View.GONE);
                }
                break;
            default:
                holder.hint.setVisibility(View.GONE);
                break;
        }
        // Tapping the type that is already selected does nothing. Otherwise listeners run in the
        // order they were added, before the redraw.
        holder.itemView.setOnClickListener(v -> {
            if (currentOrderType != orderTypeModel.getOrderType()) {
                currentOrderType = orderTypeModel.getOrderType();
                for (OnTypeChangeListener typeChangeListener : typeChangeListenerList) {
                    typeChangeListener.onTypeChange(currentOrderType);
                }
                // A full refresh is needed because both the old and the new selected rows change
                // icon state.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * This does not notify the adapter, so types added after attaching need a notify call to
     * appear.
     */
    public void addOrderType(OrderTypeModel orderTypeModel) {
        data.add(orderTypeModel);
    }

    public void addOnTypeChangeListener(OnTypeChangeListener typeChangeListener) {
        typeChangeListenerList.add(typeChangeListener);
    }

    public void removeOnTypeChangeListener(OnTypeChangeListener typeChangeListener) {
        // Removal uses equals and drops only the first matching entry.
        typeChangeListenerList.remove(typeChangeListener);
    }
}
