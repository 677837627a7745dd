/*
 * Drives a horizontal tab strip for choosing a meal order type. Each tab is bound from a model in
 * data, and the tab whose type equals currentOrderType is drawn selected. A click on a different
 * tab updates currentOrderType and then notifies the registered listeners in the order they were
 * added. Only after that are all rows redrawn, so the selection moves.
 */
package com.welvoza.reserve.host_meal.tab_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.host_meal.HostMealOrderType;

import java.util.ArrayList;
import java.util.List;

public class HostMealOrderTypeAdapter extends RecyclerView.Adapter<HostMealOrderTypeHolder> {

    /**
     * Tab models in display order; the position in this list is the adapter position.
     */
    public List<HostMealOrderTypeModel> data = new ArrayList<>();

    public Context context;
    /**
     * Listeners are called in insertion order; the same listener added twice is called twice.
     */
    public List<OnHostMealTypeChangeListener> typeChangeListenerList = new ArrayList<>();
    /**
     * Starts as Reserved, so the Reserved tab is selected before any click; it only changes from a
     * tab click.
     */
    public HostMealOrderType currentOrderType = HostMealOrderType.Reserved;

    public HostMealOrderTypeAdapter(Context context) {
        this.context = context;
    }


    @Override
    public HostMealOrderTypeHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rooms_order_type_adapter, parent, false);
        return new HostMealOrderTypeHolder(itemView);
    }

    @Override
    public void onBindViewHolder(HostMealOrderTypeHolder holder, int position) {
        bindModuleViewHolder(holder, position);
    }

    private void bindModuleViewHolder(HostMealOrderTypeHolder holder, final int position) {
        final HostMealOrderTypeModel model = data.get(position);
        holder.name.setText(model.getName());
        holder.name.setBackgroundResource(model.getIconDrawable());
        // Selected state drives the background selector set on the line above, highlighting
        // exactly the tabs whose type matches.
        holder.name.setSelected(currentOrderType == model.getOrderType());
        holder.itemView.setOnClickListener(view -> {
            // Clicking the already-selected tab does nothing, so listeners never get a repeat of
            // the current type.
            if (currentOrderType != model.getOrderType()) {
                currentOrderType = model.getOrderType();
                for (OnHostMealTypeChangeListener changeListener : typeChangeListenerList) {
                    changeListener.onTypeChange(currentOrderType);
                }
                // A full refresh is needed because both the old and the new tab change their
                // selected state.
                HostMealOrderTypeAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Adds without notifying the adapter; the order list piece adds all three types before calling
     * setAdapter.
     */
    public void addOrderType(HostMealOrderTypeModel orderTypeModel) {
        data.add(orderTypeModel);
    }

    public void addOnTypeChangeListener(OnHostMealTypeChangeListener listener) {
        typeChangeListenerList.add(listener);
    }

    public void removeOnTypeChangeListener(OnHostMealTypeChangeListener listener) {
        typeChangeListenerList.remove(listener);
    }


}
