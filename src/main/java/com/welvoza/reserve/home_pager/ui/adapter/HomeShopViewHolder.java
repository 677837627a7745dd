/*
 * Holds the views of one shop row, looked up once from the row layout so HomeShopAdapter can bind
 * them without repeated lookups. The fields are package-private, so the adapter in the same
 * package sets them directly. Each lookup uses an id from the inflated item layout.
 */
package com.welvoza.reserve.home_pager.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

public class HomeShopViewHolder extends RecyclerView.ViewHolder {

    TextView supportMode;//支持模式（堂食、外卖）
    TextView supportTakeout;//支持外卖
    TextView shopName;//店铺名
    ImageView shopIcon;//店铺图标
    ImageView shopTeam;//团餐标识
    TextView shopScore;//店铺评分
    RecyclerView shopStarRecycler;//店铺评分星级列表

    public HomeShopViewHolder(View itemView) {
        super(itemView);
        shopName = itemView.findViewById(R.id.iv_item_home_shop_name);
        shopIcon = itemView.findViewById(R.id.iv_item_home_shop_icon);
        shopTeam = itemView.findViewById(R.id.iv_item_home_shop_team);
        supportTakeout = itemView.findViewById(R.id.item_home_shop_support_take_out);
        shopStarRecycler = itemView.findViewById(R.id.item_home_shop_star_list);
        shopScore = itemView.findViewById(R.id.item_home_shop_score);
        supportMode = itemView.findViewById(R.id.item_home_shop_support_mode);
    }
}
