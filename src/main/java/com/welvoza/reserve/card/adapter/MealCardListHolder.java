/*
 * Caches the four views of one meal card row. Each is looked up by id once, when the row is
 * inflated, so MealCardListAdapter can set them on every bind without searching again.
 */
package com.welvoza.reserve.card.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

public class MealCardListHolder extends RecyclerView.ViewHolder{

    public ConstraintLayout background;

    public TextView cardCode;

    public TextView status;

    public TextView change;

    public MealCardListHolder(View view) {
        super(view);
        background = view.findViewById(R.id.item_meal_card_adapter_background);
        cardCode = view.findViewById(R.id.item_meal_card_adapter_code);
        status = view.findViewById(R.id.item_meal_card_adapter_status);
        change = view.findViewById(R.id.item_meal_card_adapter_change);
    }


}
