/*
 * RecyclerView adapter that shows each MainTabModel as a tab item with its name, icon and click
 * listener. The public data list is the backing store: callers fill it, and removeModel drops an
 * entry by name and refreshes the whole list.
 */
package com.welvoza.reserve.main_pager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

import java.util.ArrayList;
import java.util.List;

public class MainTabAdapter extends RecyclerView.Adapter<MainTabHolder> {

    public List<MainTabModel> data;

    public Context context;

    public MainTabAdapter(Context context) {
        data = new ArrayList<>();
        this.context = context;
    }

    @Override
    public MainTabHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_tab_adapter, parent, false);
        return new MainTabHolder(view);
    }

    @Override
    public void onBindViewHolder(MainTabHolder holder, int position) {
        bindModuleViewHolder(holder, position);
    }

    private void bindModuleViewHolder(MainTabHolder holder, int position) {
        MainTabModel model = data.get(position);
        holder.name.setText(model.name);
        // iconDrawable is a drawable resource id, resolved through the adapter's context.
        holder.icon.setImageDrawable(context.getDrawable(model.iconDrawable));
        // A null listener clears any click handler left on a recycled view.
        holder.itemView.setOnClickListener(model.onClickListener);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Removes only the last item whose name matches, because the loop keeps overwriting
     * removePiece; name must not be null. The list is refreshed even when nothing matched.
     */
    public void removeModel(String name) {
        MainTabModel removePiece = null;
        for (MainTabModel piece : data) {
            if (name.equals(piece.name)) {
                removePiece = piece;
            }
        }
        if (removePiece != null) {
            data.remove(removePiece);
        }
        notifyDataSetChanged();
    }
}
