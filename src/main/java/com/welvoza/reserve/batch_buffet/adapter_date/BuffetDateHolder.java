/*
 * Holds the views of one day row, looked up once by id when the row is inflated: the date heading,
 * the separator line below it and the nested meal list that the adapter fills.
 */
package com.welvoza.reserve.batch_buffet.adapter_date;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

public class BuffetDateHolder extends RecyclerView.ViewHolder {
    public TextView date;
    public View bottomLine;
    public RecyclerView mealRecycler;

    public BuffetDateHolder(View itemView) {
        super(itemView);
        date = (TextView) itemView.findViewById(R.id.item_batch_buffet_date_list_date);
        mealRecycler = (RecyclerView) itemView.findViewById(R.id.item_batch_buffet_date_list_meal_recycler);
        bottomLine = itemView.findViewById(R.id.item_batch_buffet_date_list_bottom_line);

    }
}
