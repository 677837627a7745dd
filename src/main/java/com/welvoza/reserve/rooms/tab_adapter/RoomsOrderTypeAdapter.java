/*
 * Shows the order-type tabs in a RecyclerView. Each tab model supplies a label, a background and a
 * type. A click on a different tab makes its type current, tells every listener, then redraws all
 * tabs so the selected state follows the current type. The adapter starts on Reserved.
 */
package com.welvoza.reserve.rooms.tab_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.rooms.RoomsOrderType;

import java.util.ArrayList;
import java.util.List;

/**
 * 包间订单的Tab，有下面三种：
 * 1.已预约
 * 2.已就餐（包括已完成和已消费）
 * 3.已取消
 */
public class RoomsOrderTypeAdapter extends RecyclerView.Adapter<RoomsOrderTypeHolder> {
    public List<RoomsOrderTypeModel> data = new ArrayList<>();
    public List<OnRoomsTypeChangeListener> typeChangeListenerList = new ArrayList<>();
    public RoomsOrderType currentOrderType = RoomsOrderType.Reserved;
    public Context context;

    public RoomsOrderTypeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RoomsOrderTypeHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_rooms_order_type_adapter, viewGroup, false);
        RoomsOrderTypeHolder holder = new RoomsOrderTypeHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RoomsOrderTypeHolder holder, int position) {
        bindModuleViewHolder(holder, position);
    }

    private void bindModuleViewHolder(RoomsOrderTypeHolder holder, int position) {
        final RoomsOrderTypeModel model = data.get(position);
        holder.name.setText(model.getName());
        holder.name.setBackgroundResource(model.getIconDrawable());
        // The selected state depends only on currentOrderType, so a rebind after a click moves the
        // highlight.
        holder.name.setSelected(currentOrderType == model.getOrderType());
        // The click handler is set again on each bind because holders are reused. It uses the
        // model captured for this position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on the current tab does nothing. Otherwise listeners run in registration
                // order before the redraw.
                if (currentOrderType != model.getOrderType()) {
                    currentOrderType = model.getOrderType();
                    for (OnRoomsTypeChangeListener listener : typeChangeListenerList) {
                        listener.onTypeChange(currentOrderType);
                    }
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Adding a tab does not notify the RecyclerView. Add tabs before the adapter is attached, or
     * call a notify method afterwards.
     */
    public void addOrderType(RoomsOrderTypeModel model) {
        data.add(model);
    }

    public void addOnTypeChangeListener(OnRoomsTypeChangeListener listener) {
        typeChangeListenerList.add(listener);
    }

    public void removeOnTypeChangeListener(OnRoomsTypeChangeListener listener) {
        typeChangeListenerList.remove(listener);
    }
}
