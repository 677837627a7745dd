/*
 * Shows one row per failed dinner: a line with the date and meal type, the dishes as wrapped
 * labels, and a nested vertical list of that dinner's failed orders, each drawn by
 * FailedOrderAdapter. Callers fill the public data list directly. The adapter sends no change
 * notifications of its own, so a caller that adds rows must notify it.
 */
package com.welvoza.reserve.team_order.submit_result.adapter_failed_dinner;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.order_comment.comment_detail.ui.LineBreakModel;
import com.welvoza.reserve.team_order.submit_result.adapter_failed_order.FailedOrderAdapter;
import com.welvoza.reserve.team_order.submit_team_order.query_result.gateway.dto.FailedDinnerInfo;
import com.welvoza.reserve.utils.DateTool;

import java.util.ArrayList;
import java.util.List;

public class FailedDinnerAdapter extends RecyclerView.Adapter<FailedDinnerHolder> {

    public List<FailedDinnerInfo> data;
    public Context context;

    public FailedDinnerAdapter(Context context) {
        data = new ArrayList<>();
        this.context = context;
    }

    @NonNull
    @Override
    public FailedDinnerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_failed_dinner,
                parent, false);
        return new FailedDinnerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FailedDinnerHolder holder, int position) {
        FailedDinnerInfo dinnerInfo = data.get(position);
        holder.dinnerTypeInfo.setText(String.format("%s %s",
                DateTool.formatYMDStrToYMDEStr(dinnerInfo.dinnerDate),
                dinnerInfo.dinnerTypeName));
        // foodDesc is a comma-separated string, and each piece becomes one label, so "rice,soup"
        // gives two labels; Java's split drops trailing empty pieces, so "rice," gives one.
        if (!TextUtils.isEmpty(dinnerInfo.foodDesc)) {
            String[] items = dinnerInfo.foodDesc.split(",");
            List<LineBreakModel> _items = new ArrayList<>();
            for (String i : items) {
                _items.add(new LineBreakModel(i));
            }
            holder.dishRecycler.setLables(_items, false, true);
        } else {
            // Holders are reused, so an empty description still resets the labels to an empty list
            // instead of keeping the previous row's dishes.
            holder.dishRecycler.setLables(new ArrayList<>(), false, true);
        }

        // Every bind builds a fresh nested adapter and layout manager holding this dinner's
        // failedOrderInfoList.
        FailedOrderAdapter orderAdapter = new FailedOrderAdapter(context);
        orderAdapter.data.addAll(dinnerInfo.failedOrderInfoList);
        holder.orderRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        holder.orderRecycler.setAdapter(orderAdapter);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

}
