/*
 * Holds the tappable container and label of the refund-reason row; BatchRefundAdapter sets the
 * click handler on the container and writes the picked reason into the label.
 */
package com.welvoza.reserve.order_pager.refund_batch.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

public class BatchRefundReasonHolder extends RecyclerView.ViewHolder {
    public ConstraintLayout reasonLayout;
    public TextView reason;

    public BatchRefundReasonHolder(View view) {
        super(view);

        reasonLayout = view.findViewById(R.id.item_batch_refund_refund_reason_layout);
        reason = view.findViewById(R.id.item_batch_refund_refund_reason);
    }
}
