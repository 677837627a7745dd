/*
 * Lists recharge records, or a single "no data" placeholder row when the list is empty.
 * getItemCount and getItemViewType both branch on whether datslist is empty, so an empty list
 * yields one EMPTY_LAYOUT row and a non-empty list yields one NORMAL_LAYOUT row per record. Each
 * record row shows its time, amount and balance, converted from hundredths to two decimals.
 * Tapping a record row adds a RechargeDetailPager for it to AppContext.box.
 */
package com.welvoza.reserve.setting_pager.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.main.EmptyLayoutViewHolder;
import com.welvoza.reserve.main.EmptyLayoutViewModel;
import com.welvoza.reserve.setting_pager.dto.RechargeListBean;
import com.welvoza.reserve.setting_pager.ui.RechargeDetailPager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class RechargeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int EMPTY_LAYOUT = 0; // 无数据时候的布局样式
    private static final int NORMAL_LAYOUT = 1; // 正常的布局样式

    /**
     * The list is public and is read on every bind. After changing it, call a notify method so the
     * count and view types are recomputed.
     */
    public List<RechargeListBean.RechargeBean> datslist = new ArrayList<>();

    //根据不同的类型进行创建不同的ViewHolder
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only EMPTY_LAYOUT and NORMAL_LAYOUT come from getItemViewType, so the default branch is
        // not reached by this adapter's own types.
        switch (viewType) { // 这里就写的布局的对应的代码，不同的布局创建的ViewHolder实例是不一样的
            case NORMAL_LAYOUT:
                return createRechargeListViewHolder(parent);
            case EMPTY_LAYOUT:
                return createEmptyLayoutViewHolder(parent);
            default:
                return null;
        }
    }

    private RechargeListViewHolder createRechargeListViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recharge_list, parent, false);
        return new RechargeListViewHolder(view);
    }

    static class RechargeListViewHolder extends RecyclerView.ViewHolder {
        TextView tv_item_create_time;
        TextView tv_item_amount;
        TextView tv_item_balance_amount;
        View RechargeBgView;

        public RechargeListViewHolder(@NonNull View itemVIew) {
            super(itemVIew);
            RechargeBgView = itemVIew;
            tv_item_create_time = itemVIew.findViewById(R.id.tv_item_recharge_list_create_time);
            tv_item_amount = itemVIew.findViewById(R.id.tv_item_recharge_list_amount);
            tv_item_balance_amount = itemVIew.findViewById(R.id.tv_item_recharge_list_balance_amount);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // 根据 holder 的具体类型调用不同的绑定方法
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case NORMAL_LAYOUT:
                // This calls the private overload because holder is cast to
                // RechargeListViewHolder, so it does not recurse into this method.
                onBindViewHolder((RechargeListViewHolder) holder, position);
                break;
            case EMPTY_LAYOUT:
                EmptyLayoutViewModel emptyLayoutViewModel = null;
                bindEmptyLayoutViewHolder((EmptyLayoutViewHolder) holder, emptyLayoutViewModel, position);
                break;
        }
    }

    private void bindEmptyLayoutViewHolder(EmptyLayoutViewHolder holder, EmptyLayoutViewModel emptyLayoutViewModel, int position) {
        // The placeholder text is fixed; the view model and position arguments are not read.
        holder.mTvMessage.setText("暂无数据");
    }

    private EmptyLayoutViewHolder createEmptyLayoutViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_empty_view, parent, false);
        return new EmptyLayoutViewHolder(view);
    }


    private void onBindViewHolder(RechargeListViewHolder holder, int position) {
        RechargeListBean.RechargeBean bean = datslist.get(position);
        // 格式化日期为字符串
        long timeStamp = bean.getCreateTime();
        // SimpleDateFormat.format takes the long as epoch milliseconds in the device's default
        // time zone. For example, 0 prints as 1970-01-01 at that zone's offset.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String formattedTime = dateFormat.format(timeStamp);
        holder.tv_item_create_time.setText(formattedTime);
        // Amounts are divided by 100 and shown with two decimals. A cash-after balance of 12345 is
        // shown as "余额：¥123.45".
        holder.tv_item_balance_amount.setText(String.format("余额：¥%.2f", (bean.getCashAfterBalance() / (double) 100)));
        // A cash amount of 500 is shown as "+5.00". The plus sign is always added, whatever the
        // value's sign.
        holder.tv_item_amount.setText(String.format("+%.2f", ((bean.getCashAmount() / (double) 100))));
        holder.RechargeBgView.setOnClickListener(view -> {
            // The click captures this row's bean, so a tap opens the record that was bound at that
            // time.
            AppContext.box.add(new RechargeDetailPager(bean));
        });
    }

    @Override
    public int getItemCount() {
        // Returning 1 for an empty list makes room for the placeholder row.
        if (datslist.size() == 0) {
            return 1;
        } else {
            return datslist.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, so every position in a non-empty
        // list is NORMAL_LAYOUT.
        if (datslist.size() == 0) {
            return EMPTY_LAYOUT;
        } else {
            return NORMAL_LAYOUT;
        }
    }
}
