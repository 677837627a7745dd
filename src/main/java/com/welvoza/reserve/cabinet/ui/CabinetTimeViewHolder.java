/*
 * Holds the views of one pickup-period row, looked up once by id: the root, the time text and the
 * full label.
 */
package com.welvoza.reserve.cabinet.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

public class CabinetTimeViewHolder extends RecyclerView.ViewHolder {

    public View rootView;
    public TextView time;
    public TextView full;

    public CabinetTimeViewHolder(View itemView) {
        super(itemView);
        rootView = itemView.findViewById(R.id.root_view);
        time = itemView.findViewById(R.id.cabinet_time);
        full = itemView.findViewById(R.id.cabinet_full);
    }
}
