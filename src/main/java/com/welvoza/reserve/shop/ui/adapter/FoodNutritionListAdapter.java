/*
 * Lists nutrition rows from datalist, folding long lists down to the first firstShowNum rows with
 * a see-more control on the last visible one. getItemCount and getItemViewType read the same three
 * values (datalist size, firstShowNum and mOpen), so they agree on which row carries the control.
 * Tapping the control sets mOpen and refreshes the list. After that every row is shown and none
 * carries the control, and nothing in this adapter folds the list again.
 */
package com.welvoza.reserve.shop.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.shop.entity.FoodNutritionEntity;
import com.welvoza.reserve.shop.ui.FoodNutritionItemHolder;

import java.util.ArrayList;
import java.util.List;

public class FoodNutritionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    public List<FoodNutritionEntity> datalist = new ArrayList<>();

    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_SEE_MORE = 1;

    /**
     * Row limit for this adapter instance, set by the constructor.
     */
    private int firstShowNum = 3;

    /**
     * Expanded state. Once true it is never reset here.
     */
    private boolean mOpen = false;

    public FoodNutritionListAdapter(Context context,int firstShowNum) {
        this.context = context;
        this.firstShowNum = firstShowNum;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = createViewHolder(parent);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createViewHolder returns a FoodNutritionItemHolder for every view
        // type.
        bindFoodNutritionItemViewHolder((FoodNutritionItemHolder) holder, position);
    }

    private FoodNutritionItemHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_food_nutrition_list_adapter, parent, false);
        return new FoodNutritionItemHolder(view);
    }

    private void bindFoodNutritionItemViewHolder(FoodNutritionItemHolder holder, int position) {
        FoodNutritionEntity entity = datalist.get(position);
        holder.name.setText(entity.nutritionName);
        holder.content.setText(entity.getNutritionContentWithUnit());
        // The see-more row still shows its own nutrition name and content; the control is added to
        // it.
        if (getItemViewType(position) == TYPE_SEE_MORE){
            holder.showmore.setVisibility(View.VISIBLE);
            holder.showmore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOpen = true;
                    notifyDataSetChanged();
                }
            });
        }else{
            // The control must be hidden explicitly because recycled holders may have shown it
            // before.
            holder.showmore.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Example with firstShowNum 3: 5 entries give 3 rows while folded and 5 once opened, and 2
        // entries always give 2.
        if (datalist == null || datalist.size() == 0){
            return 0;
        }
        if (datalist.size() > firstShowNum ){
            if (mOpen) {
                return datalist.size();
            }else{
                return firstShowNum;
            }
        }else{
            return datalist.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (datalist.size() <= firstShowNum) return TYPE_NORMAL;
        if(mOpen) return TYPE_NORMAL;
        // With firstShowNum 3 and more than 3 entries while folded, only position 2, the last
        // visible row, gets the control.
        if (position == firstShowNum - 1) return TYPE_SEE_MORE;
        return TYPE_NORMAL;
    }
}
