/*
 * Row view holder for the option list. inflate builds the row from the item layout, and the
 * constructor keeps the name TextView that the adapter fills.
 */
package com.syvotro.android.option_dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class OptionViewHolder extends RecyclerView.ViewHolder {

    public TextView nameView;

    public OptionViewHolder(View itemView) {
        super(itemView);
        nameView = (TextView) itemView.findViewById(R.id.option_item_name_text_view);
    }

    public static OptionViewHolder inflate(ViewGroup parent) {
        // The view is inflated with attachToRoot false because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.face_engine_library_option_dialog_piece_item, parent, false);
        return new OptionViewHolder(view);
    }

}
