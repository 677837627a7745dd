/*
 * RecyclerView adapter that shows one row per cash-out channel of a CanCashoutAmountDto, with an
 * icon, a name and the amount available to withdraw. setData keeps the parent dto and copies its
 * canCashoutList into the adapter's own list. A tap reports both the parent dto and the tapped
 * channel entry to the OnSelectedListener.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.mine_pager.cash_withdrawal.get_can_cashout_amount.gateway.dto.CanCashoutAmountDto;
import com.welvoza.reserve.utils.MoneyUtils;

import java.util.ArrayList;
import java.util.List;

public class CanCashoutChannelAdapter extends RecyclerView.Adapter {

    /**
     * The list is created once and only cleared and refilled, so getItemCount never sees null.
     */
    private List<CanCashoutAmountDto> list = new ArrayList<>();
    private CanCashoutAmountDto cashoutDto;

    private OnSelectedListener onSelectedListener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_can_cashout_channel, parent, false);
        return new CanCashoutChannelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((CanCashoutChannelViewHolder)holder, position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private void bindItemViewHolder(CanCashoutChannelViewHolder holder, int position) {
        // Binding is skipped for a position outside the current list, and the holder then keeps
        // its previous contents.
        if (list != null &&
                list.size() > 0 && position < list.size()) {

            CanCashoutAmountDto dto = list.get(position);

            holder.channelIcon.setImageResource(CanCashoutChannelIconFormatter.format(dto.typeIndex));
            holder.channelName.setText(CanCashoutChannelNameFormatter.format(dto.typeIndex));

            // For example, canCashoutAmount 300 shows "可提现金额 ¥" followed by fenToYuan("300").
            holder.channelContent.setText(String.format("可提现金额 ¥%s", MoneyUtils.fenToYuan(String.valueOf(dto.canCashoutAmount))));

            // The listener field is read at click time, so a listener set after binding still
            // receives taps. Each bind replaces the handler on a recycled row.
            holder.layout.setOnClickListener(v -> {
                if (onSelectedListener != null) {
                    onSelectedListener.onSelected(cashoutDto, dto);
                }
            });
        }
    }

    /**
     * cashoutDto must be non-null because it is dereferenced here. A null canCashoutList leaves
     * the adapter empty.
     */
    public void setData(CanCashoutAmountDto cashoutDto) {
        list.clear();
        this.cashoutDto = cashoutDto;
        if (cashoutDto.canCashoutList != null)
            list.addAll(cashoutDto.canCashoutList);
        notifyDataSetChanged();
    }

    public interface OnSelectedListener {
        void onSelected(CanCashoutAmountDto cashoutDto, CanCashoutAmountDto channelDto);
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }
}
