/*
 * Shows the platform date and time picker dialogs, each preset to the current moment, and turns
 * the user's pick into calls on a registered OnDateTimeSelectedListener. setCallback must be
 * called before a dialog is confirmed, because both handlers call the listener directly. Each open
 * method stores the caller's type code in a static field, and the handlers report whichever code
 * was stored last. Dates come back as month-day-year text. Times come back first as raw 24-hour
 * numbers and then as a 12-hour string built by convert24hrTo12hr.
 */
package com.brivovo.utilities;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.util.Log;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateAndTimeClass implements TimePickerDialog.OnTimeSetListener,
        DatePickerDialog.OnDateSetListener {
    /**
     * Static, so there is one value for the whole process: opening a dialog from any instance
     * overwrites the type that the next callback reports.
     */
    private static int type = 0;
    private String TAG = this.getClass().getSimpleName();
    /**
     * Stays null until setCallback runs.
     */
    private DateAndTimeClass.OnDateTimeSelectedListener onDateSetListener;

    public DateAndTimeClass() {

    }

    public void setCallback(DateAndTimeClass.OnDateTimeSelectedListener callback) {

        this.onDateSetListener = callback;
    }

    /**
     * Receives the picked values; type echoes the code given to the matching open method.
     */
    public interface OnDateTimeSelectedListener {

        public void onDateSet(int type, int month, int day, String date);

        public void onTimeSet12hrs(int type, int hours, String min, String time);

        /**
         * Gets no type code, unlike the other two callbacks.
         */
        public void onTimeSet24hrs(int hours, int min);
    }

    public void openTimePickerDialog(Context context, boolean isTwenty4Hrs,
                                     int type) {
        Log.i(TAG, "openTimePickerDialog");
        this.type = type;
        Calendar calendarTime = Calendar.getInstance();
        // HOUR_OF_DAY is always 0–23; the dialog itself decides whether to display 12- or 24-hour
        // form from isTwenty4Hrs.
        int hours = calendarTime.get(calendarTime.HOUR_OF_DAY);
        int minute = calendarTime.get(calendarTime.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(context, this,
                hours, minute, isTwenty4Hrs);
        timePickerDialog.setTitle("Set Time");
        timePickerDialog.show();
    }

    public void openDatePickerDialog(Context context, int type) {
        Log.i(TAG, "openTimePickerDialog");
        this.type = type;
        Calendar calendarDate = Calendar.getInstance();
        // MONTH is zero-based, which is what DatePickerDialog expects, so it is passed on
        // unchanged.
        int month = calendarDate.get(calendarDate.MONTH);
        int day = calendarDate.get(calendarDate.DAY_OF_MONTH);
        int year = calendarDate.get(calendarDate.YEAR);

        DatePickerDialog datePickerDialog = new DatePickerDialog(context, this,
                year, month, day);
        datePickerDialog.setTitle("Set Date");
        datePickerDialog.show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        try {
            Calendar cal = Calendar.getInstance();
            // Clearing first leaves the time of day unset, so only year, month and day shape the
            // formatted text.
            cal.clear();
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.MONTH, monthOfYear);
            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat parseFormat = new SimpleDateFormat("MM-dd-yyyy");
            String date = (parseFormat.format(cal.getTime()));
            // Adds 1 to the zero-based month, so monthOfYear 2 with dayOfMonth 9 reaches the
            // listener as month 3, day 9, with text starting "03-09-".
            onDateSetListener.onDateSet(type, monthOfYear + 1, dayOfMonth,
                    date);
        } catch (Exception e) {
            // Any exception here, including one from the listener, is printed and no date callback
            // is made.
            e.printStackTrace();
        }

    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // The 24-hour callback always fires before the 12-hour one.
        onDateSetListener.onTimeSet24hrs(hourOfDay, minute);
        String convert = convert24hrTo12hr(hourOfDay, minute);
        // For hour 14 and minute 5 the text is "02:05 PM"; splitting on ':' then ' ' gives
        // minuteAndMarker[0] = "05" (the minutes) and minuteAndMarker[1] = "PM", which are what the
        // 12-hour callback receives.
        String timeParts[] = convert.split(":");
        String minuteAndMarker[] = timeParts[1].split(" ");
        onDateSetListener.onTimeSet12hrs(type, Integer.valueOf(minuteAndMarker[0]), minuteAndMarker[1],
                convert);
    }

    /**
     * Method will convert the 24hr format time to 12hr format
     *
     * @param hour
     * @param min
     * @return 12hr format time
     */
    public String convert24hrTo12hr(int hour, int min) {
        String date = null;
        try {
            Calendar cal = Calendar.getInstance();
            // Clearing resets the date fields; only hour and minute matter for the "hh:mm a"
            // pattern.
            cal.clear();
            cal.set(Calendar.HOUR_OF_DAY, hour);
            cal.set(Calendar.MINUTE, min);
            cal.set(Calendar.SECOND, 0);
            // hh gives a zero-padded 01–12 hour, so hour 0 and minute 30 format as "12:30 AM" and
            // hour 14 becomes "02".
            SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm a");
            date = (displayFormat.format(cal.getTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null if formatting threw.
        return date;
    }
}
