/*
 * Caches the name label and background view of one structure-type row, so binding can set text,
 * selection and background without repeated lookups.
 */
package com.welvoza.reserve.team_order.team_select_user.adapter_structure_type;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

public class StructureTypeHolder extends RecyclerView.ViewHolder {
    public TextView name;
    public View background;

    public StructureTypeHolder(View itemView) {
        super(itemView);

        name = itemView.findViewById(R.id.function_adapter_item_name);
        background = itemView.findViewById(R.id.function_adapter_item_background);

    }
}
