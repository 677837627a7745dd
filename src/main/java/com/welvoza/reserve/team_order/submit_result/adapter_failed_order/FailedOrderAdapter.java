/*
 * Lists the failed orders of one dinner and serves as the nested adapter inside each
 * FailedDinnerAdapter row. Each entry becomes a two-line row: whose order it is on top and the
 * failure reason below.
 */
package com.welvoza.reserve.team_order.submit_result.adapter_failed_order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.team_order.submit_team_order.query_result.gateway.dto.FailedOrderInfo;

import java.util.ArrayList;
import java.util.List;

public class FailedOrderAdapter extends RecyclerView.Adapter<FailedOrderHolder> {

    /**
     * Filled by its creator before the adapter is attached; nothing here calls notify.
     */
    public List<FailedOrderInfo> data;
    public Context context;

    public FailedOrderAdapter(Context context) {
        this.data = new ArrayList<>();
        this.context = context;
    }

    @NonNull
    @Override
    public FailedOrderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_failed_order,
                parent, false);
        return new FailedOrderHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FailedOrderHolder holder, int position) {
        FailedOrderInfo failedOrder = data.get(position);
        // Joins group name, user name and user code with single spaces; String.format prints a
        // null field as the text null.
        holder.topContent.setText(String.format("%s %s %s", failedOrder.groupName,
                failedOrder.userName, failedOrder.userCode));
        holder.bottomContent.setText(String.format("%s", failedOrder.failedReason));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

}
