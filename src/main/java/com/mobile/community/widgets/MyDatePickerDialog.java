/*
 * Shows the platform date picker dialog and reports the confirmed date to an OnPickDateListener as
 * a yyyy-MM-dd string. The two short overloads fill in today's date and the fixed 1900 to 2100
 * bounds, then the map overload does the work: it builds the dialog, titles it with the starting
 * date and weekday, applies the bounds and shows it. One Calendar instance is shared by the title,
 * the bounds, the weekday lookup and the confirm handler, so each use sets it before reading it.
 */
package com.mobile.community.widgets;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.widget.DatePicker;

import com.jalvono.base.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 系统提供的日历控件
 */
public class MyDatePickerDialog {

    private static final String START_DATE = "1900-01-01";
    private static final String END_DATE = "2100-01-01";
    /**
     * Pattern of both the default-date string built here and the string handed to the listener;
     * getYMD expects input in this same dash-separated form.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Title pattern; the weekday name from getWeek is appended right after it.
     */
    private SimpleDateFormat sdfTwo = new SimpleDateFormat("yyyy年MM月dd日");
    private Calendar calendar;
    private Context context;
    private DatePicker datePicker;
    private DatePickerDialog datePickerDialog;
    private OnPickDateListener pickDateListener;

    public MyDatePickerDialog(Context context) {
        this.context = context;
        calendar = Calendar.getInstance();
    }

    public void setOnPickDateListener(OnPickDateListener pickDateListener) {
        this.pickDateListener = pickDateListener;
    }

    public void showDatePicker() {
        long timeInMillis = System.currentTimeMillis();
        // Formats the current time with sdf so it has the form getYMD splits.
        showDatePicker(sdf.format(timeInMillis));
    }

    public void showDatePicker(String defaultDate) {
        HashMap<String, String> map = new HashMap<>();
        map.put("defaultDate", defaultDate);
        map.put("startDate", START_DATE);
        map.put("endDate", END_DATE);
        // These three keys must match the ones read in the map overload.
        showDatePicker(map);
    }

    /**
     * Every value must be present and in yyyy-MM-dd form, because getYMD splits each one. A
     * missing key gives a NullPointerException, and a malformed value gives an index or
     * number-format exception.
     */
    public void showDatePicker(@NonNull Map<String, String> map) {
        String defaultDate = map.get("defaultDate");
        String startDate = map.get("startDate");
        String endDate = map.get("endDate");
        int[] ymd = getYMD(defaultDate);

        // No date-set callback is passed, so the positive button's listener set below is the only
        // path that reports a date.
        datePickerDialog = new DatePickerDialog(context,
                R.style.DatePickerPanelStyle,
                null,
                ymd[0], ymd[1], ymd[2]);
        datePicker = datePickerDialog.getDatePicker();

        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "完成", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (pickDateListener != null) {
                    DatePicker datePicker = datePickerDialog.getDatePicker();
                    // Reads the picker's fields at click time, so the user's final choice is
                    // reported. getMonth is already 0-based like Calendar, so no adjustment is
                    // needed.
                    calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                    Date date = calendar.getTime();
                    pickDateListener.onPickDate(sdf.format(date));
                }
            }
        });
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                datePickerDialog.dismiss();
            }
        });
        //title shows the picker's date and weekday
        DatePicker datePicker = datePickerDialog.getDatePicker();
        // The title is computed once from the initial date, and nothing here updates it when the
        // user changes the picker.
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        Date date = calendar.getTime();
        String week = getWeek(date);
        datePickerDialog.setTitle(sdfTwo.format(date) + week);
        //set min date
        int[] startYMD = getYMD(startDate);
        calendar.set(startYMD[0], startYMD[1], startYMD[2]);
        Date minDate = calendar.getTime();
        // clear() resets every Calendar field, so the next set() does not inherit the previous
        // time fields.
        calendar.clear();
        datePicker.setMinDate(minDate.getTime());
        //set max date
        int[] endYMD = getYMD(endDate);
        calendar.set(endYMD[0], endYMD[1], endYMD[2]);
        Date maxDate = calendar.getTime();
        calendar.clear();
        datePicker.setMaxDate(maxDate.getTime());

        datePickerDialog.show();
    }

    private String getWeek(Date date) {
        String[] weeks = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        // Uses the shared calendar, so it overwrites whatever date that calendar held.
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one gives the array
        // index: a Monday gives 2 − 1 = 1, which is "星期一".
        int day_of_week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (day_of_week < 0) {
            day_of_week = 0;
        }
        return weeks[day_of_week];
    }

    private int[] getYMD(String date) {
        int[] ymd = new int[3];
        // Splits on '-' and subtracts one from the month because Calendar and DatePicker count
        // months from 0: "1900-01-01" becomes {1900, 0, 1}.
        String[] arr = date.split("-");
        ymd[0] = Integer.parseInt(arr[0]);
        ymd[1] = Integer.parseInt(arr[1]) - 1;
        ymd[2] = Integer.parseInt(arr[2]);
        return ymd;
    }

    public interface OnPickDateListener {
        /**
         * Receives the picked date in yyyy-MM-dd form. It is called only when a listener is set
         * and the positive button is pressed.
         */
        void onPickDate(String date);
    }
}
