/*
 * Holds the three text views of one failed-reservation row. They are looked up once when the row
 * is inflated, so binding only sets their text.
 */
package com.welvoza.reserve.batch_buffet.reserve_result.adapter_failed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

public class BatchBuffetFailedResultHolder extends RecyclerView.ViewHolder {

    /**
     * These fields are package-private so the adapter in this package writes to them directly.
     */
    TextView date;
    TextView name;
    TextView errMsg;

    public BatchBuffetFailedResultHolder(View itemView) {
        super(itemView);
        date= itemView.findViewById(R.id.item_batch_buffet_failed_result_date);
        name= itemView.findViewById(R.id.item_batch_buffet_failed_result_name);
        errMsg=itemView.findViewById(R.id.item_batch_buffet_failed_result_errmsg);
    }

}
