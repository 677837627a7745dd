/*
 * Caches the views of one meal-type row so OrderedBuffetAdapter can set the date, name, price,
 * count and button listeners without searching the layout on each bind.
 */
package com.welvoza.reserve.batch_buffet.ordered.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

public class OrderedBuffetHolder extends RecyclerView.ViewHolder {


    public TextView date; // 预定日期
    public TextView dinnerType; // 餐型
    public TextView amount; // 金额
    public ImageView reduce; // 减
    public TextView num; // 数量
    public ImageView add; // 加
    public View bottomLine; // 底线

    /**
     * Each view is looked up once, when the holder is created. findViewById returns null for any
     * id that the inflated layout does not contain.
     */
    public OrderedBuffetHolder(View itemView) {
        super(itemView);
        date = itemView.findViewById(R.id.item_batch_buffet_date_list_date);
        dinnerType = itemView.findViewById(R.id.item_batch_buffet_date_list_dinner_type);
        amount = itemView.findViewById(R.id.item_batch_buffet_date_list_amount);
        reduce = itemView.findViewById(R.id.item_batch_buffet_date_meal_reduce);
        num = itemView.findViewById(R.id.item_batch_buffet_date_meal_num);
        add = itemView.findViewById(R.id.item_batch_buffet_date_meal_add);
        bottomLine = itemView.findViewById(R.id.item_batch_buffet_date_meal_add);
    }
}
