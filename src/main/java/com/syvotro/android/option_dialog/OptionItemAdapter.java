/*
 * RecyclerView adapter that shows each OptionItem's name in an OptionViewHolder row and marks the
 * selected one through the view's selected state. BoxOptionDialogUi.updateItems replaces the items
 * list and then calls notifyDataSetChanged. Each bind installs a new ItemClickHandler, which reads
 * the row position when the row is clicked.
 */
package com.syvotro.android.option_dialog;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class OptionItemAdapter extends RecyclerView.Adapter {

    public List<OptionItem> items = new ArrayList<>();
    public ItemClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return OptionViewHolder.inflate(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OptionViewHolder typedHolder = (OptionViewHolder) holder;
        OptionItem item = items.get(position);
        ItemClickListener listener = this.listener;
        //让点击事件能够处理holder的位置变化
        typedHolder.nameView.setText(item.getName());
        // Both branches set the state because rows are recycled. Without the false branch, a
        // reused row would stay marked as selected.
        if (item.isSelected()) {
            typedHolder.nameView.setSelected(true);
        } else {
            typedHolder.nameView.setSelected(false);
        }
        // The handler keeps the holder and reads its position only at click time.
        typedHolder.itemView.setOnClickListener(new ItemClickHandler(typedHolder, listener));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ItemClickListener {

    }

}
