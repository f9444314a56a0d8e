/*
 * Callbacks that receive picked dates as strings; DateUtil's pickers report through setMouthDate
 * and setYearDate.
 */
package com.taltarex.studentmanager.View;

public interface DateListener {
    void setYear(String year);
    void setMonth(String month);
    void setDay(String day);
    void setYearDate(String year, String month, String day);
    void setMouthDate(String year, String month);
}
