/*
 * Shows one tile per Home2Module in its own list. setData replaces the whole list and refreshes
 * the view. Each bind copies a module's text, color, icon, background and click handler onto its
 * holder.
 */
package com.welvoza.reserve.home_pager.ui.adapter_module;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

import java.util.ArrayList;
import java.util.List;

public class Home2ModuleAdapter extends RecyclerView.Adapter<Home2ModuleHolder> {

    /**
     * This list is owned by the adapter and filled only by copying in setData, so later changes to
     * the caller's list do not reach the adapter.
     */
    private List<Home2Module> dataList = new ArrayList<>();

    @NonNull
    @Override
    public Home2ModuleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home2_module_adapter, parent, false);
        return new Home2ModuleHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Home2ModuleHolder holder, int position) {
        // A position outside the list returns early and leaves the holder unchanged.
        if (position < 0 || position >= dataList.size()) {
            return;
        }
        Home2Module data = dataList.get(position);
        holder.title.setText(data.title);
        holder.title.setTextColor(data.titleColor);
        holder.content.setText(data.content);
        holder.icon.setImageResource(data.icon);
        holder.root.setBackgroundResource(data.backgroundResource);
        holder.root.setOnClickListener(data.clickListener);
    }

    //  提供一个方法来响应数据变化
    public void setData(List<Home2Module> dataList) {
        // Clearing and then copying keeps the same list object. A null argument makes addAll
        // throw.
        this.dataList.clear();
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

}
