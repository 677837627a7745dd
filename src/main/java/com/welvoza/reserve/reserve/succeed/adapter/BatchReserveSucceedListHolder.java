/*
 * Holds the views of one batch order card, looked up once when the row is inflated so that each
 * bind only sets values.
 */
package com.welvoza.reserve.reserve.succeed.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

public class BatchReserveSucceedListHolder extends RecyclerView.ViewHolder {
    /**
     * Shows the one-based order label.
     */
    TextView hint;
    TextView dinnerType;
    /**
     * Hosts the nested dish list; the adapter gives it a new layout manager and adapter on every
     * bind.
     */
    RecyclerView recycler;
    /**
     * Set to VISIBLE or GONE by the adapter, depending on whether the discount is positive.
     */
    LinearLayout discountAmountLayout;
    TextView discountAmount;
    /**
     * Toggled the same way as the discount layout, based on the service amount.
     */
    LinearLayout serviceAmountLayout;
    TextView serviceAmount;
    /**
     * Shows the item count followed by the paid label, or "--" when there is no dish description.
     */
    TextView payAmountHint;
    TextView payAmount;

    /**
     * Fields are package-private, and the adapter in the same package writes to them directly.
     */
    public BatchReserveSucceedListHolder(@NonNull View itemView) {
        super(itemView);
        hint = itemView.findViewById(R.id.item_batch_reserve_succeed_list_hint);
        dinnerType = itemView.findViewById(R.id.item_batch_reserve_succeed_list_dinner_type);
        recycler = itemView.findViewById(R.id.item_batch_reserve_succeed_list_dish_recycler);
        discountAmountLayout = itemView.findViewById(R.id.item_batch_reserve_succeed_discount_amount_layout);
        discountAmount = itemView.findViewById(R.id.item_batch_reserve_succeed_discount_amount);
        serviceAmountLayout = itemView.findViewById(R.id.item_batch_reserve_succeed_service_amount_layout);
        serviceAmount = itemView.findViewById(R.id.item_batch_reserve_succeed_service_amount);
        payAmountHint = itemView.findViewById(R.id.item_batch_reserve_succeed_discount_total_pay_amount_hint);
        payAmount = itemView.findViewById(R.id.item_batch_reserve_succeed_discount_total_pay_amount);
    }
}
