/*
 * Shows the available refund types and marks each row whose type equals currentRefundType as
 * selected. Types are added one at a time with addOrderType. A tap on a different type updates
 * currentRefundType, informs the listener, and redraws every row so the old selection clears.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.adapter_type;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

import java.util.ArrayList;
import java.util.List;

public class RefundTypeAdapter extends RecyclerView.Adapter<RefundTypeHolder> {

    public List<RefundTypeModel> data = new ArrayList<>();
    /**
     * Defaults to 0, so a model whose refundType is 0 shows as selected before any tap. The field
     * is public and can be preset before the first bind.
     */
    public int currentRefundType;
    public OnRefundChangeListener refundChangeListener;

    @Override
    public RefundTypeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_refund_type_adapter, parent, false);
        return new RefundTypeHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RefundTypeHolder holder, int position) {
        bindModuleViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Does not notify the adapter, so types should be added before the list is attached, or
     * notifyDataSetChanged should be called afterwards.
     */
    public void addOrderType(RefundTypeModel refundTypeModel) {
        data.add(refundTypeModel);
    }

    public void setOnRefundChangeListener(OnRefundChangeListener refundChangeListener) {
        this.refundChangeListener = refundChangeListener;
    }

    private void bindModuleViewHolder(RefundTypeHolder holder, int position) {
        RefundTypeModel refundTypeModel = data.get(position);
        holder.name.setText(refundTypeModel.getName());
        holder.border.setSelected(currentRefundType == refundTypeModel.getRefundType());
        holder.itemView.setOnClickListener(v -> {
            // Tapping the type that is already selected does nothing, so the listener fires only
            // on a real change.
            if (currentRefundType != refundTypeModel.getRefundType()) {
                currentRefundType = refundTypeModel.getRefundType();
                if (refundChangeListener != null) {
                    refundChangeListener.onTypeChange(currentRefundType);
                }
                // A full redraw is needed because the previously selected row, wherever it sits in
                // the list, must drop its selected state.
                notifyDataSetChanged();
            }
        });
    }
}
