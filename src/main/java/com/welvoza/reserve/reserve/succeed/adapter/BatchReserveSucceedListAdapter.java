/*
 * Binds one card per batch order: a one-based order label, the dinner date and meal name, optional
 * discount and service fee rows, a nested dish list and the paid total. The dish list comes from
 * orderDetailDesc, a comma-separated text that is cleaned and split into OrderDish entries for a
 * fresh OrderDishAdapter on each bind. Amounts are read as cents and divided by 100 for display.
 */
package com.welvoza.reserve.reserve.succeed.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.batch_buffet.query_result.gateway.dto.BuffetOrderInfo;
import com.welvoza.reserve.order_pager.ui.adapter_order_dish.OrderDish;
import com.welvoza.reserve.order_pager.ui.adapter_order_dish.OrderDishAdapter;
import com.melvenex.canteen.log.singleton.Logs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BatchReserveSucceedListAdapter extends RecyclerView.Adapter<BatchReserveSucceedListHolder> {
    public Context context;
    public List<BuffetOrderInfo> dataList = new ArrayList<>();
    /**
     * Day-of-week text follows the date with no separator, and its language depends on the default
     * locale.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-ddE");

    public BatchReserveSucceedListAdapter(Context context, List<BuffetOrderInfo> dataList) {
        this.context = context;
        // Keeps its own copy of the rows; replacing the caller's list later does not update this
        // adapter.
        this.dataList.addAll(dataList);
    }

    @NonNull
    @Override
    public BatchReserveSucceedListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHomeShopViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull BatchReserveSucceedListHolder holder, int position) {
        bindHomeShopViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    private void bindHomeShopViewHolder(BatchReserveSucceedListHolder holder, int position) {
        final BuffetOrderInfo buffetOrderInfo = dataList.get(position);
        // Positions are zero-based, so position 0 shows "预订单1".
        holder.hint.setText(String.format("预订单%s", position + 1));
        // dinnerDate is read as epoch milliseconds.
        holder.dinnerType.setText(String.format("(就餐日期 %s %s)", format.format(new Date(buffetOrderInfo.dinnerDate)), buffetOrderInfo.dinnerTypeName));
        // The discount row is shown only for a positive amount; 250 cents shows "-￥2.5", because
        // %s of a double prints no fixed decimals.
        if (buffetOrderInfo.orderDiscountAmount > 0) {
            holder.discountAmountLayout.setVisibility(View.VISIBLE);
            holder.discountAmount.setText(String.format("-￥%s", buffetOrderInfo.orderDiscountAmount / 100D));
        } else {
            holder.discountAmountLayout.setVisibility(View.GONE);
        }
        // Same rule as the discount: zero or negative hides the row, and 1200 cents shows "￥12.0".
        if (buffetOrderInfo.serviceAmount > 0) {
            holder.serviceAmountLayout.setVisibility(View.VISIBLE);
            holder.serviceAmount.setText(String.format("￥%s", buffetOrderInfo.serviceAmount / 100D));
        } else {
            holder.serviceAmountLayout.setVisibility(View.GONE);
        }
        String orderDetailDesc = buffetOrderInfo.orderDetailDesc;
        if (!TextUtils.isEmpty(orderDetailDesc)) {
            // Strips every parenthesised part, so "鸡腿(大)x2,米饭x1" becomes "鸡腿x2,米饭x1" before
            // splitting on commas.
            Pattern pattern = Pattern.compile("\\(([^)]*)\\)");
            Matcher matcher = pattern.matcher(orderDetailDesc);
            orderDetailDesc = matcher.replaceAll("");
            String[] split = orderDetailDesc.split(",");
            OrderDishAdapter adapter = new OrderDishAdapter();
            for (String str : split) {
                // Splits at the last "x", so "鸡腿x2" gives name "鸡腿" and quantity "x2", with the
                // "x" kept in the quantity; an "x" inside a name stays in the name.
                if (str.lastIndexOf("x") >= 0) {
                    String substring = str.substring(0, str.lastIndexOf("x"));
                    String substring1 = str.substring(str.lastIndexOf("x"));
                    OrderDish dish = new OrderDish(substring, substring1);
                    adapter.datslist.add(dish);
                } else {
                    // Entries without any "x" are logged and get no dish row.
                    Logs.get().e("testtest: " + orderDetailDesc);
                }
            }
            // A new layout manager and adapter are set on every bind, so a recycled card never
            // keeps the previous order's dishes.
            holder.recycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            holder.recycler.setAdapter(adapter);
            // The count is the number of comma-separated entries, so "鸡腿x2,米饭x1" gives 2 whatever
            // the quantities are.
            holder.payAmountHint.setText(String.format("共%s件商品,实付", split.length));
        } else {
            holder.payAmountHint.setText("共--件商品,实付");
        }
        // The total is always shown, also in cents divided by 100.
        holder.payAmount.setText(String.format("￥%s", buffetOrderInfo.totalPayAmount / 100D));
    }

    /**
     * 创建HomeShopViewHolder
     */
    private BatchReserveSucceedListHolder createHomeShopViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_batch_reserve_succeed_list, parent, false);
        return new BatchReserveSucceedListHolder(view);
    }
}
