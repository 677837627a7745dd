/*
 * Shows the order-type tabs from a list of models and tracks which type is selected. Each bound
 * item draws its icon and name as selected when its model's type equals currentOrderType. Clicking
 * an unselected tab stores its type, calls every registered listener with it in registration
 * order, then rebinds all items so the highlight moves.
 */
package com.welvoza.reserve.arrears_order.non_payment.tab_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.arrears_order.non_payment.NonPaymentOrderType;

import java.util.ArrayList;
import java.util.List;

public class NonPaymentOrderTypeAdapter extends RecyclerView.Adapter<NonPaymentOrderTypeHolder> {
    public Context context;
    public List<NonPaymentOrderTypeModel> data = new ArrayList<>();
    public List<OnNonPaymentOrderTypeChangeListener> typeChangeListenerList = new ArrayList<>();
    /**
     * Starts on NonPayRecord; only a click on a tab with a different type changes it.
     */
    public NonPaymentOrderType currentOrderType = NonPaymentOrderType.NonPayRecord;

    public NonPaymentOrderTypeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public NonPaymentOrderTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_order_type_adapter, parent, false);
        NonPaymentOrderTypeHolder viewHolder = new NonPaymentOrderTypeHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(NonPaymentOrderTypeHolder holder, int position) {
        bindModuleViewHolder(holder, position);
    }

    private void bindModuleViewHolder(NonPaymentOrderTypeHolder holder, int position) {
        // The click listener is set again on each bind, so a recycled item's click acts on the
        // model it currently shows.
        NonPaymentOrderTypeModel model = data.get(position);
        holder.icon.setImageResource(model.getIconDrawable());
        holder.icon.setSelected(currentOrderType == model.getOrderType());
        holder.name.setText(model.getName());
        holder.name.setSelected(currentOrderType == model.getOrderType());
        holder.itemView.setOnClickListener(view -> {
            // Clicking the tab that is already selected does nothing, so listeners hear only real
            // changes.
            if (currentOrderType != model.getOrderType()) {
                currentOrderType = model.getOrderType();
                for (OnNonPaymentOrderTypeChangeListener listener : typeChangeListenerList) {
                    listener.onTypeChange(currentOrderType);
                }
                // A full rebind is needed because both the old and the new selected items change
                // state.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void addOrderType(NonPaymentOrderTypeModel model) {
        data.add(model);
    }

    /**
     * Listeners are kept in an ArrayList, so adding one twice makes it notified twice; remove
     * drops one occurrence.
     */
    public void addOnTypeChangeListener(OnNonPaymentOrderTypeChangeListener listener) {
        typeChangeListenerList.add(listener);
    }

    public void removeOnTypeChangeListener(OnNonPaymentOrderTypeChangeListener listener) {
        typeChangeListenerList.remove(listener);
    }
}
