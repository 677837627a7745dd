/*
 * Holds the five text views of one row in the full successful-reservation list. They are looked up
 * once at construction, so binding only sets their text.
 */
package com.welvoza.reserve.batch_buffet.reserve_result.succeed.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

public class BatchBuffetSucceedListHolder extends RecyclerView.ViewHolder {
    /**
     * These fields are package-private so BatchBuffetSucceedListAdapter in this package fills them
     * directly.
     */
    TextView hint;
    TextView amount;
    TextView date;
    TextView name;
    /**
     * Receives the start-to-end time range that the adapter builds, not a calendar date.
     */
    TextView detailDate;

    public BatchBuffetSucceedListHolder(View itemView) {
        super(itemView);
        hint= itemView.findViewById(R.id.item_batch_buffet_succeed_list_hint);
        amount= itemView.findViewById(R.id.item_batch_buffet_succeed_list_amount);
        date =itemView.findViewById(R.id.item_batch_buffet_succeed_list_date);
        name= itemView.findViewById(R.id.item_batch_buffet_succeed_list_name);
        detailDate= itemView.findViewById(R.id.item_batch_buffet_succeed_list_detail_date);
    }

}
