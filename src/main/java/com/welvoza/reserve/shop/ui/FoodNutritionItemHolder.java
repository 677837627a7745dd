/*
 * View holder that looks up a nutrition row's name text, content text and show-more layout once,
 * so an adapter can bind them directly.
 */
package com.welvoza.reserve.shop.ui;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

public class FoodNutritionItemHolder extends RecyclerView.ViewHolder {
    public TextView name;
    public TextView content;
    public ConstraintLayout showmore;
    public FoodNutritionItemHolder(View itemView) {
        super(itemView);
        name = itemView.findViewById(R.id.tv_item_food_nutrition_name);
        content = itemView.findViewById(R.id.tv_item_food_nutrition_content);
        showmore = itemView.findViewById(R.id.ll_item_food_nutrition_showmore);
    }
}
