/*
 * Draws the food menu categories as a list and reports the tapped position to an optional
 * listener. One category, matched by its exact name, also shows an icon, and each row's text color
 * follows its hasSelector flag.
 */
package com.welvoza.reserve.shop.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.pay.model.FoodsMenuItemData;

import java.util.ArrayList;
import java.util.List;

public class ShopHomeFoodsMenuAdapter extends RecyclerView.Adapter<ShopHomeFoodsMenuAdapter.FoodsMenuViewHolder> {

    /**
     * Filled and changed by callers; rows read hasSelector at bind time, so a change shows only
     * after a rebind.
     */
    public List<FoodsMenuItemData> list = new ArrayList<>();

    private Context mCtx;

    public ShopHomeFoodsMenuAdapter(Context context) {
        mCtx = context;
    }

    private OnItemClick onItemClickListener;

    @Override
    public FoodsMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foods_menu, parent, false);
        return new FoodsMenuViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FoodsMenuViewHolder holder, int position) {
        FoodsMenuItemData foodsMenuItemData = list.get(position);
        // Hidden first because holders are reused; only the category whose name equals the exact
        // label below shows it.
        holder.mIvMenuIcon.setVisibility(View.GONE);
        if("推荐菜".equals(foodsMenuItemData.mItemName)) {
            holder.mIvMenuIcon.setVisibility(View.VISIBLE);
        }
        holder.mTvMenuName.setText(foodsMenuItemData.mItemName);
        // Selected rows are black and the others are gray, RGB 102,102,102.
        if(foodsMenuItemData.hasSelector) {
            holder.mTvMenuName.setTextColor(Color.BLACK);
        } else {
            holder.mTvMenuName.setTextColor(Color.rgb(102, 102, 102));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null) {
                    // Passes the position captured at bind time, so a row that moves without a
                    // rebind reports its old index.
                    onItemClickListener.onItemClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class FoodsMenuViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvMenuName;
        private ImageView mIvMenuIcon;

        public FoodsMenuViewHolder(View itemView) {
            super(itemView);
            mIvMenuIcon = (ImageView) itemView.findViewById(R.id.tv_item_foods_menu_icon);
            mTvMenuName = (TextView) itemView.findViewById(R.id.tv_item_foods_menu_content);
        }

        /**
         * Clicks the row view in code, which fires the same listener as a real tap.
         */
        public void click() {
            itemView.performClick();
        }
    }


    public interface OnItemClick {
        void onItemClick(int position);
    }
    //set listener
    public void setOnItemClickListener(OnItemClick onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
