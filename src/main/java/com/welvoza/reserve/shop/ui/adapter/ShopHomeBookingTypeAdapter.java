/*
 * Lists meal periods as tappable slots, marks one of them as chosen, and works out for each period
 * whether booking is open now. refreshBookingState turns each period's day minutes and lead hours
 * into a booking window and a status. onBindViewHolder draws that status, and setChoicePosition
 * pushes the chosen slot's status to the shop home and batch shop home ports. The adapter reports
 * one slot more than the list holds; that last slot is drawn invisible and takes no taps.
 */
package com.welvoza.reserve.shop.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.shop.entity.BookingTypeEntity;
import com.welvoza.reserve.shop.enum_.DinnerTypeStatus;
import com.welvoza.reserve.shop.ui.IShopHomeItemClickListener;
import com.welvoza.reserve.utils.TimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ShopHomeBookingTypeAdapter extends RecyclerView.Adapter<ShopHomeBookingTypeAdapter.BookingTypeViewHolder> {

    public List<BookingTypeEntity> list = new ArrayList<>();

    private IShopHomeItemClickListener clickListener;

    private Context mCtx;

    /**
     * Index into list of the chosen slot; it defaults to 0 and is not checked against the list
     * size.
     */
    private int choicePosition = 0;

    /**
     * In batch mode, a chosen open period also shows the batch check icon.
     */
    private boolean isBatch;

    public ShopHomeBookingTypeAdapter(Context ctx, boolean isBatch) {
        this.mCtx = ctx;
        this.isBatch = isBatch;
    }

    @Override
    public BookingTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_home_booking_type, parent, false);
        return new BookingTypeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull BookingTypeViewHolder holder, int position) {
        // Positions past the end of the list are the extra slot added by getItemCount.
        if(position < list.size()) {
            holder.itemView.setVisibility(View.VISIBLE);
            BookingTypeEntity bookingTypeBean = list.get(position);
            holder.mTvName.setText(bookingTypeBean.dinnerName);
            holder.mTvTime.setText(bookingTypeBean.formatTime);

            // Reset first, since a recycled holder may still carry the icon or label from another
            // row.
            holder.unreserved.setVisibility(View.GONE);
            holder.batchStatus.setVisibility(View.GONE);
            switch (bookingTypeBean.typeStatus) {
                // Overdue and Not_Yet both show the status message; only Right_Time and Unreserved
                // hide it.
                case Overdue:
                    holder.mTvMsg.setVisibility(View.VISIBLE);
                    break;
                case Not_Yet:
                    holder.mTvMsg.setVisibility(View.VISIBLE);
                    break;
                case Right_Time:
                    if(isBatch && bookingTypeBean.isChoosen) {
                        holder.batchStatus.setImageResource(R.mipmap.batch_choosen);
                        holder.batchStatus.setVisibility(View.VISIBLE);
                    } else {
                        holder.batchStatus.setImageDrawable(null);
                        holder.batchStatus.setVisibility(View.GONE);
                    }
                    holder.mTvMsg.setVisibility(View.GONE);
                    break;
                case Unreserved:
                    holder.mTvMsg.setVisibility(View.GONE);
                    holder.unreserved.setVisibility(View.VISIBLE);
                    break;
            }

            // The chosen slot gets dark gray text and the others get light gray.
            if(position == choicePosition) {//选中了
                holder.mTvName.setTextColor(mCtx.getResources().getColor(R.color.txt_color_gray_dark));
                holder.mTvTime.setTextColor(mCtx.getResources().getColor(R.color.txt_color_gray_dark));
            } else {//没有被选中
                holder.mTvName.setTextColor(mCtx.getResources().getColor(R.color.txt_color_gray));
                holder.mTvTime.setTextColor(mCtx.getResources().getColor(R.color.txt_color_gray));
            }

            if(clickListener != null) {
                // Reads the layout position at tap time rather than the position bound here.
                holder.itemView.setOnClickListener(v -> clickListener.onItemClick(holder.getLayoutPosition()));
            }
        } else {
            holder.itemView.setVisibility(View.INVISIBLE);
            holder.itemView.setOnClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        // One extra slot beyond the data, drawn invisible in onBindViewHolder.
        return list.size() + 1;
    }

    public void setClickListener(IShopHomeItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    class BookingTypeViewHolder extends RecyclerView.ViewHolder {

        private ImageView batchStatus;
        private TextView mTvName;

        private TextView mTvTime;

        private TextView mTvMsg;

        private TextView unreserved;

        public BookingTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_item_shop_home_booking_type_name);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_item_shop_home_booking_type_time);
            mTvMsg = (TextView) itemView.findViewById(R.id.item_shop_home_booking_type_status);
            unreserved = (TextView) itemView.findViewById(R.id.item_shop_home_booking_type_unreserved);
            batchStatus = (ImageView) itemView.findViewById(R.id.item_shop_home_booking_batch_status);
        }
    }

    /**
     * Redraws all slots, then, if the list is not empty, sends the chosen period's canBooking and
     * window to both ports; the index must be within the list.
     */
    public void setChoicePosition(int choicePosition) {
        this.choicePosition = choicePosition;
        notifyDataSetChanged();
        if(list.size() > 0) {
            AppContext.shopHomeInputPort.refreshCanBookingStatus(list.get(choicePosition).canBooking, list.get(choicePosition).startBookingTime, list.get(choicePosition).endBookingTime);
            AppContext.batchShopHomeInputPort.refreshCanBookingStatus(list.get(choicePosition).canBooking, list.get(choicePosition).startBookingTime, list.get(choicePosition).endBookingTime);
        }
    }

    public int getChoicePosition() {
        return choicePosition;
    }

    /**
     * Needs a non-empty list and a valid choicePosition, otherwise list.get throws.
     */
    public boolean getBookingTypeStatus() {
        return list.get(choicePosition).canBooking;
    }

    /**
     * 刷新数据状态
     */
    public void refreshBookingState(String systemTime) {
        // systemTime is the day part of the timestamp; it is joined with startTime and endTime,
        // which are minutes since midnight, so 690 becomes 11:30.
        for(BookingTypeEntity entity : list) {
            String start = String.format("%s %02d:%02d", systemTime, entity.startTime / 60, entity.startTime % 60);
            String end = String.format("%s %02d:%02d", systemTime, entity.endTime / 60, entity.endTime % 60);

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date startDate = null;
            Date endDate = null;
            try {
                startDate = simpleDateFormat.parse(start);
                endDate = simpleDateFormat.parse(end);
                // For rule 2, both ends collapse to the date that TimeUtil.getFirstDayOfWeek
                // returns for the start.
                if(2 == entity.reserveRule) {//周预定
                    startDate = TimeUtil.getFirstDayOfWeek(startDate);
                    endDate = startDate;
                }
                // Booking opens reserveStartHour hours before the period starts and closes
                // reserveEndHour hours before it ends.
                entity.startBookingTime = getBeforeByHourTime(startDate, entity.reserveStartHour);
                entity.endBookingTime = getBeforeByHourTime(endDate, entity.reserveEndHour);

                // The status compares the device's current time with the window, parsed back from
                // the strings just stored.
                entity.typeStatus = decideDinnerType(entity.reserveEnable, new Date(), simpleDateFormat.parse(entity.startBookingTime), simpleDateFormat.parse(entity.endBookingTime));

                entity.canBooking = entity.typeStatus == DinnerTypeStatus.Right_Time;

            } catch (ParseException e) {
                // The loop goes on to the next period; this entity keeps the fields that were
                // assigned before the failing parse.
                e.printStackTrace();
            }
        }
    }
    /**
     * 得到几小时前的时间
     */
    public  String getBeforeByHourTime(Date d, double hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        // Converts hours to whole minutes, so 1.5 becomes 90 and 0.25 becomes 15.
        int hourInt = Integer.valueOf(Math.round(hour * 60) + "");
        int minute=calendar.get(Calendar.MINUTE)- hourInt;
        // Calendar is lenient by default, so a negative minute borrows from the hour and the day:
        // 11:30 minus 90 minutes gives -60, which reads as 10:30.
        calendar.set(Calendar.MINUTE, minute);
        Date date=calendar.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The pattern drops seconds and any smaller fields.
        return simpleDateFormat.format(date);
    }

    public static DinnerTypeStatus decideDinnerType(boolean reserveEnable, Date systemCurrDate, Date currBusinessTime, Date dinnerInterValEndTime) {
        // Disabled reservations are Unreserved whatever the dates.
        return reserveEnable ? belongCalendar(systemCurrDate, currBusinessTime, dinnerInterValEndTime) : DinnerTypeStatus.Unreserved;
    }
    public static DinnerTypeStatus belongCalendar(Date nowDate, Date beginTime, Date endTime){
        Calendar date = Calendar.getInstance();
        date.setTime(nowDate);


        Calendar begin = Calendar.getInstance();
        begin.setTime(beginTime);


        Calendar end = Calendar.getInstance();
        end.setTime(endTime);

        // Both boundaries count as open: a time equal to begin or end is Right_Time.
        if(date.after(end))
            return DinnerTypeStatus.Overdue;
        else if (date.before(begin))
            return DinnerTypeStatus.Not_Yet;
        else
            return DinnerTypeStatus.Right_Time;
    }
}
