/*
 * Hosts the calendar and time picker screen and implements CalendarView for the presenter. It
 * forwards every button, day click and back press to a CalendarUseCase obtained when shown. The
 * presenter's show and hide calls then update text, grids and visibility. Two RecyclerViews in
 * seven-column grids render the weekday header and the day cells through their adapters.
 */
package com.syvotro.android.calendar.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.calendar.CalendarUseCase;
import com.syvotro.android.calendar.Calendars;
import com.syvotro.android.calendar.R;

import java.util.List;

public class CalendarPiece extends GuiPiece implements CalendarView {

    /**
     * The adapter exists before onShown, so showDays can fill it as soon as the use case starts
     * sending days.
     */
    private DaysViewAdapter dayAdapter = new DaysViewAdapter();
    private WeekViewAdapter weekAdapter;
    private CalendarUseCase calendarUseCase;
    private TextView currentDateTextView;
    private TextView hourTextView;
    private TextView minuteTextView;
    private View dayView;
    private View timeView;

    public CalendarPiece() {

        // The listener reads calendarUseCase at click time, not at construction, so it uses the
        // instance set in onShown.
        dayAdapter.setOnClickListener(new DaysViewAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                calendarUseCase.pickDay(position);
            }
        });

        weekAdapter = new WeekViewAdapter();
    }

    @Override
    public void onShown() {
        super.onShown();

        // The use case is looked up through Calendars with this piece, and onDestroy removes the
        // piece again. Each view lookup and click handler below depends on this being set first.
        calendarUseCase = Calendars.getInstance().get(this);

        dayView = findViewById(R.id.date_container);
        timeView = findViewById(R.id.time_container);
        currentDateTextView = (TextView) findViewById(R.id.date_current_date);
        hourTextView = (TextView) findViewById(R.id.hour_text_view);
        minuteTextView = (TextView) findViewById(R.id.minute_text_view);

        // Time-back cancels only the time step, while back() cancels the whole pick.
        findViewById(R.id.time_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarUseCase.cancelTimePick();
            }
        });

        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarUseCase.confirmTime();
            }
        });


        // Year and month arrows go through the use case, and the resulting ON_CHANGE events redraw
        // the date and days.
        view.findViewById(R.id.year_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarUseCase.minusYear();
            }
        });

        view.findViewById(R.id.year_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarUseCase.addYear();
            }
        });

        view.findViewById(R.id.month_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarUseCase.minusMonth();
            }
        });

        view.findViewById(R.id.month_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarUseCase.addMonth();
            }
        });

        findViewById(R.id.add_hour).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarUseCase.addHour();
            }
        });

        findViewById(R.id.minus_hour).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarUseCase.minusHour();
            }
        });

        findViewById(R.id.add_minute).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarUseCase.addMinute();
            }
        });

        findViewById(R.id.minus_minute).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarUseCase.minusMinute();
            }
        });

        // Both grids use seven columns, so each row is one week; the day cell height is set to a
        // sixth of the grid by DaysViewAdapter.
        RecyclerView dayRecyclerView = (RecyclerView) findViewById(R.id.calendar_days_recycler_view);
        dayRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 7));
        dayRecyclerView.setAdapter(dayAdapter);

        RecyclerView weekDaysRecyclerView = (RecyclerView) findViewById(R.id.calendar_week_recycler_view);
        weekDaysRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 7));
        weekDaysRecyclerView.setAdapter(weekAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the piece from Calendars so a later lookup does not return this destroyed view.
        Calendars.getInstance().remove(this);
    }

    @Override
    public int layout() {
        return R.layout.calendar_piece;
    }

    @Override
    public void showDays(List<DayViewModel> days) {
        dayAdapter.setDayViewModels(days);
    }

    @Override
    public void showWeeks(List<WeekDayViewModel> weekDays){
        weekAdapter.setViewModels(weekDays);
    }

    @Override
    public void showDate(String date){
        currentDateTextView.setText(date);
    }

    @Override
    public void finishView() {
        remove();
    }

    @Override
    public void showHour(String hourText) {
        hourTextView.setText(hourText);
    }

    @Override
    public void showMinute(String minuteText) {
        minuteTextView.setText(minuteText);
    }

    @Override
    public void showDayView() {
        dayView.setVisibility(View.VISIBLE);
    }

    /**
     * Each of these four methods changes one container. showTimeView with hideDayView leaves the
     * time container visible, and showDayView with hideTimeView leaves the day container visible.
     */
    @Override
    public void showTimeView() {
        dayView.setVisibility(View.GONE);
    }

    @Override
    public void hideDayView() {
        timeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTimeView() {
        timeView.setVisibility(View.GONE);
    }

    @Override
    public boolean back() {
        // A back press cancels the pick through the use case, which ends in notifyCancel and
        // finishView when the state machine accepts ON_CANCEL.
        calendarUseCase.cancelPick();
        return false;
    }

    @Override
    public boolean isExclusive() {
        return false;
    }
}
