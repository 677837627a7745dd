/*
 * Holds the order-code and reason TextViews of one failed-refund row. They are looked up once at
 * construction, so BatchRefundResultAdapter can rebind recycled rows without calling findViewById
 * again.
 */
package com.welvoza.reserve.order_pager.refund_batch.result.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

public class BatchRefundResultHolder extends RecyclerView.ViewHolder {

    TextView orderCode;
    TextView reason;

    public BatchRefundResultHolder(View itemView) {
        super(itemView);
        orderCode = itemView.findViewById(R.id.item_batch_refund_result_failed_order_code);
        reason = itemView.findViewById(R.id.item_batch_refund_result_failed_reason);
    }
}
