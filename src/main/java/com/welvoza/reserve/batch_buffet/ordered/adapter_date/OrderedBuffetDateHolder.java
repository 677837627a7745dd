/*
 * Caches the views of one date row: the date text, the nested meal list and the top and bottom
 * divider lines.
 */
package com.welvoza.reserve.batch_buffet.ordered.adapter_date;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

public class OrderedBuffetDateHolder extends RecyclerView.ViewHolder {

    public TextView date; // 预定日期
    public RecyclerView mealRecycler; // 餐型列表
    public View topLine; // 顶部线
    public View bottomLine; // 底部线

    /**
     * The views are resolved once per holder. OrderedBuffetDateAdapter then hides the date and
     * both lines and attaches a new meal adapter to mealRecycler.
     */
    public OrderedBuffetDateHolder(View itemView) {
        super(itemView);
        date = itemView.findViewById(R.id.item_batch_buffet_date_list_date);
        mealRecycler = itemView.findViewById(R.id.item_batch_buffet_date_list_meal_recycler);
        topLine = itemView.findViewById(R.id.item_batch_buffet_date_list_top_line);
        bottomLine = itemView.findViewById(R.id.item_batch_buffet_date_list_bottom_line);
    }
}
