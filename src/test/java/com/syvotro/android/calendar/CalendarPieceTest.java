/*
 * Drives the calendar day picker inside a Robolectric activity. A CalendarPiece is opened through
 * the Calendars singleton at 31 January 2024 and moved one month forward. The test then clicks the
 * day cell showing 15 and checks the date handed to the callback. It also checks that the picker
 * took itself out of the GuiBox, the root view and the Calendars registry. The main looper is
 * idled after each step so that work the picker posts to it has run before the views are read.
 */
package com.syvotro.android.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvotro.android.block.gui.GuiBox;
import com.syvotro.android.calendar.ui.CalendarPiece;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class CalendarPieceTest {

    @Test
    public void pickingADayInTheNextMonthReportsThatDateAndClosesThePicker() {
        // setup() takes the activity through create, start and resume, so views set on it can be
        // attached and laid out.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        // The GuiBox places each piece's view under root, which is why root's child count shows
        // whether the picker is still open.
        GuiBox box = new GuiBox(root);

        // The anonymous callback can only write through a final reference, so the picked date is
        // kept in this holder and read after the click.
        final AtomicReference<Date> picked = new AtomicReference<>();
        // Calendar months are zero-based, so Calendar.JANUARY is used rather than the number 1.
        Date start = new GregorianCalendar(2024, Calendar.JANUARY, 31).getTime();
        CalendarPiece piece = new CalendarPiece();
        Calendars.getInstance().show(piece, start, PickType.DAY, box, new CalendarCallback() {
            @Override
            public void onDatePicked(Date date) {
                picked.set(date);
            }
        });
        // Without this idle, work posted to the main looper while showing the piece would not have
        // run, and the date label could still be unset.
        shadowOf(Looper.getMainLooper()).idle();

        TextView currentDate = piece.getView().findViewById(R.id.date_current_date);
        assertEquals("2024-01-31", currentDate.getText().toString());

        // Next month: January 31 + 1 month is February 29 in a leap year.
        piece.getView().findViewById(R.id.month_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2024-02-29", currentDate.getText().toString());

        RecyclerView days = piece.getView().findViewById(R.id.calendar_days_recycler_view);
        // Measuring and laying out root at a 1080 by 1920 screen makes the RecyclerView bind its
        // rows; before layout it has no children to search.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // A month grid of six weeks of seven days gives 42 cells, whatever day the month starts
        // on.
        assertEquals(42, days.getAdapter().getItemCount());

        // The loop keeps the last bound child whose text is "15"; if no bound cell shows 15 the
        // assertNotNull below fails.
        View fifteenth = null;
        for (int i = 0; i < days.getChildCount(); i++) {
            TextView cell = days.getChildAt(i).findViewById(R.id.calendar_days_recycler_view_item);
            if ("15".contentEquals(cell.getText())) {
                fifteenth = days.getChildAt(i);
            }
        }
        assertNotNull(fifteenth);
        fifteenth.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(picked.get());
        // A GregorianCalendar in the default time zone splits the reported Date back into year,
        // month and day fields for the checks.
        Calendar result = new GregorianCalendar();
        result.setTime(picked.get());
        assertEquals(2024, result.get(Calendar.YEAR));
        assertEquals(Calendar.FEBRUARY, result.get(Calendar.MONTH));
        assertEquals(15, result.get(Calendar.DAY_OF_MONTH));
        // The picker removes itself once the day is picked.
        assertTrue(box.getPieces().isEmpty());
        assertEquals(0, root.getChildCount());
        // The Calendars singleton no longer returns anything for this piece once it has closed.
        assertNull(Calendars.getInstance().get(piece));
    }
}
