/*
 * Lists the results of one cashout, one row per CashoutInfoResDto. setData replaces the list and
 * treats null or empty input as a clear. Each bind shows the status text and then picks between
 * two layouts by status code. Status 2 fills the trade number, the cashout time and the cashed-out
 * amount, and shows nothing left unwithdrawn. Any other status shows dashes and puts the whole
 * amount under unwithdrawn. An error row appears only for status 3 when errMsg is not empty.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.adapter_record_res;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.mine_pager.cash_withdrawal.CashoutStatusFormatter;
import com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_detail.gateway.dto.CashoutInfoResDto;
import com.welvoza.reserve.utils.MoneyUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CashoutRecordResAdapter extends RecyclerView.Adapter {

    private SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    private List<CashoutInfoResDto> list = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cashout_record_res, parent, false);
        return new CashoutRecordResViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((CashoutRecordResViewHolder) holder, position);
    }

    private void bindItemViewHolder(CashoutRecordResViewHolder holder, int position) {
        if (list != null && list.size() > 0 && position < list.size()) {
            CashoutInfoResDto cashoutInfoResDto = list.get(position);
            holder.recordStatus.setText(CashoutStatusFormatter.format(cashoutInfoResDto.cashoutStatus));

            // Example: a cashoutAmount of 1500 with status 2 puts the formatted amount in
            // refundAmount and ¥0.00 in unwithdrawnAmount. The same amount with status 1 swaps the
            // two fields.
            if(cashoutInfoResDto.cashoutStatus == 2){
                holder.tradeNo.setText(cashoutInfoResDto.cashoutTradeNo);
                holder.refundTime.setText(format.format(new Date(cashoutInfoResDto.cashoutTime)));
                holder.unwithdrawnAmount.setText("¥0.00");
                holder.refundAmount.setText("¥"+ MoneyUtils.fenToYuan(String.valueOf(cashoutInfoResDto.cashoutAmount)));
            }else{
                // Both branches set all four fields, because holders are recycled and would
                // otherwise keep the previous row's values.
                holder.tradeNo.setText("--");
                holder.refundTime.setText("--");
                holder.unwithdrawnAmount.setText("¥"+MoneyUtils.fenToYuan(String.valueOf(cashoutInfoResDto.cashoutAmount)));
                holder.refundAmount.setText("¥0.00");
            }


            // Both conditions must hold: status 3 with an empty or null errMsg still hides the
            // error row.
            if(cashoutInfoResDto.cashoutStatus == 3 && !TextUtils.isEmpty(cashoutInfoResDto.errMsg)){
                holder.errmsg.setText(cashoutInfoResDto.errMsg);
                holder.errmsgLayout.setVisibility(View.VISIBLE);
            }else{
                // The row is hidden explicitly so that a recycled holder that last showed an error
                // does not keep showing it.
                holder.errmsgLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setData(List<CashoutInfoResDto> cashoutRecordDto){
        list.clear();
        // A null or empty argument leaves the list empty, so the view shows no rows.
        if(cashoutRecordDto != null && cashoutRecordDto.size()>0){
            list.addAll(cashoutRecordDto);
        }
        notifyDataSetChanged();
    }
}
