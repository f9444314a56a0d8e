/*
 * Shows qqtheme DatePicker popups preselected on today's date and forwards the picked strings to a
 * DateListener. setMonthDate offers year and month and reports through setMouthDate; setYearDate
 * offers year, month and day and reports through setYearDate.
 */
package com.taltarex.studentmanager.View;

import android.app.Activity;
import android.text.format.Time;

import cn.qqtheme.framework.picker.DatePicker;

import com.taltarex.studentmanager.R;

public class DateUtil {
    public static void setMonthDate(Activity activity, final DateListener dateListener) {
        DatePicker picker = new DatePicker(activity, DatePicker.YEAR_MONTH);
        Time time=new Time();
        time.setToNow();
        int year = time.year;
        int month = time.month;
        // Years from 2000 through next year can be picked.
        picker.setRange(2000, year + 1);
        // Time.month is zero-based and the picker's month is one-based, so March (2) is selected
        // as 3.
        picker.setSelectedItem(year, month+1);
        picker.setAnimationStyle(R.style.Animation_CustomPopup);

        picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
            @Override
            public void onDatePicked(String year, String month) {
                dateListener.setMouthDate(year,month);
            }
        });

        picker.show();
    }

    public static void setYearDate(Activity activity , final DateListener dateListener) {
        DatePicker picker = new DatePicker(activity);
        Time time=new Time();
        time.setToNow();
        int year = time.year;
        int month = time.month;
        // monthDay is already one-based, so it is passed to the picker unchanged.
        int day = time.monthDay;
        picker.setRange(2000, year + 1);
        picker.setSelectedItem(year, month+1, day);
        picker.setAnimationStyle(R.style.Animation_CustomPopup);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month,String day) {
                dateListener.setYearDate(year,month,day);
            }
        });
        picker.show();
    }
}
