/*
 * Shows a list of cashout records, one row per CashoutRecordDto, and reports a tapped row by its
 * record's cashoutInfoId. Callers fill it with setData, which replaces the whole list, or
 * appendData, which adds to its end, and both redraw every row. Each bind formats the pay type and
 * the status through the shared formatters, the creation time through one fixed date pattern, and
 * the amount through MoneyUtils with a ¥ prefix.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.adapter_record;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.mine_pager.cash_withdrawal.CashoutStatusFormatter;
import com.welvoza.reserve.mine_pager.cash_withdrawal.adapter.CanCashoutChannelNameFormatter;
import com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_record.gateway.dto.CashoutRecordDto;
import com.welvoza.reserve.utils.MoneyUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CashoutRecordAdapter extends RecyclerView.Adapter {

    /**
     * The pattern prints year, month and day, each followed by a Chinese unit character, and then
     * a 24-hour hour:minute time.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    /**
     * Starts empty, so getItemCount is 0 until setData or appendData is called; the field itself
     * is never reassigned.
     */
    private List<CashoutRecordDto> list = new ArrayList<>();
    /**
     * Null until setOnSelectedListener is called, and taps do nothing while it is null.
     */
    private OnClickListener onClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cashout_record, parent, false);
        return new CashoutRecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((CashoutRecordViewHolder) holder, position);
    }

    /**
     * The guard skips a position outside the list, so the recycled views keep whatever they showed
     * before.
     */
    private void bindItemViewHolder(CashoutRecordViewHolder holder, int position) {
        if (list != null && list.size() > 0 && position < list.size()) {
            CashoutRecordDto cashoutRecordDto = list.get(position);
            holder.channelName.setText(CanCashoutChannelNameFormatter.format(cashoutRecordDto.payType));
            holder.recordStatus.setText(CashoutStatusFormatter.format(cashoutRecordDto.cashoutStatus));
            // java.util.Date reads createTime as milliseconds since the epoch.
            holder.refundTime.setText(format.format(new Date(cashoutRecordDto.createTime)));
            holder.refundAmount.setText("¥" + MoneyUtils.fenToYuan(String.valueOf(cashoutRecordDto.cashoutAmount)));

            // A new click listener is set on every bind, so a recycled row reports the record now
            // bound to it. The outer listener is read at tap time, so one set after binding still
            // takes effect.
            holder.itemView.setOnClickListener(v -> {
                if (onClickListener != null) {
                    onClickListener.onClick(cashoutRecordDto.cashoutInfoId);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setData(List<CashoutRecordDto> cashoutRecordDto){
        list.clear();
        list.addAll(cashoutRecordDto);
        notifyDataSetChanged();
    }

    /**
     * Rows already in the list keep their positions, but notifyDataSetChanged still rebinds all of
     * them.
     */
    public void appendData(List<CashoutRecordDto> cashoutRecordDto){
        list.addAll(cashoutRecordDto);
        notifyDataSetChanged();
    }

    public void setOnSelectedListener(OnClickListener listener) {
        this.onClickListener = listener;
    }

    public interface OnClickListener {

        /**
         * Receives the cashoutInfoId of the tapped record.
         */
        void onClick(String id);
    }
}
