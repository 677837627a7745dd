/*
 * Lists take-food options in a RecyclerView, one item_take_food_way_adapter row per
 * TakeFoodWayModel in the public data list. Binding puts the model's name in the row, hides the
 * divider on the first row only, and attaches the model's own click listener to the whole row, so
 * each option's action travels with its model. removeModel drops one option by name and then
 * redraws the whole list.
 */
package com.welvoza.reserve.order_pager.ui.adapter_take_food_way;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

import java.util.ArrayList;
import java.util.List;

public class TakeFoodWayAdapter extends RecyclerView.Adapter<TakeFoodWayHolder> {
    public List<TakeFoodWayModel> data = new ArrayList<>();

    public Context context;

    public TakeFoodWayAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public TakeFoodWayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.item_take_food_way_adapter, parent, false);
        return new TakeFoodWayHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull TakeFoodWayHolder holder, int position) {
        bindModuleViewHolder(holder, position);
    }

    private void bindModuleViewHolder(TakeFoodWayHolder holder, int position) {
        TakeFoodWayModel model = data.get(position);
        holder.name.setText(model.name);
        // Both branches are needed because holders are recycled: a holder first bound at position
        // 0 and reused at position 3 would otherwise keep its line hidden.
        if (position == 0) {
            holder.line.setVisibility(View.GONE);
        }
        else {
            holder.line.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(model.onClickListener);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void removeModel(String layoutName) {
        TakeFoodWayModel result = null;
        // The loop does not stop at a match, so with duplicate names the last matching model is
        // removed, and only one entry goes per call.
        for (TakeFoodWayModel model : data) {
            if (layoutName.equals(model.name)) {
                result = model;
            }

        }

        if (result != null) {
            data.remove(result);
        }
        // Runs even when no name matched, redrawing every row.
        notifyDataSetChanged();
    }
}
