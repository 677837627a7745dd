/*
 * Holds the views of one order summary row in the batch refund list: shop name, order-type icon,
 * date line, order code and the amount rows. Views are looked up once here so BatchRefundAdapter
 * can refill them on every bind.
 */
package com.welvoza.reserve.order_pager.refund_batch.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

public class BatchRefundOrderInfoHolder extends RecyclerView.ViewHolder {
    public TextView shopName;
    public ImageView mealType;
    public TextView obtainTime;
    public TextView orderCode;
    public TextView totalAmount;
    /**
     * The adapter hides or shows these containers, not the text views, depending on whether the
     * fee or discount is positive.
     */
    public LinearLayout packAmountLayout;
    public TextView packAmount;
    public LinearLayout discountAmountLayout;
    public TextView discountAmount;
    public TextView totalPayAmount;

    public BatchRefundOrderInfoHolder(View view) {
        // Each lookup returns null if its id is absent from the inflated
        // item_batch_refund_order_info layout.
        super(view);

        shopName = view.findViewById(R.id.item_batch_refund_order_info_shop_name);
        mealType = view.findViewById(R.id.item_batch_refund_order_info_meal_type);
        obtainTime = view.findViewById(R.id.item_batch_refund_order_info_obtain_time);
        orderCode = view.findViewById(R.id.item_batch_refund_order_info_order_code);
        totalAmount = view.findViewById(R.id.item_batch_refund_order_info_total_amount);
        packAmountLayout = view.findViewById(R.id.item_batch_refund_order_info_pack_amount_layout);
        packAmount = view.findViewById(R.id.item_batch_refund_order_info_pack_amount);
        discountAmountLayout = view.findViewById(R.id.item_batch_refund_order_info_discount_amount_layout);
        discountAmount = view.findViewById(R.id.item_batch_refund_order_info_discount_amount);
        totalPayAmount = view.findViewById(R.id.item_batch_refund_order_info_total_pay_amount);
    }
}
