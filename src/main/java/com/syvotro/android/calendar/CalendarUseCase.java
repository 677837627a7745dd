/*
 * Drives a month-grid date and time picker. Each input method records a pending step (for example
 * yearChanges = 1) and hands an event to a CalendarStateMachine. The machine calls back this
 * class's action methods to move displayCalendar, rebuild the day grid, copy values into
 * pickCalendar and notify registered output ports. displayCalendar is the month being browsed and
 * pickCalendar holds the chosen result; they start equal and diverge as the user navigates.
 * CalendarTransitions decides which actions run for an event and in what order, so each delta
 * field must be written before handleEvent is called.
 */
package com.syvotro.android.calendar;

import com.syvotro.android.calendar.state_machine.CalendarEvent;
import com.syvotro.android.calendar.state_machine.CalendarState;
import com.syvotro.android.calendar.state_machine.CalendarStateMachine;
import com.syvotro.android.calendar.state_machine.CalendarStateMachineAction;
import com.syvotro.android.calendar.state_machine.CalendarTransitions;
import com.syvotro.android.calendar.util.DayIndexUtil;
import com.melvenex.canteen.executor.singleton.Executors;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class CalendarUseCase implements CalendarInputPort, CalendarStateMachineAction {

    private static final int FIRST_DAY_OF_WEEK = Calendar.MONDAY;

    /**
     * Registered views. Each notify method loops over a copy, so a port may add or remove ports
     * from inside its callback without breaking the loop.
     */
    private List<CalendarOutputPort> outputPorts;
    private Calendar displayCalendar;
    private CalendarStateMachine stateMachine;

    private List<Day> days;
    private List<WeekDay> weekDays;
    private int pickType;

    /**
     * Pending step of +1 or -1, set by the input methods and read by the matching do* action. Hour
     * and minute steps are reset to 0 after use; year and month steps are overwritten by the next
     * call.
     */
    private int yearChanges;
    private int monthChanges;
    private int hourChanges;
    private int minuteChanges;
    /**
     * Chosen date and time. Only doPickDay and doPickTime write it, and getDay reads it to mark
     * the selected grid cell.
     */
    private Calendar pickCalendar;
    /**
     * Day from the most recent pickDay call, read by doPickDay.
     */
    private Day day;

    public CalendarUseCase() {
        this(new Date());
    }

    public CalendarUseCase(Date date) {
        this(date, PickType.DAY);
    }

    public CalendarUseCase(Date date, int pickType) {
        this.pickType = pickType;
        outputPorts = new ArrayList<>();
        // Six weeks of seven cells, the size updateDays always fills.
        days = new ArrayList<>(42);
        weekDays = new ArrayList<>(7);
        displayCalendar = new GregorianCalendar();
        displayCalendar.setFirstDayOfWeek(FIRST_DAY_OF_WEEK);
        displayCalendar.setTime(date);
        // A clone, so browsing months in displayCalendar leaves the picked date untouched.
        pickCalendar = (Calendar) displayCalendar.clone();
        stateMachine = new CalendarStateMachine(CalendarState.INIT, this);
        stateMachine.setTransitions(CalendarTransitions.make());
    }

    @Override
    public void addYear() {
        yearChanges = 1;
        stateMachine.handleEvent(CalendarEvent.ON_CHANGE_YEAR);
    }

    @Override
    public void minusYear() {
        yearChanges = -1;
        stateMachine.handleEvent(CalendarEvent.ON_CHANGE_YEAR);
    }

    @Override
    public void addMonth() {
        monthChanges = 1;
        stateMachine.handleEvent(CalendarEvent.ON_CHANGE_MONTH);
    }

    @Override
    public void minusMonth() {
        monthChanges = -1;
        stateMachine.handleEvent(CalendarEvent.ON_CHANGE_MONTH);
    }

    @Override
    public void addHour() {
        hourChanges = 1;
        stateMachine.handleEvent(CalendarEvent.ON_CHANGE_HOUR);
    }

    @Override
    public void minusHour() {
        hourChanges = -1;
        stateMachine.handleEvent(CalendarEvent.ON_CHANGE_HOUR);
    }

    @Override
    public void addMinute() {
        minuteChanges = 1;
        stateMachine.handleEvent(CalendarEvent.ON_CHANGE_MINUTE);
    }

    @Override
    public void minusMinute() {
        minuteChanges = -1;
        stateMachine.handleEvent(CalendarEvent.ON_CHANGE_MINUTE);
    }

    @Override
    public void addOutputPort(CalendarOutputPort ui) {
        outputPorts.add(ui);
    }

    @Override
    public void removeOutputPort(CalendarOutputPort ui) {
        outputPorts.remove(ui);
    }

    @Override
    public void pickDay(Day day) {
        this.day = day;
        stateMachine.handleEvent(CalendarEvent.ON_PICK_DAY);
    }

    @Override
    public void pickDay(int position) {
        // Positions at or beyond the end of the current grid are ignored without firing an event.
        if (days.size() > position) {
            pickDay(days.get(position));
        }
    }

    @Override
    public void requestStart() {
        stateMachine.handleEvent(CalendarEvent.ON_REQUEST_START);
    }

    @Override
    public void confirmTime() {
        stateMachine.handleEvent(CalendarEvent.ON_CONFIRM_TIME);
    }

    @Override
    public void cancelTimePick() {
        stateMachine.handleEvent(CalendarEvent.ON_CANCEL_PICK_TIME);
    }

    @Override
    public void cancelPick() {
        stateMachine.handleEvent(CalendarEvent.ON_CANCEL);
    }

    @Override
    public void initDays() {
        updateDays();
    }

    /**
     * Builds seven headers starting from displayCalendar's first day of week, which the
     * constructor sets to Monday; DayIndexUtil maps each column to the weekday value stored.
     */
    @Override
    public void initWeekDays() {
        weekDays.clear();
        for (int i = 0; i < 7; i++) {
            int day = DayIndexUtil.getDay(i, displayCalendar.getFirstDayOfWeek());
            weekDays.add(new WeekDay(day));
        }
    }

    @Override
    public void checkPickType() {
        // pickType is a bit mask. With DAY = 4 and TIME = 2, a pickType of 6 passes both tests and
        // chooses day-and-time. A value with neither bit set fires no event.
        if ((pickType & PickType.DAY) > 0) {
            if ((pickType & PickType.TIME) > 0) {
                stateMachine.handleEvent(CalendarEvent.ON_CHOOSE_PICK_DAY_AND_TIME);
            } else {
                stateMachine.handleEvent(CalendarEvent.ON_CHOOSE_PICK_DAY);
            }
        } else if ((pickType & PickType.TIME) > 0) {
            stateMachine.handleEvent(CalendarEvent.ON_CHOOSE_PICK_TIME);
        }
    }

    @Override
    public void notifyPickTypeChangedToDay() {
        notifyOutputPortPickTypeChanged(PickType.DAY);
    }

    @Override
    public void notifyPickTypeChangedToTime() {
        notifyOutputPortPickTypeChanged(PickType.TIME);
    }

    @Override
    public void notifyDaysChanged() {
        // Only this notification is posted to the UI executor. The runnable reads the days field
        // when it runs, so views see the grid as last rebuilt at that moment. The other
        // notifications call the ports on the current thread.
        Executors.getInstance().ui(new Runnable() {
            @Override
            public void run() {
                List<CalendarOutputPort> safeUis = new ArrayList<>(outputPorts);
                for (CalendarOutputPort ui : safeUis) {
                    ui.onDaysChanged(days);
                }
            }
        });
    }

    @Override
    public void notifyWeekChanged() {
        List<CalendarOutputPort> safeUis = new ArrayList<>(outputPorts);
        for (CalendarOutputPort ui : safeUis) {
            ui.onWeekDaysChanged(weekDays);
        }
    }

    @Override
    public void notifyTimeChanged() {
        List<CalendarOutputPort> safeUis = new ArrayList<>(outputPorts);
        // Time steps are reported through onDateChanged with the browsed calendar, not
        // pickCalendar.
        Date date = displayCalendar.getTime();
        for (CalendarOutputPort ui : safeUis) {
            ui.onDateChanged(date);
        }
    }

    @Override
    public void doUpdateYears() {
        displayCalendar.add(Calendar.YEAR, yearChanges);
    }

    @Override
    public void doUpdateMonth() {
        displayCalendar.add(Calendar.MONTH, monthChanges);
    }

    @Override
    public void doUpdateDays() {
        updateDays();
    }

    @Override
    public void notifyDatePicked() {
        List<CalendarOutputPort> safeUis = new ArrayList<>(outputPorts);
        // Reports pickCalendar, the chosen result, rather than the browsed date.
        Date date = pickCalendar.getTime();
        for (CalendarOutputPort ui : safeUis) {
            ui.onDatePicked(date);
        }
    }

    @Override
    public void notifyDateChanged() {
        List<CalendarOutputPort> safeUis = new ArrayList<>(outputPorts);
        Date date = displayCalendar.getTime();
        for (CalendarOutputPort ui : safeUis) {
            ui.onDateChanged(date);
        }
    }

    @Override
    public void doPickDay() {
        // Day months are 1-based and Calendar months are 0-based, hence the -1. The hour and
        // minute of pickCalendar are left unchanged.
        pickCalendar.set(Calendar.YEAR, day.getYear());
        pickCalendar.set(Calendar.MONTH, day.getMonth() - 1);
        pickCalendar.set(Calendar.DATE, day.getDayOfMonth());
    }

    @Override
    public void doUpdateTime() {
        // Hour and minute each wrap on their own, with no carry. An hour of 23 plus one gives 0 on
        // the same date, and a minute of 59 plus one gives 0 without changing the hour.
        int calendarHour = displayCalendar.get(Calendar.HOUR_OF_DAY);
        int newHour = calendarHour + hourChanges;
        if (newHour > 23) {
            newHour -= 24;
        }
        if (newHour < 0) {
            newHour += 24;
        }
        displayCalendar.set(Calendar.HOUR_OF_DAY, newHour);
        int calendarMinute = displayCalendar.get(Calendar.MINUTE);
        int newMinute = calendarMinute + minuteChanges;
        if (newMinute > 59) {
            newMinute -= 60;
        }
        if (newMinute < 0) {
            newMinute += 60;
        }
        displayCalendar.set(Calendar.MINUTE, newMinute);
        // Reset so that a later minute-only step does not apply the last hour step again.
        hourChanges = 0;
        minuteChanges = 0;
    }

    @Override
    public void notifyCancel() {
        List<CalendarOutputPort> safeUis = new ArrayList<>(outputPorts);
        for (CalendarOutputPort ui : safeUis) {
            ui.onCanceled();
        }
    }

    @Override
    public void doPickTime() {
        // Copies only the browsed hour and minute; the date part of pickCalendar keeps what
        // doPickDay set.
        pickCalendar.set(Calendar.HOUR_OF_DAY, displayCalendar.get(Calendar.HOUR_OF_DAY));
        pickCalendar.set(Calendar.MINUTE, displayCalendar.get(Calendar.MINUTE));
    }

    /**
     * Rebuilds days as the tail of the previous month, then this month, then the head of the next.
     * Example: with three leading cells and a 31-day previous month, the first loop adds 29, 30
     * and 31. A 30-day month then adds 1 to 30, and 42 - 33 = 9 next-month days follow. Each cell
     * is compared by date with the picked day, so a pick that falls in an overflow cell is
     * highlighted too.
     */
    private void updateDays() {
        int maxDaysOfTheMonth = displayCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        Day lastDayOfPrevMonth = getLastDayOfPreviousMonth(displayCalendar);
        Day firstDayOfNextMonth = getFirstDayOfNextMonth(displayCalendar);
        final int year = displayCalendar.get(Calendar.YEAR);
        final int month = displayCalendar.get(Calendar.MONTH);
        Day day1 = getDay();
        int startPos = getFirstDayOfThisMonthIsWhichDayOfWeek(displayCalendar);
        days.clear();
        for (int i = startPos - 1; i >= 0; i--) {
            Day aDay = new Day(lastDayOfPrevMonth.getYear(), lastDayOfPrevMonth.getMonth(), lastDayOfPrevMonth.getDayOfMonth() - i);
            aDay.setSelected(aDay.dateEquals(day1));
            days.add(aDay);
        }
        for (int i = 1; i <= maxDaysOfTheMonth; i++) {
            Day aDay = new Day(year, month + 1, i);
            aDay.setSelected(aDay.dateEquals(day1));
            days.add(aDay);
        }
        // fill the rest of the six-week grid with days of the next month
        int remainingDays = 42 - days.size();
        for (int i = 0; i < remainingDays; i++) {
            Day aDay = new Day(firstDayOfNextMonth.getYear(), firstDayOfNextMonth.getMonth(), i + 1);
            aDay.setSelected(aDay.dateEquals(day1));
            days.add(aDay);
        }
    }

    /**
     * Moves the calendar to the 1st to read its weekday, then restores the saved date. updateDays
     * uses the result as the number of previous-month cells placed before day 1.
     */
    private int getFirstDayOfThisMonthIsWhichDayOfWeek(Calendar originalCalendar) {
        int day = originalCalendar.get(Calendar.DATE);
        originalCalendar.set(Calendar.DATE, 1);
        int firstDayOfThisMonthIsWhichDayOfWeek = DayIndexUtil.getIndex(originalCalendar.get(Calendar.DAY_OF_WEEK), originalCalendar.getFirstDayOfWeek());
        originalCalendar.set(Calendar.DATE, day);
        return firstDayOfThisMonthIsWhichDayOfWeek;
    }

    /**
     * Calendar.add clamps the day. On 31 January, adding a month gives the end of February, and
     * subtracting it gives 28 or 29 January. The saved day is therefore set back afterwards to
     * leave the calendar as it was.
     */
    private Day getFirstDayOfNextMonth(Calendar originalCalendar) {
        int dayOfMonth = originalCalendar.get(Calendar.DAY_OF_MONTH);
        originalCalendar.add(Calendar.MONTH, 1);
        int year = originalCalendar.get(Calendar.YEAR);
        int month = originalCalendar.get(Calendar.MONTH) + 1;
        Day day = new Day(year, month, 1);
        originalCalendar.add(Calendar.MONTH, -1);
        originalCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        return day;
    }

    /**
     * On 31 March, subtracting a month clamps to February's last day. getActualMaximum is read
     * while on that month, and the saved day of month is restored after stepping forward again.
     */
    private Day getLastDayOfPreviousMonth(Calendar originalCalendar) {
        int dayOfMonth = originalCalendar.get(Calendar.DAY_OF_MONTH);
        originalCalendar.add(Calendar.MONTH, -1);
        int maxDaysOfPrevMonth = originalCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int year = originalCalendar.get(Calendar.YEAR);
        int month = originalCalendar.get(Calendar.MONTH) + 1;
        Day day = new Day(year, month, maxDaysOfPrevMonth);
        originalCalendar.add(Calendar.MONTH, 1);
        originalCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        return day;
    }

    private void notifyOutputPortPickTypeChanged(int pickType) {
        List<CalendarOutputPort> safeUis = new ArrayList<>(outputPorts);
        for (CalendarOutputPort ui : safeUis) {
            ui.onPickTypeChanged(pickType);
        }
    }

    /**
     * Returns the picked date as a 1-based Day. The selected flag does not matter to the
     * dateEquals checks in updateDays.
     */
    private Day getDay() {
        return new Day(pickCalendar.get(Calendar.YEAR), pickCalendar.get(Calendar.MONTH) + 1, pickCalendar.get(Calendar.DATE), true);
    }
}
