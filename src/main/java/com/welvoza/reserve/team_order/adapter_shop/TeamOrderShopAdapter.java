/*
 * Shows a list of shops in a RecyclerView with a single highlighted row. Binding marks the row at
 * selectPosition as selected and gives its hint a triangle background. A tap moves the selection,
 * notifies the listener, then redraws the old and new rows.
 */
package com.welvoza.reserve.team_order.adapter_shop;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.home_pager.entity.ShopDataEntity;

import java.util.ArrayList;
import java.util.List;

public class TeamOrderShopAdapter extends RecyclerView.Adapter<TeamOrderShopHolder> {
  public List<ShopDataEntity> data = new ArrayList<>();
  public Context context;
  public OnTeamOrderShopClickListener onShopClickListener;
  /**
   * Index of the highlighted row; it starts at 0, so the first row is selected before any tap.
   */
  public int selectPosition;
  public int lastPosition;

  public TeamOrderShopAdapter(Context context) {
    this.context = context;
  }

  @Override
  public TeamOrderShopHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new TeamOrderShopHolder(
      LayoutInflater.from(
        parent.getContext()
      ).inflate(
        R.layout.adapter_item_team_order_shop,
        parent,
        false
      )
    );
  }

  @Override
  public void onBindViewHolder(TeamOrderShopHolder holder, int position) {
    bindModuleViewHolder(holder, position);
  }

  private void bindModuleViewHolder(TeamOrderShopHolder holder, final int position) {
    final ShopDataEntity item = data.get(position);
    holder.name.setSelected(selectPosition == position);
    holder.hint.setSelected(selectPosition == position);
    if (selectPosition == position) {
      holder.hint.setBackgroundResource(R.drawable.background_team_order_shop_triangle);
    } else {
      holder.hint.setBackground(null);
    }
    holder.name.setText(item.shopName);
    // The image URL is directory and picUrl joined with no separator, so "a/" and "b.png" give
    // "a/b.png"; an empty picUrl shows the default icon instead.
    if (!TextUtils.isEmpty(item.picUrl)) {
      AppContext.imageLoader.loadImage(
        holder.icon,
        String.format("%s%s", item.directory, item.picUrl)
      );
    } else {
      holder.icon.setImageResource(R.mipmap.icon_shop_defult);
    }

    holder.itemView.setOnClickListener(v -> {
      // Save the old selection before overwriting it, so both rows can be refreshed below.
      lastPosition = selectPosition;
      selectPosition = position;
      if (onShopClickListener != null) {
        onShopClickListener.onClick(position);
      }
      // Both rows are rebound so the old one loses its highlight; tapping the already selected row
      // just refreshes it twice.
      notifyItemChanged(lastPosition);
      notifyItemChanged(selectPosition);
    });

  }

  @Override
  public int getItemCount() {
    return data.size();
  }

  public void setShopClickListener(OnTeamOrderShopClickListener onShopClickListener) {
    this.onShopClickListener = onShopClickListener;
  }
}
