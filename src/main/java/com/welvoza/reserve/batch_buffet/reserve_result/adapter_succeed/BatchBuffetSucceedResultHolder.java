/*
 * Holds the four text views of one successful-reservation summary row. They are found once at
 * construction, so the adapter only sets their text on each bind.
 */
package com.welvoza.reserve.batch_buffet.reserve_result.adapter_succeed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

public class BatchBuffetSucceedResultHolder extends RecyclerView.ViewHolder {

    /**
     * These fields are package-private so BatchBuffetSucceedResultAdapter fills them directly.
     */
    TextView date;
    TextView week;
    TextView name;
    TextView amount;

    public BatchBuffetSucceedResultHolder(View itemView) {
        super(itemView);
        date= itemView.findViewById(R.id.item_batch_buffet_succeed_result_date);
        week=itemView.findViewById(R.id.item_batch_buffet_succeed_result_week);
        name= itemView.findViewById(R.id.item_batch_buffet_succeed_result_name);
        amount= itemView.findViewById(R.id.item_batch_buffet_succeed_result_amount);
    }

}
