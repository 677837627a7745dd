/*
 * Holds the four text views of one history row. They are looked up by id once, when the row view
 * is created, so onBindViewHolder can fill them without searching the view again.
 */
package com.syvotro.android.http_test.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvenex.canteen.http.R;

public class HttpTestViewHolder extends RecyclerView.ViewHolder {
    public TextView tvNumber; //编号
    public TextView tvUrl; //网址
    public TextView tvDate; //最近一次访问时间
    public TextView tvCount; //累计访问次数

    public HttpTestViewHolder(View itemView) {
        super(itemView);
        tvNumber = itemView.findViewById(R.id.tv_http_test_history_list_item_serial_number);
        tvUrl = itemView.findViewById(R.id.tv_http_test_history_list_item_url);
        tvDate = itemView.findViewById(R.id.tv_http_test_history_list_item_date);
        tvCount = itemView.findViewById(R.id.tv_http_test_history_list_item_count);
    }
}
