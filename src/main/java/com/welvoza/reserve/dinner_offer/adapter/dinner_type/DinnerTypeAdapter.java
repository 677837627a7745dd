/*
 * Lists booking types with one highlighted row and a checkbox each, and keeps the checked entities
 * in a set that survives view recycling. Binding replaces the checkbox listener before restoring
 * its checked state from that set, and row taps report the bound position. refreshBookingState
 * sets each type's latest booking moment, which is its start on the given day minus
 * dinnerOfferEndHour hours, and whether the current time is still before that moment.
 */
package com.welvoza.reserve.dinner_offer.adapter.dinner_type;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.shop.entity.BookingTypeEntity;
import com.welvoza.reserve.shop.ui.IShopHomeItemClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DinnerTypeAdapter extends RecyclerView.Adapter<TypeViewHolder> {
    /**
     * Highlighted row; it changes only through setChoicePosition and is not redrawn until the
     * caller notifies the adapter.
     */
    private int choicePosition = 0;
    public List<BookingTypeEntity> list = new ArrayList<>();
    private IShopHomeItemClickListener clickListener;
    /**
     * Selection is keyed by BookingTypeEntity equality, so it follows the entity rather than the
     * row position.
     */
    private Set<BookingTypeEntity> selectString = new HashSet<>();

    @NonNull
    @Override
    public TypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TypeViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dinner_type_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TypeViewHolder holder, int position) {
        BookingTypeEntity bean = list.get(position);
        holder.setBookEntity(bean);

        // The listener is replaced before setChecked below, so restoring state on a recycled
        // holder updates this bean, not the one bound to the holder before.
        holder.checkbox.setOnCheckedChangeListener((compoundButton, b) -> {

            if (b) {
                selectString.add(bean);
            } else {
                selectString.remove(bean);
            }
            Log.e("selectString -->", String.valueOf(selectString));
        });

        boolean finalIsSelect = false;
        for (BookingTypeEntity bookingTypeEntity : selectString) {
            if (bookingTypeEntity.equals(bean)) {
                finalIsSelect = true;
            }
        }
        holder.checkbox.setChecked(finalIsSelect);

        holder.setSelect(position == choicePosition);
        if (clickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                // Reports the position captured at bind time.
                clickListener.onItemClick(position);
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void refreshBookingState(String dateTime) {
        for (BookingTypeEntity bookingTypeEntity : list) {
            // startTime counts minutes from midnight: 690 becomes "11:30" and is appended to a
            // "yyyy-MM-dd" day.
            String timeStr = String.format("%s %02d:%02d", dateTime, bookingTypeEntity.startTime / 60, bookingTypeEntity.startTime % 60);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                Date de = sdf.parse(timeStr);
                bookingTypeEntity.startBookingTime = getBeforeByHourTime(de, bookingTypeEntity.dinnerOfferEndHour);
                bookingTypeEntity.canBooking = beforeCalendar(new Date(), sdf.parse(bookingTypeEntity.startBookingTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    public String getBeforeByHourTime(Date date, double bookingTime) {//拿到给定时间之前n小时的时间
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Hours become whole minutes, so 1.5 gives 90.
        String format = "" + Math.round(bookingTime * 60.0);
        Integer hours = Integer.valueOf(format);
        // A lenient Calendar normalizes a negative minute field: 11:30 minus 90 sets MINUTE to
        // -60, which yields 10:00, and the change crosses days when needed.
        calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) - hours);//往前推指定分钟
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(calendar.getTime());
    }

    public static boolean beforeCalendar(Date date1, Date date2) {
        //date1在date2之前,则为true
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date1);
        //date2要判断的时间
        Calendar c2 = Calendar.getInstance();
        c2.setTime(date2);

        // Strict comparison: equal instants give false.
        if(c1.before(c2)){
            return true;
        }
        return false;
    }

    /**
     * 设置选中的模块
     */
    public void setChoicePosition(int choicePosition) {
        this.choicePosition = choicePosition;
    }

    /**
     * 设置view的点击事件监听
     */
    public void setClickListener(IShopHomeItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 获取选中的模块
     */
    public int getChoicePosition() {
        return choicePosition;
    }

    public Set<BookingTypeEntity> getCheckList() {
        // Returns the live set, not a copy.
        return selectString;
    }

    public void clear() {
        // Does not notify the adapter, so rows keep their checks until they are rebound.
        selectString.clear();
    }
}
