/*
 * onCreateDialog builds a platform DatePickerDialog from the fragment arguments. The initial date
 * falls back to today when there are no arguments or no current date, and a bound stays open when
 * its Calendar is absent. The listener is read only when a date is picked, so it must be set by
 * then; without one, the pick is dropped.
 */
package com.welvoza.reserve.batch.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import java.util.Calendar;

/**
 * Date picker limited to a range. The arguments hold Calendars under "datepicker_start_date",
 * "datepicker_current_date" and "datepicker_end_date"; the chosen date goes to the listener with
 * a zero-based month.
 */
public class CustomDatePickerDialogFragment extends DialogFragment {

    public interface OnSelectedDateListener {
        void onSelectedDate(int year, int monthOfYear, int dayOfMonth);
    }

    private OnSelectedDateListener onSelectedDateListener;

    public void setOnSelectedDateListener(OnSelectedDateListener onSelectedDateListener) {
        this.onSelectedDateListener = onSelectedDateListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        Calendar current = Calendar.getInstance();
        Calendar start = null;
        Calendar end = null;
        if (arguments != null) {
            // The key is checked first so a missing current date keeps Calendar.getInstance() and
            // never leaves current null, which would throw at current.get below.
            if (arguments.getSerializable("datepicker_current_date") != null) {
                current = (Calendar) arguments.getSerializable("datepicker_current_date");
            }
            start = (Calendar) arguments.getSerializable("datepicker_start_date");
            end = (Calendar) arguments.getSerializable("datepicker_end_date");
        }
        // The month is passed on unchanged and zero-based, so March arrives as 2.
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), (view, year, month, dayOfMonth) -> {
            if (onSelectedDateListener != null) {
                onSelectedDateListener.onSelectedDate(year, month, dayOfMonth);
            }
        }, current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH));
        if (start != null) {
            // The bounds are given to the picker as epoch milliseconds taken from each Calendar.
            dialog.getDatePicker().setMinDate(start.getTimeInMillis());
        }
        if (end != null) {
            dialog.getDatePicker().setMaxDate(end.getTimeInMillis());
        }
        return dialog;
    }
}
