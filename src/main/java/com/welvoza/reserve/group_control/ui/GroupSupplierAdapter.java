/*
 * RecyclerView adapter that binds each supplier entry to a row showing its name, its organisation
 * and a mark for the supplier currently logged in, and forwards row taps as positions to one
 * optional listener.
 */
package com.welvoza.reserve.group_control.ui;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvoza.reserve.R;
import com.welvoza.reserve.group_control.gateway.dto.GroupSupplierDto;

import java.util.List;

/**
 * 功能描述：集团供应商列表Adapter
 */
public class GroupSupplierAdapter extends BaseQuickAdapter<GroupSupplierDto, BaseViewHolder> {

    public GroupSupplierAdapter(List<GroupSupplierDto> data) {
        super(R.layout.item_group_supplier, data);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupSupplierDto item) {
        helper.setVisible(R.id.view_choose, item.supplierLoginIs);

        // Hides the divider under the last row only: with three items at positions 0, 1 and 2, the
        // line is hidden at 2.
        helper.setVisible(R.id.view_line, helper.getLayoutPosition() != getData().size() - 1);

        helper.setText(R.id.tv_supplier_name, item.supplierName);
        helper.setText(R.id.tv_supplier_org, item.orgFullName);

        // The position is read when the tap happens rather than at binding, so it matches the
        // row's current place in the data; taps are ignored while no listener is set.
        helper.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(helper.getLayoutPosition());
            }
        });
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
