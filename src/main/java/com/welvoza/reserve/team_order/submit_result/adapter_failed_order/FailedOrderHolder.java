/*
 * Holds the two text views of a failed-order row, looked up once when the row is created:
 * topContent for the person and bottomContent for the failure reason.
 */
package com.welvoza.reserve.team_order.submit_result.adapter_failed_order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

public class FailedOrderHolder extends RecyclerView.ViewHolder {

    public TextView topContent;
    public TextView bottomContent;

    public FailedOrderHolder(@NonNull View itemView) {
        super(itemView);

        topContent = itemView.findViewById(R.id.adapter_item_failed_order_top_content);
        bottomContent = itemView.findViewById(R.id.adapter_item_failed_order_bottom_content);
    }

}
