/*
 * Shows the filter tabs as a RecyclerView and tracks which one is selected, starting at All. Tabs
 * are added with addOrderType. A click on an unselected tab updates currentOrderType, tells each
 * registered listener, then redraws all items so the selected state moves.
 */
package com.welvoza.reserve.acount_details.tab_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

import java.util.ArrayList;
import java.util.List;

public class AcountDetailTypeAdapter extends RecyclerView.Adapter<AcountDetailTypeHolder> {

    public Context context;
    /**
     * addOrderType appends here without notifying the adapter, so a list already on screen does
     * not show the new types until something refreshes it.
     */
    public List<AcountDetailTypeModel> data = new ArrayList();
    public List<OnAcountDetailTypeChangeListener> typeChangeListenerList = new ArrayList();
    public AcountDetailType currentOrderType = AcountDetailType.All;

    public AcountDetailTypeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public AcountDetailTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_acount_detail_type_adapter, parent, false);
        return new AcountDetailTypeHolder(view);
    }

    @Override
    public void onBindViewHolder(AcountDetailTypeHolder holder, int position) {
        bindModuleViewHolder(holder, position);
    }

    private void bindModuleViewHolder(AcountDetailTypeHolder holder, int position) {
        AcountDetailTypeModel model = data.get(position);
        holder.name.setText(model.getName());
        // The divider is hidden only after the last tab; with three tabs, positions 0 and 1 show
        // it.
        holder.line.setVisibility(position == data.size() - 1 ? View.GONE : View.VISIBLE);
        // The selected state comes from comparing with currentOrderType, so after
        // notifyDataSetChanged the newly matching tab is highlighted.
        holder.name.setSelected(currentOrderType == model.getOrderType());
        holder.itemView.setOnClickListener(v->{
            // Clicking the tab that is already selected does nothing, so listeners only hear real
            // changes.
            if (currentOrderType!=model.getOrderType()){
                currentOrderType = model.getOrderType();
                // Listeners run inside the click handler on the UI thread, before the redraw.
                for (OnAcountDetailTypeChangeListener listener : typeChangeListenerList) {
                    listener.onTypeChange(currentOrderType);
                }
                // Redraws every item because both the old tab and the new tab change their
                // selected state.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void addOrderType(AcountDetailTypeModel acountDetailTypeModel){
        data.add(acountDetailTypeModel);
    }

    public void addOnTypeChangeListener(OnAcountDetailTypeChangeListener zysOnOrderTypeChangeListener){
        typeChangeListenerList.add(zysOnOrderTypeChangeListener);
    }

    /**
     * Removing a listener that was never registered leaves the list unchanged.
     */
    public void removeOnTypeChangeListener(OnAcountDetailTypeChangeListener zysOnOrderTypeChangeListener){
        typeChangeListenerList.remove(zysOnOrderTypeChangeListener);
    }

}
