/*
 * Holds the views of one cashout result row: four text fields for the trade number, status, time
 * and amounts, plus an error container and its message text. All of them are looked up by id once,
 * when the row is inflated.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.adapter_record_res;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

public class CashoutRecordResViewHolder extends RecyclerView.ViewHolder {

    public TextView tradeNo;
    public TextView recordStatus;
    public TextView  refundTime;
    public TextView unwithdrawnAmount;
    public TextView refundAmount;

    /**
     * The adapter toggles the visibility of this container rather than the message view, so the
     * whole container hides along with the message.
     */
    public LinearLayout errmsgLayout;
    public TextView errmsg;

    public CashoutRecordResViewHolder(View itemView) {
        super(itemView);
        tradeNo = itemView.findViewById(R.id.item_cashout_record_res_tradeNo);
        recordStatus = itemView.findViewById(R.id.item_cashout_record_res_status);
        unwithdrawnAmount = itemView.findViewById(R.id.item_cashout_record_res_unwithdrawn_amount);
        // refundAmount is bound to the cashout_amount id, and unwithdrawnAmount has its own id;
        // the adapter writes ¥0.00 into one of the two depending on the status.
        refundAmount =  itemView.findViewById(R.id.item_cashout_record_res_cashout_amount);
        refundTime = itemView.findViewById(R.id.item_cashout_record_res_time);

        errmsgLayout = itemView.findViewById(R.id.item_cashout_record_res_errmsg_layout);
        errmsg = itemView.findViewById(R.id.item_cashout_record_res_errmsg);
    }
}
