/*
 * Keeps one shared registry that opens calendar pickers. The full show overload builds a
 * CalendarUseCase for a CalendarPiece and wires a CalendarPresenter plus an adapter that forwards
 * only onDatePicked to the caller's callback. It then records the pair so get can later find the
 * use case from the piece, adds the piece to a GUI box and starts the state machine. The shorter
 * overloads fill in box 0 from Boxes, PickType.DAY, the current date and a new piece.
 */
package com.syvotro.android.calendar;

import com.syvotro.android.block.Box;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.calendar.ui.CalendarPiece;
import com.syvotro.android.calendar.ui.CalendarPresenter;

import java.util.Date;
import java.util.List;
import java.util.WeakHashMap;

public class Calendars {

    /**
     * An entry is removed when its CalendarPiece is destroyed: the use case's presenter holds the
     * piece, so the weak key alone would keep it.
     */
    private WeakHashMap<CalendarPiece, CalendarUseCase> map;

    private static Calendars ourInstance;

    /**
     * Created on the first call; later calls return the same registry.
     */
    public static Calendars getInstance() {
        if (null == ourInstance) {
            ourInstance = new Calendars();
        }
        return ourInstance;
    }

    private Calendars() {
        map = new WeakHashMap<>();
    }

    public CalendarUseCase show(final CalendarCallback callback) {
        return show(Boxes.getInstance().getBox(0), callback);
    }

    public CalendarUseCase show(Box<GuiPiece> guiBox, final CalendarCallback callback) {
        return show(PickType.DAY, guiBox, callback);
    }

    public CalendarUseCase show(int pickType, Box<GuiPiece> guiBox, final CalendarCallback callback) {
        return show(new Date(), pickType, guiBox, callback);
    }

    public CalendarUseCase show(Date defaultDate, int pickType, Box<GuiPiece> guiBox, final CalendarCallback callback) {
        return show(null, defaultDate, pickType, guiBox, callback);
    }

    /**
     * Does nothing and returns null when guiBox is null. Both ports are registered and the piece
     * is added to the box before requestStart, so notifications fired during start reach the
     * presenter.
     */
    public CalendarUseCase show(CalendarPiece calendarPiece, Date defaultDate, int pickType, Box<GuiPiece> guiBox, final CalendarCallback callback) {
        if (null != guiBox) {
            if (null == calendarPiece) {
                calendarPiece = new CalendarPiece();
            }
            CalendarUseCase useCase = new CalendarUseCase(defaultDate, pickType);
            CalendarPresenter presenter = new CalendarPresenter(calendarPiece);
            useCase.addOutputPort(presenter);
            useCase.addOutputPort(new CalendarOutputPort() {

                @Override
                public void onDatePicked(Date date) {
                    // A null callback is allowed; the picked date is then dropped.
                    if (null != callback) {
                        callback.onDatePicked(date);
                    }
                }

                @Override
                public void onDaysChanged(List<Day> showingDays) {

                }

                @Override
                public void onPickTypeChanged(int pickType) {

                }

                @Override
                public void onWeekDaysChanged(List<WeekDay> showingWeekDays) {

                }

                @Override
                public void onCanceled() {
                }

                @Override
                public void onDateChanged(Date date) {

                }
            });
            // Keyed by piece, so a caller holding only the piece can reach its use case through
            // get.
            map.put(calendarPiece, useCase);
            guiBox.add(calendarPiece);
            useCase.requestStart();
            return useCase;
        }
        return null;
    }

    public CalendarUseCase get(CalendarPiece calendarPiece) {
        return map.get(calendarPiece);
    }

    public void remove(CalendarPiece calendarPiece) {
        map.remove(calendarPiece);
    }
}
