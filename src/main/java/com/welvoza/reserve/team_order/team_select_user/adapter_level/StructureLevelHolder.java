/*
 * Holds the single text view of a breadcrumb row, looked up once when the row is created so
 * binding can set its text, color and click state.
 */
package com.welvoza.reserve.team_order.team_select_user.adapter_level;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

public class StructureLevelHolder extends RecyclerView.ViewHolder {
    public TextView name;

    public StructureLevelHolder(@NonNull View itemView) {
        super(itemView);
        name = itemView.findViewById(R.id.adapter_item_structure_level_name);
    }
}
