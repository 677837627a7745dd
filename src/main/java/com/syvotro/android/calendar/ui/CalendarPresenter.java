/*
 * Turns calendar results into strings and view models for a CalendarView. Day and weekday lists
 * are mapped into DayViewModel and WeekDayViewModel lists. Dates are split into date, hour and
 * minute text. A pick or cancel closes the view, and the pick-type bits choose which container is
 * visible.
 */
package com.syvotro.android.calendar.ui;

import com.syvotro.android.calendar.CalendarOutputPort;
import com.syvotro.android.calendar.Day;
import com.syvotro.android.calendar.PickType;
import com.syvotro.android.calendar.WeekDay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CalendarPresenter implements CalendarOutputPort {

    private CalendarView view;
    /**
     * Seven labels indexed by getDayOfWeek() minus one, so day values must lie in 1 to 7.
     */
    private static final String[] WEEK_TEXTS = new String[]{
            "一", "二", "三", "四", "五", "六", "日"
    };

    public CalendarPresenter(CalendarView calendarView) {
        view = calendarView;
    }

    @Override
    public void onWeekDaysChanged(List<WeekDay> weekDays){
        view.showWeeks(makeWeekDayViews(weekDays));
    }
    @Override
    public void onDaysChanged(List<Day> days){
        view.showDays(makeDayViewModels(days));
    }

    /**
     * HH gives a two-digit 24-hour value and mm a two-digit minute, so 9:05 is shown as "09" and
     * "05".
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat HOUR_FORMAT = new SimpleDateFormat("HH");
    private static final SimpleDateFormat MINUTE_FORMAT = new SimpleDateFormat("mm");

    @Override
    public void onDateChanged(Date date) {
        // All three texts come from the same Date, so the date, hour and minute shown always match
        // each other.
        view.showDate(DATE_FORMAT.format(date));
        view.showHour(HOUR_FORMAT.format(date));
        view.showMinute(MINUTE_FORMAT.format(date));
    }

    @Override
    public void onDatePicked(Date date){
        // The picked date is written before finishView, so the final text reflects the chosen
        // value as the view closes.
        view.showDate(DATE_FORMAT.format(date));
        view.finishView();
    }

    @Override
    public void onCanceled() {
        view.finishView();
    }

    /**
     * Any nonzero overlap with PickType.DAY takes the day branch, so a value with both day and
     * time bits set shows the day container.
     */
    @Override
    public void onPickTypeChanged(int pickType) {
        // bit 4 set means the day view is shown, otherwise the time view
        if ((pickType & PickType.DAY) > 0) {
            view.showDayView();
            view.hideTimeView();
        } else {
            view.showTimeView();
            view.hideDayView();
        }
    }

    private List<WeekDayViewModel> makeWeekDayViews(List<WeekDay> weekDays){
        List<WeekDayViewModel> result = new ArrayList<>();
        for(WeekDay weekDay: weekDays){
            // A dayOfWeek of 1 maps to index 0 and 7 to index 6; any value outside 1 to 7 throws
            // ArrayIndexOutOfBoundsException.
            result.add(new WeekDayViewModel(WEEK_TEXTS[weekDay.getDayOfWeek()-1]));
        }
        return result;
    }

    private List<DayViewModel> makeDayViewModels(List<Day> days){
        List<DayViewModel> result = new ArrayList<>();
        for(Day day: days){
            // The label is the plain day number, so 5 becomes "5", and the fade flag is always
            // passed as false.
            result.add(new DayViewModel(String.valueOf(day.getDayOfMonth()), day.isSelected(), false));
        }

        return result;
    }

}
