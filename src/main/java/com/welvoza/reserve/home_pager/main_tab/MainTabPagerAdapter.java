/*
 * Pager adapter where each page is one list of MainTabModel shown as a horizontal row through a
 * nested MainTabAdapter. MainTabPiece fills the public data list with pages and then calls
 * notifyDataSetChanged. On each bind, the page's models are copied into a fresh inner adapter.
 */
package com.welvoza.reserve.home_pager.main_tab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.main_pager.adapter.MainTabAdapter;
import com.welvoza.reserve.main_pager.adapter.MainTabModel;

import java.util.ArrayList;
import java.util.List;

public class MainTabPagerAdapter extends RecyclerView.Adapter<MainTabPagerHolder> {

    public Context context;
    /**
     * One entry per page. Each inner list is that page's models. It is filled from outside, so the
     * caller must notify after changing it.
     */
    public List<List<MainTabModel>> data = new ArrayList<>();

    public MainTabPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public MainTabPagerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_tab_pager_adapter, parent, false);
        return new MainTabPagerHolder(view);
    }

    @Override
    public void onBindViewHolder(MainTabPagerHolder holder, int position) {
        bindModuleViewHolder(holder, position);
    }

    /**
     * A new MainTabAdapter and LinearLayoutManager are built on every bind. This means a recycled
     * holder never keeps the previous page's row. For example, binding position 1 after position 0
     * replaces the inner adapter outright.
     */
    private void bindModuleViewHolder(MainTabPagerHolder holder, int position) {
        List<MainTabModel> list = data.get(position);
        MainTabAdapter mainTabAdapter = new MainTabAdapter(context);
        // Clearing first guarantees the inner adapter holds only this page's models, whatever it
        // starts with.
        mainTabAdapter.data.clear();
        mainTabAdapter.data.addAll(list);
        holder.recycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        holder.recycler.setAdapter(mainTabAdapter);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
