/*
 * Holds the name label and the border view of one refund type row; the adapter toggles the
 * border's selected state to mark the current type.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.adapter_type;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

public class RefundTypeHolder extends RecyclerView.ViewHolder {

    public TextView name;
    public View border;

    public RefundTypeHolder(View itemView) {
        super(itemView);
        name = itemView.findViewById(R.id.refund_type_adapter_item_name);
        border = itemView.findViewById(R.id.refund_type_adapter_item_hint);
    }
}
