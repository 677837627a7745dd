/*
 * Caches the views of one structure row, used for the select-all row and for organization and
 * employee rows. The adapter hides the count, drill-down area and base line as each kind of row
 * requires.
 */
package com.welvoza.reserve.team_order.team_select_user.adapter_structure;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

public class StructureHolder extends RecyclerView.ViewHolder {
    public ConstraintLayout root;
    public ImageView selecter;
    public TextView name;
    public TextView number;
    /**
     * Drill-down area; its click opens the organization as a new level, separate from the row
     * click that toggles selection.
     */
    public LinearLayout subordinateLayout;
    public TextView subordinateName;
    /**
     * Hidden on the select-all row.
     */
    public View baseLine;

    public StructureHolder(@NonNull View itemView) {
        super(itemView);
        root = itemView.findViewById(R.id.item_structure_content_root);
        selecter = itemView.findViewById(R.id.item_structure_content_selecter);
        name = itemView.findViewById(R.id.item_structure_content_name);
        number = itemView.findViewById(R.id.item_structure_content_number);
        subordinateLayout = itemView.findViewById(R.id.item_structure_content_subordinate_layout);
        subordinateName = itemView.findViewById(R.id.item_structure_content_subordinate_name);
        baseLine = itemView.findViewById(R.id.item_structure_content_base_line);
    }
}
