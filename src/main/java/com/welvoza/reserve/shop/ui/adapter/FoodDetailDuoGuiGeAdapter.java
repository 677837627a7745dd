/*
 * Shows a row of selectable spec labels from specList and tracks which one is chosen. The caller
 * fills the public specList, may register a click listener, and later reads getSelectorPosition.
 * Highlighting and selection happen only when the adapter was built with canBooking true. A tap
 * stores the new position, redraws every row so the old highlight is cleared, then reports the row
 * to the listener.
 */
package com.welvoza.reserve.shop.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.shop.entity.FoodSpecListEntity;
import com.welvoza.reserve.shop.ui.IShopHomeItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class FoodDetailDuoGuiGeAdapter extends RecyclerView.Adapter<FoodDetailDuoGuiGeAdapter.ViewHolder> {

    private IShopHomeItemClickListener itemClick;
    public List<FoodSpecListEntity> specList = new ArrayList<>();
    /**
     * Index of the highlighted spec. It starts at 0 so the first row counts as chosen before any
     * tap, and it stays 0 when booking is off.
     */
    private int selectorPosition = 0;
    private Context context;
    /**
     * Fixed at construction. When false, rows get no selection background and taps are ignored.
     */
    private boolean canBooking = false;

    /**
     *
     * @param canBooking 是否可预定
     */
    public FoodDetailDuoGuiGeAdapter(Context context,boolean canBooking) {
        this.context = context;
        this.canBooking = canBooking;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fooddetailpiece, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.spec_text.setText(specList.get(position).specName);

        //不可预定时不显示选中状态
        if(canBooking){
            //默认选中第一项
            if (selectorPosition == position) {
                holder.spec_text.setBackground(context.getResources().getDrawable(R.drawable.shap_yuanjiaokuang1));
            } else {
                holder.spec_text.setBackground(context.getResources().getDrawable(R.drawable.shape_yuanjiaokuang2));
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!canBooking){
                    return;
                }
                selectorPosition = position;
                // A full refresh is needed because the previously highlighted row must be rebound
                // to switch back to the unselected background.
                FoodDetailDuoGuiGeAdapter.this.notifyDataSetChanged();
                if(itemClick != null){
                    // Passes the holder's current layout position, not the position captured when
                    // the row was bound.
                    itemClick.onItemClick(holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return specList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView spec_text;

        public ViewHolder(View itemView) {
            super(itemView);
            spec_text = (TextView) itemView.findViewById(R.id.tv_item_order_details_food_text);
        }
    }

    /**
     * Lets the caller read which spec is chosen, which is 0 if the user never tapped.
     */
    public int getSelectorPosition() {
        return selectorPosition;
    }

    public void setOnItemClick(IShopHomeItemClickListener itemClick){
        this.itemClick = itemClick;
    }

}
