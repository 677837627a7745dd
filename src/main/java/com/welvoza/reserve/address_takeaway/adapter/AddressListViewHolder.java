/*
 * Holds references to the views of one address row. Each view is looked up once by id in the
 * constructor, so the adapter can set text, visibility, background and click listeners without
 * searching the layout again. The footer row also uses this holder, and any id missing from that
 * layout leaves the matching field null.
 */
package com.welvoza.reserve.address_takeaway.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

public class AddressListViewHolder extends RecyclerView.ViewHolder {

    public ConstraintLayout layout;
    public ImageView iv_check;
    public TextView tv_eater;
    public TextView defaultText;
    public TextView tv_address;
    public TextView tv_phone;
    public ImageView iv_edit;

    public AddressListViewHolder(View itemView) {
        super(itemView);

        layout = itemView.findViewById(R.id.iv_address_list_layout);
        iv_check = itemView.findViewById(R.id.iv_address_list_check);
        tv_eater = itemView.findViewById(R.id.tv_item_normal_check_top);
        defaultText = itemView.findViewById(R.id.tv_item_normal_check_default);
        tv_address = itemView.findViewById(R.id.tv_item_normal_check_middle);
        tv_phone = itemView.findViewById(R.id.tv_item_normal_check_bottom);
        iv_edit = itemView.findViewById(R.id.iv_item_normal_check_icon);
    }
}
