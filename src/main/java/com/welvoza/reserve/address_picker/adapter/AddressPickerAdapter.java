/*
 * Binds each AddressDto to a list row: convert writes the address name into the row and colors it
 * by the item's status flag, blue from app resources when true, a fixed gray otherwise.
 */
package com.welvoza.reserve.address_picker.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.address_picker.dto.AddressDto;

import java.util.List;

public class AddressPickerAdapter extends BaseQuickAdapter<AddressDto, BaseViewHolder> {

    public AddressPickerAdapter(int layoutResId, List<AddressDto> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressDto item) {
        helper.setText(R.id.tv_address, item.getAddressName());
        // The color is resolved on every bind through AppContext.context, which must be set before
        // rows are drawn.
        helper.setTextColor(R.id.tv_address,item.isStatus() ?
                AppContext.context.getResources().getColor(R.color.color_blue) : Color.parseColor("#444444"));
    }
}
