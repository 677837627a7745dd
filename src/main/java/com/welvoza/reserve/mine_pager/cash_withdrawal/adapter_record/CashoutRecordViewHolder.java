/*
 * Holds the four text views of one cashout record row, looked up by id once when the row is
 * inflated, so each bind can set text without searching the layout again.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.adapter_record;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

public class CashoutRecordViewHolder extends RecyclerView.ViewHolder {

    public TextView channelName;
    public TextView recordStatus;
    public TextView  refundTime;
    public TextView refundAmount;

    /**
     * Every id must exist in the item_cashout_record layout; findViewById returns null for a
     * missing id, and the adapter's setText call would then throw.
     */
    public CashoutRecordViewHolder(View itemView) {
        super(itemView);
        channelName = itemView.findViewById(R.id.item_cashout_record_name);
        recordStatus = itemView.findViewById(R.id.item_cashout_record_status);
        refundTime = itemView.findViewById(R.id.item_cashout_record_time);
        refundAmount =  itemView.findViewById(R.id.item_cashout_record_amount);
    }
}
