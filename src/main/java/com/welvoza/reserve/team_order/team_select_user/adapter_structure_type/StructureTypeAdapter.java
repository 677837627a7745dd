/*
 * Shows structure-type options in a RecyclerView and marks as selected every row whose type equals
 * the current type, which starts as StructureType.Shift. Options are appended with addOrderType
 * and observers are registered with addOnTypeChangeListener. Tapping a row with a different type
 * stores that type, calls each registered listener in order, then redraws all rows so the
 * selection follows. Tapping a row that is already selected changes nothing.
 */
package com.welvoza.reserve.team_order.team_select_user.adapter_structure_type;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.team_order.team_select_user.StructureType;

import java.util.ArrayList;
import java.util.List;

public class StructureTypeAdapter extends RecyclerView.Adapter<StructureTypeHolder> {

    public List<StructureTypeModel> data;
    public List<OnStructureTypeChangeListener> typeChangeListenerList;
    public StructureType currentOrderType;
    public Context context;
    public StructureTypeAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
        typeChangeListenerList = new ArrayList<>();
        // Default selection before any tap; no row shows as selected if no model carries this
        // type.
        currentOrderType = StructureType.Shift;
    }

    @Override
    public StructureTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_structure_type, parent, false);
        return new StructureTypeHolder(view);
    }

    @Override
    public void onBindViewHolder(StructureTypeHolder holder, int position) {
        bindModuleViewHolder(holder, position);
    }

    private void bindModuleViewHolder(StructureTypeHolder holder, int position) {
        final StructureTypeModel model = data.get(position);
        holder.name.setText(model.getName());
        // Text and background both get the selected state, so state-list resources on either can
        // react.
        holder.name.setSelected(currentOrderType == model.getOrderType());
        holder.background.setSelected(currentOrderType == model.getOrderType());
        holder.background.setBackgroundResource(model.getIconDrawable());
        // The lambda captures this position's model, so a recycled holder gets a fresh click
        // listener on each bind.
        holder.itemView.setOnClickListener(view -> {
            // This guard stops repeat taps on the selected row from firing listeners or redrawing.
            if (currentOrderType != model.getOrderType()){
                currentOrderType = model.getOrderType();
                for (OnStructureTypeChangeListener typeChangeListener : typeChangeListenerList) {
                    typeChangeListener.onTypeChange(currentOrderType);
                }
                // A full refresh is needed because the previously selected row, wherever it is,
                // must lose its selected state.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Does not notify the adapter, so items added after the list is shown appear only on the next
     * refresh.
     */
    public void addOrderType(StructureTypeModel model) {
        data.add(model);
    }

    public void addOnTypeChangeListener(OnStructureTypeChangeListener listener) {
        typeChangeListenerList.add(listener);
    }

    public void removeOnTypeChangeListener(OnStructureTypeChangeListener listener) {
        typeChangeListenerList.remove(listener);
    }

    public void clearListener() {
        typeChangeListenerList.clear();
    }


}
