/*
 * Caches references to the header row's child views. They are looked up once, when the holder is
 * created, so the adapter's bind can set text, images and visibility directly. Visibility changes
 * made on these views stay with the holder when RecyclerView reuses it for another row.
 */
package com.welvoza.reserve.order_pager.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

public class OrderDetailHeaderViewHolder extends RecyclerView.ViewHolder {
    public ImageView mIvShopIcon;
    public TextView mTvShopName;
    public ImageView mIvShopType;
    public TextView mTvGetFoodTime;
    public TextView mTvGetFoodCode;
    /**
     * Label shown together with mTvJiaohaoCode, and only when a value exists; serialNumberLabel
     * pairs with serialNumber in the same way.
     */
    public TextView mTvJiaohaoCodeLabel;
    public TextView mTvJiaohaoCode;
    public TextView serialNumberLabel;
    public TextView serialNumber;
    /**
     * Container for the pickup block. The adapter hides it together with mViewBigLine, and checks
     * its visibility before drawing the QR code into mTvGetFoodCodeImg.
     */
    public ConstraintLayout mClGetFood;
    public ImageView mTvGetFoodCodeImg;
    public TextView mTvTime;
    public TextView mTvAddress;
    public View mViewBigLine;
    /**
     * Row containers whose visibility the adapter toggles, while mTvAddress and mTvTime hold the
     * text.
     */
    public ConstraintLayout mClAddress;
    public ConstraintLayout mClTime;

    public OrderDetailHeaderViewHolder(@NonNull View itemView) {
        super(itemView);
        mIvShopIcon =  itemView.findViewById(R.id.iv_order_detail_header_shop_icon);
        mTvShopName =  itemView.findViewById(R.id.iv_order_detail_header_shop_name);
        mIvShopType = itemView.findViewById(R.id.iv_order_detail_header_meal_type);
        mTvGetFoodTime =  itemView.findViewById(R.id.iv_order_detail_header_obtain_time);
        mTvGetFoodCode =  itemView.findViewById(R.id.tv_order_detail_header_obtain_id);
        mTvJiaohaoCodeLabel =  itemView.findViewById(R.id.tv_order_detail_header_jiaohao_id_label);
        mTvJiaohaoCode =  itemView.findViewById(R.id.tv_order_detail_header_jiaohao_id);
        serialNumberLabel =  itemView.findViewById(R.id.tv_order_detail_header_serial_number_label);
        serialNumber =  itemView.findViewById(R.id.tv_order_detail_header_serial_number);
        mClGetFood =  itemView.findViewById(R.id.cl_item_order_header_obtain_id);
        mTvGetFoodCodeImg = itemView.findViewById(R.id.iv_order_detail_header_qrcode);
        mClTime =  itemView.findViewById(R.id.cl_item_order_header_plan_arrive_time);
        mTvTime =  itemView.findViewById(R.id.tv_order_detail_header_plan_arrive_time);
        mClAddress =  itemView.findViewById(R.id.cl_item_order_header_address);
        mTvAddress =  itemView.findViewById(R.id.tv_order_detail_header_address);
        mViewBigLine =  itemView.findViewById(R.id.view_order_detail_big_line);
    }
}
