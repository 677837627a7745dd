/*
 * Lists the meal types of one day, showing each meal's name, price, count already ordered and an
 * editable quantity with minus and plus buttons. Every change the user makes, by tapping a button
 * or by typing and then leaving the field, is passed to AppContext.buffetBookingTypeInputPort with
 * this adapter's day and the meal entity. The row shows model.orderNumber as it stands when the
 * row is bound. Meals outside their booking window show the allowed time range instead of the
 * quantity controls.
 */
package com.welvoza.reserve.batch_buffet.adapter_date_meal;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.batch_buffet.get_ordered_number.gateway.dto.BookingTypeOrderedNumber;
import com.welvoza.reserve.shop.entity.BookingTypeEntity;
import com.welvoza.reserve.shop.enum_.DinnerTypeStatus;
import com.melvenex.canteen.activity.singleton.Activities;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class BuffetDateMealAdapter extends RecyclerView.Adapter<BuffetDateMealHolder> {
    public List<BookingTypeEntity> dataList = new ArrayList<>();
    /**
     * Day-only format, used here just to build the lookup key into orderedNumberMap.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private Date date;
    private Map<String, BookingTypeOrderedNumber> orderedNumberMap;

    public BuffetDateMealAdapter(Date date) {
        this.date = date;
    }

    @Override
    public BuffetDateMealHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHomeShopViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(BuffetDateMealHolder holder, int position) {
        bindHomeShopViewHolder(holder, position);
    }

    public void setOrderedNumberMap(Map<String, BookingTypeOrderedNumber> orderedNumberMap) {
        this.orderedNumberMap = orderedNumberMap;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    private void bindHomeShopViewHolder(final BuffetDateMealHolder holder, int position) {
        final BookingTypeEntity model = dataList.get(position);
        holder.topLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        holder.mealName.setText(model.dinnerName);
        // dinnerMoney is divided by 100 for display, so 1250 shows as ￥12.50.
        holder.mealPrice.setText(String.format("￥%.2f", model.dinnerMoney / 100.0));
        // The key is the formatted day followed directly by dinnerId, with no separator; a null
        // map or a missing key shows zero ordered.
        if (orderedNumberMap == null || orderedNumberMap.get(dateFormat.format(date) + model.dinnerId) == null) {
            holder.bookedNumber.setText("已订0份");
        } else {
            holder.bookedNumber.setText(String.format("已订%s份", orderedNumberMap.get(dateFormat.format(date) + model.dinnerId).reservePersonCount));
        }
        int number = model.orderNumber;
        // Re-enabled first because holders are recycled and an earlier bind may have disabled it
        // for a count of 99.
        holder.add.setEnabled(true);
        // Zero or less hides the minus button; 99 or more keeps plus visible but disabled,
        // matching the holder's cap of 99 on typed input.
        if (number < 1) {
            holder.reduce.setVisibility(View.GONE);
            holder.add.setVisibility(View.VISIBLE);
        } else {
            if (number >= 99) {
                holder.reduce.setVisibility(View.VISIBLE);
                holder.add.setVisibility(View.VISIBLE);
                holder.add.setEnabled(false);
            } else {
                holder.reduce.setVisibility(View.VISIBLE);
                holder.add.setVisibility(View.VISIBLE);
            }
        }

        String txt = holder.orderNumber.getText().toString();
        // Sets the text only when it differs, since every setText re-runs the holder's
        // TextWatcher.
        if (TextUtils.isEmpty(txt) || !txt.equals(String.valueOf(number))) {
            holder.orderNumber.setText(String.valueOf(number));
        }

        // Listeners are replaced on every bind so that they capture this position's model, not one
        // from an earlier bind of a recycled holder.
        holder.orderNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Typed input is committed only when the field loses focus: a positive number goes
                // to addBookingType, any other number goes to reduceBookingType with that value,
                // and text that does not parse is sent as zero.
                if (!hasFocus) {
                    hideInput();
                    String s = holder.orderNumber.getText().toString();
                    try {
                        int n = Integer.parseInt(s);
                        if (n > 0) {
                            AppContext.buffetBookingTypeInputPort.addBookingType(date, model, n);
                        } else {
                            AppContext.buffetBookingTypeInputPort.reduceBookingType(date, model, n);
                        }
                    } catch (NumberFormatException e) {
                        AppContext.buffetBookingTypeInputPort.addBookingType(date, model, 0);
                    }
                }
            }
        });

        // Each button sends the count one step away from model.orderNumber, so 3 is sent as 2 or
        // as 4; the row's own views are not changed here.
        holder.reduce.setOnClickListener(v -> AppContext.buffetBookingTypeInputPort.reduceBookingType(date, model, model.orderNumber - 1));
        holder.add.setOnClickListener(v -> AppContext.buffetBookingTypeInputPort.addBookingType(date, model, model.orderNumber + 1));

        // Only Right_Time meals get the quantity controls; any other status hides them and shows
        // the window from startBookingTime to endBookingTime.
        if (model.typeStatus == DinnerTypeStatus.Right_Time) {
            holder.enableLayout.setVisibility(View.VISIBLE);
            holder.unEnableHint1.setVisibility(View.GONE);
            holder.unEnableHint2.setVisibility(View.GONE);
        } else {
            holder.enableLayout.setVisibility(View.GONE);
            holder.unEnableHint1.setVisibility(View.VISIBLE);
            holder.unEnableHint2.setText(String.format("%s 至 %s 允许预订", model.startBookingTime, model.endBookingTime));
            holder.unEnableHint2.setVisibility(View.VISIBLE);
        }
    }

    private BuffetDateMealHolder createHomeShopViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_buffet_date_meal, parent, false);
        BuffetDateMealHolder homeShopViewHolder = new BuffetDateMealHolder(view);
        return homeShopViewHolder;
    }

    protected void hideInput() {
        // Hides the soft keyboard using the activity held by the Activities singleton; if that
        // window has no decor view yet, nothing is hidden.
        InputMethodManager imm = (InputMethodManager) Activities.getInstance().getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = Activities.getInstance().getActivity().getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public interface TextChangeListener {
        void afterTextChanged(int position, String s);
    }
}
