/*
 * Lists the failed results of a batch refund in a RecyclerView, one row per result showing the
 * order id and the returned message, and opens that order's details when a row is tapped. The
 * constructor copies the given results into its own list, so later structural changes to the
 * caller's list do not reach the adapter. onCreateViewHolder inflates a row into a
 * BatchRefundResultHolder, and onBindViewHolder fills that row from dataList at the given
 * position.
 */
package com.welvoza.reserve.order_pager.refund_batch.result.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.order_pager.refund_batch.query.gateway.dto.BatchRefundDataResult;
import com.welvoza.reserve.order_pager.ui.OrderDetailsPager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class BatchRefundResultAdapter extends RecyclerView.Adapter<BatchRefundResultHolder> {

    public Context context;
    public List<BatchRefundDataResult> dataList = new ArrayList<>();
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    public BatchRefundResultAdapter(Context context, List<BatchRefundDataResult> dataList) {
        this.context = context;
        // A null list leaves dataList empty, so getItemCount returns 0 and nothing is drawn.
        if (dataList != null) {
            this.dataList.addAll(dataList);
        }
    }

    @NonNull
    @Override
    public BatchRefundResultHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return createHomeShopViewHolder(viewGroup);
    }

    @Override
    public void onBindViewHolder(@NonNull BatchRefundResultHolder viewHolder, int position) {
        bindHomeShopViewHolder(viewHolder, position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    private void bindHomeShopViewHolder(BatchRefundResultHolder viewHolder, int position) {
        final BatchRefundDataResult result = dataList.get(position);
        viewHolder.orderCode.setText(result.data.orderId);
        viewHolder.reason.setText(result.msg);
        // The lambda captures this row's result, and each rebind replaces the listener, so a
        // recycled holder opens the order it currently shows.
        viewHolder.itemView.setOnClickListener(v -> {
            // Adds an OrderDetailsPager for this row's order id to AppContext.box.
            AppContext.box.add(new OrderDetailsPager(result.data.orderId, 50));
        });
    }

    private BatchRefundResultHolder createHomeShopViewHolder(@NonNull ViewGroup viewGroup) {
        View itemView = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.item_batch_refund_result_failed, viewGroup, false);
        return new BatchRefundResultHolder(itemView);
    }
}
