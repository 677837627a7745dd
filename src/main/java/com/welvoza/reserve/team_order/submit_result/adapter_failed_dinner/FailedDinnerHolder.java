/*
 * Holds the views of one failed-dinner row, found once when the row is created so that binding
 * does not search the layout again.
 */
package com.welvoza.reserve.team_order.submit_result.adapter_failed_dinner;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.order_comment.comment_detail.ui.LineBreakLayout;

public class FailedDinnerHolder extends RecyclerView.ViewHolder {

    public TextView dinnerTypeInfo;
    /**
     * This is a LineBreakLayout, not a RecyclerView; FailedDinnerAdapter passes it the dish labels
     * through setLables.
     */
    public LineBreakLayout dishRecycler;
    public RecyclerView orderRecycler;

    public FailedDinnerHolder(@NonNull View itemView) {
        super(itemView);

        dinnerTypeInfo = itemView.findViewById(R.id.adapter_item_failed_dinner_type_info);
        dishRecycler = itemView.findViewById(R.id.adapter_item_failed_dinner_dish_recycler);
        orderRecycler = itemView.findViewById(R.id.adapter_item_failed_dinner_order_recycler);
    }

}
