/*
 * Holds the views of one meal row and keeps its quantity field within 0 to 99 as the user types.
 * The adapter reads and fills the package-private fields directly. The text watcher installed here
 * rewrites any out-of-range entry as it is typed, so by the time the adapter reads the field on
 * focus loss, the text has already been clamped or reset.
 */
package com.welvoza.reserve.batch_buffet.adapter_date_meal;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

public class BuffetDateMealHolder extends RecyclerView.ViewHolder {
    View topLine;
    TextView mealName;
    TextView mealPrice;
    TextView bookedNumber;
    ImageView reduce;
    EditText orderNumber;
    ImageView add;
    TextView unEnableHint1;
    TextView unEnableHint2;
    ConstraintLayout enableLayout;
    private BuffetDateMealAdapter.TextChangeListener textChangeListener;

    public BuffetDateMealHolder(View itemView) {
        super(itemView);
        topLine = itemView.findViewById(R.id.item_batch_buffet_date_meal_top_line);
        mealName = (TextView) itemView.findViewById(R.id.item_batch_buffet_date_meal_meal_name);
        mealPrice = (TextView) itemView.findViewById(R.id.item_batch_buffet_date_meal_meal_price);
        bookedNumber = (TextView) itemView.findViewById(R.id.item_batch_buffet_date_meal_booked_number);
        reduce = (ImageView) itemView.findViewById(R.id.item_batch_buffet_date_meal_reduce);
        orderNumber = (EditText) itemView.findViewById(R.id.item_batch_buffet_date_meal_num);
        add = (ImageView) itemView.findViewById(R.id.item_batch_buffet_date_meal_add);
        enableLayout = (ConstraintLayout) itemView.findViewById(R.id.item_batch_buffet_date_meal_edit_number_layout);
        unEnableHint1 = (TextView) itemView.findViewById(R.id.item_batch_buffet_date_meal_unenable_hint1);
        unEnableHint2 = (TextView) itemView.findViewById(R.id.item_batch_buffet_date_meal_unenable_hint2);
        // Each setText below runs this watcher again; that second pass sees "0" or "99", which
        // need no change, so the rewriting stops there.
        orderNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String txt = s.toString();
                // An emptied field becomes "0", with the cursor placed after the digit so typing
                // continues from the end.
                if (TextUtils.isEmpty(txt)) {
                    orderNumber.setText("0");
                    orderNumber.setSelection(1);
                    return;
                } else {
                    try {
                        int n = Integer.parseInt(txt);
                        // Values above 99 are clamped, so typing 150 leaves 99 with the cursor
                        // after both digits.
                        if (n > 99) {
                            orderNumber.setText("99");
                            orderNumber.setSelection(2);
                        }
                    } catch (NumberFormatException e) {
                        orderNumber.setText("0");
                        orderNumber.setSelection(1);
                    }
                }
            }
        });
    }

    public void setTextChangeListener(BuffetDateMealAdapter.TextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }


}
