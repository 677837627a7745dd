/*
 * Compound view for the order-detail nutrition row; it shows a calorie figure and reacts to taps.
 * Callers construct it and then call setData, which fills the text and attaches a click handler. A
 * tap passes a new NutritionShowPiece carrying the given URL to AppContext.box.add.
 */
package com.welvoza.reserve.order_pager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.nutrition.ui.NutritionShowPiece;

import java.math.BigDecimal;

public class NutritionView extends LinearLayout {

    public TextView tv_order_detail_nutrition_reliang;
    public ConstraintLayout cl_order_detail_nutrition;

    public NutritionView(Context context){
        this(context,null);
    }

    public NutritionView(Context context, AttributeSet attrs){
        super(context,attrs);
        inflate(context, R.layout.item_order_details_nutrition,this);

        tv_order_detail_nutrition_reliang=findViewById(R.id.tv_order_detail_nutrition_reliang);
        cl_order_detail_nutrition=findViewById(R.id.cl_order_detail_nutrition);
    }


    public void setData(BigDecimal calorie, String nutritionUrl){
        // compareTo ignores scale, so 0.00 also shows the dash. Any other value prints its own
        // BigDecimal string followed by the kilocalorie unit. A null calorie throws here.
        if(calorie.compareTo(BigDecimal.ZERO)==0){
            tv_order_detail_nutrition_reliang.setText("--");
        }else {
            tv_order_detail_nutrition_reliang.setText(calorie.toString()+"千卡");
        }
        // Each call replaces the row's click listener, so taps always use the URL from the latest
        // setData call.
        cl_order_detail_nutrition.setOnClickListener(v -> {
            AppContext.box.add(new NutritionShowPiece(nutritionUrl));
        });
    }
}
