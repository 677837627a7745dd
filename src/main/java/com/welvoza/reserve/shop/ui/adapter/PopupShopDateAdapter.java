/*
 * Shows a list of date strings, highlights the row at selectIdx, and draws a divider under every
 * row but the last. Taps only report the position to OnMenuClickListener. The adapter never
 * changes selectIdx itself, so the caller must set it and refresh before a new highlight appears.
 */
package com.welvoza.reserve.shop.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.shop.ui.PopupShopDateViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PopupShopDateAdapter extends RecyclerView.Adapter<PopupShopDateViewHolder> {
    private OnMenuClickListener onMenuClickListener;
    public List<String> list = new ArrayList<>();
    /**
     * Any value outside the list's range, such as the default -1, leaves every row in the normal
     * color.
     */
    public int selectIdx = -1;      //-1代表没有选中

    @Override
    public PopupShopDateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMenuViewHolder(parent);
    }

    private PopupShopDateViewHolder createMenuViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.popup_shop_date_item, parent, false);
        return new PopupShopDateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PopupShopDateViewHolder holder, int position) {
        bindMenuViewHolder(holder, position);
    }

    private void bindMenuViewHolder(PopupShopDateViewHolder holder, int position) {
        String data = list.get(position);

        holder.textView.setText(data);
        // Both branches set a color so a recycled row never keeps an earlier highlight.
        holder.textView.setTextColor(position == selectIdx ? AppContext.context.getResources().getColor(R.color.color_blue) : Color.parseColor("#333333"));
        // Example: with 3 dates, rows 0 and 1 show the divider and row 2 hides it.
        holder.line.setVisibility(position == list.size() - 1 ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener((view) -> {
            if (onMenuClickListener != null) {
                // Reports the position captured when the row was bound.
                onMenuClickListener.clickMenu(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    public interface OnMenuClickListener {
        void clickMenu(int position);
    }
}
