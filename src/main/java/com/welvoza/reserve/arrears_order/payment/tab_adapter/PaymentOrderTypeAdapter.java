/*
 * Shows one tab per payment order type and tracks which tab is selected. Tabs are added with
 * addOrderType before the adapter is displayed. Each bound row is highlighted when its type equals
 * currentOrderType. A click on a different tab updates currentOrderType, informs every registered
 * listener in registration order, and then redraws all rows so the old and new highlights swap.
 */
package com.welvoza.reserve.arrears_order.payment.tab_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.arrears_order.payment.PaymentOrderType;

import java.util.ArrayList;
import java.util.List;

public class PaymentOrderTypeAdapter extends RecyclerView.Adapter<PaymentOrderTypeHolder> {
    public Context context;

    public List<PaymentOrderTypeModel> data = new ArrayList<>();
    public List<OnPaymentOrderTypeChangeListener> typeChangeListenerList = new ArrayList<>();
    /**
     * Starts at PayRecord, and listeners are never told this initial value, so any listener must
     * assume the same default to stay in step with the highlighted tab.
     */
    public PaymentOrderType currentOrderType = PaymentOrderType.PayRecord;

    public PaymentOrderTypeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public PaymentOrderTypeHolder onCreateViewHolder(ViewGroup viewGroup, int pos) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_payment_order_type_adapter, viewGroup, false);
        return new PaymentOrderTypeHolder(view);
    }

    @Override
    public void onBindViewHolder(PaymentOrderTypeHolder holder, int pos) {
        bindModuleViewHolder(holder, pos);
    }

    private void bindModuleViewHolder(PaymentOrderTypeHolder holder, int pos) {
        PaymentOrderTypeModel model = data.get(pos);
        holder.icon.setImageResource(model.getIconDrawable());
        // Icon and label both get selected state, so state-list resources can switch their look
        // for the current tab.
        holder.icon.setSelected(currentOrderType == model.getOrderType());
        holder.name.setText(model.getName());
        holder.name.setSelected(currentOrderType == model.getOrderType());

        holder.itemView.setOnClickListener(view -> {
            // A click on the tab that is already selected does nothing, so listeners only hear
            // about real changes.
            if (currentOrderType != model.getOrderType()) {
                currentOrderType = model.getOrderType();
                for (OnPaymentOrderTypeChangeListener typeChangeListener : typeChangeListenerList) {
                    typeChangeListener.onTypeChange(currentOrderType);
                }
                // The full rebind runs after the listeners, because both the previously selected
                // row and the newly selected row need their selected state redrawn.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Does not notify the adapter, so tabs should be added before it is attached, as
     * PaymentOrderListPiece does.
     */
    public void addOrderType(PaymentOrderTypeModel model) {
        data.add(model);
    }

    public void addOnTypeChangeListener(OnPaymentOrderTypeChangeListener listener) {
        typeChangeListenerList.add(listener);
    }

    public void removeOnTypeChangeListener(OnPaymentOrderTypeChangeListener listener) {
        typeChangeListenerList.remove(listener);
    }
}
