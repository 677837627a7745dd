/*
 * Shows the order-type tabs in a RecyclerView, one per added model, and tracks which type is
 * selected. Binding marks the tab matching currentOrderType as selected and labels the Succeed and
 * Failed tabs with their counts. A click on another tab updates the selection and tells each
 * registered listener in registration order. It then rebinds all tabs.
 */
package com.welvoza.reserve.team_order.order_detail.tab_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.team_order.order_detail.TeamOrderType;

import java.util.ArrayList;
import java.util.List;

public class TeamOrderTypeAdapter extends RecyclerView.Adapter<TeamOrderTypeHolder> {

    public List<TeamOrderTypeModel> data = new ArrayList<>();
    public List<OnTeamTypeChangeListener> typeChangeListenerList = new ArrayList<>();
    /**
     * Starts on Succeed, so that tab shows as selected before any click.
     */
    public TeamOrderType currentOrderType = TeamOrderType.Succeed;

    public Context context;

    /**
     * Binding reads these counts each time, so a changed value appears on the next rebind.
     */
    public int succeedCount;
    public int failedCount;

    public TeamOrderTypeAdapter(Context context, int succeedCount, int failedCount)
    {
        this.context = context;
        this.succeedCount = succeedCount;
        this.failedCount = failedCount;
    }

    @Override
    public TeamOrderTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team_order_order_type_adapter, parent, false);
        return new TeamOrderTypeHolder(view);
    }

    @Override
    public void onBindViewHolder(TeamOrderTypeHolder holder, int position) {
        bindModuleViewHolder(holder, position);
    }

    private void bindModuleViewHolder(TeamOrderTypeHolder holder, int position) {
        TeamOrderTypeModel typeModel = data.get(position);
        holder.name.setBackgroundResource(typeModel.getIconDrawable());
        holder.name.setSelected(currentOrderType == typeModel.getOrderType());



        // Only Succeed and Failed get text here; for example, a tab name with succeedCount 3
        // becomes name(3).
        switch (typeModel.getOrderType())
        {
            case Succeed:
            {
                holder.name.setText(typeModel.getName() + "(" + succeedCount + ")");
            }
            break;
            case Failed:
            {
                holder.name.setText(typeModel.getName() + "(" +failedCount + ")");
            }
            break;
        }



        holder.itemView.setOnClickListener(view -> {
            // Re-clicking the tab that is already selected fires no listener and causes no
            // refresh.
            if (currentOrderType != typeModel.getOrderType()) {
                currentOrderType = typeModel.getOrderType();
                for (OnTeamTypeChangeListener listener : typeChangeListenerList) {
                    listener.onTypeChange(currentOrderType);
                }
                // A full refresh is needed because both the old tab and the new tab change their
                // selected state.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * 添加滑动的模型
     * @param typeModel 滑动的模型
     */
    public void addOrderType(TeamOrderTypeModel typeModel) {
        // Does not notify the adapter, so models should be added before the adapter is attached,
        // or followed by a notify call.
        data.add(typeModel);
    }

    public void addOnTypeChangeListener(OnTeamTypeChangeListener listener) {
        typeChangeListenerList.add(listener);
    }

    public void removeOnTypeChangeListener(OnTeamTypeChangeListener listener) {
        typeChangeListenerList.remove(listener);
    }
}
