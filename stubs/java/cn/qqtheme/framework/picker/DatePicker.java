// Stand-in for AndroidPicker (cn.qqtheme.framework.picker): a bottom popup with year/month(/day) wheels that reports the picked date as zero-padded strings.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker {
    public static final int YEAR_MONTH_DAY = 0;
    /**
     * This stub has only these two modes, whereas AndroidPicker's DatePicker also has a
     * month-and-day mode.
     */
    public static final int YEAR_MONTH = 1;

    private final Activity activity;
    private final int mode;
    private int startYear = 1970;
    private int endYear = 2050;
    private int selectedYear;
    private int selectedMonth = 1;
    private int selectedDay = 1;
    private int animationStyle;
    private OnDatePickListener onDatePickListener;

    public DatePicker(Activity activity) {
        this(activity, YEAR_MONTH_DAY);
    }

    public DatePicker(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
        selectedYear = Calendar.getInstance().get(Calendar.YEAR);
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    public void setSelectedItem(int year, int month) {
        selectedYear = year;
        selectedMonth = month;
    }

    public void setSelectedItem(int year, int month, int day) {
        setSelectedItem(year, month);
        selectedDay = day;
    }

    public void setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        onDatePickListener = listener;
    }

    public void show() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout top = new LinearLayout(activity);
        TextView cancel = button("取消");
        TextView submit = button("确定");
        top.addView(cancel);
        top.addView(new View(activity), new LinearLayout.LayoutParams(0, 1, 1f));
        top.addView(submit);
        root.addView(top);
        LinearLayout wheels = new LinearLayout(activity);
        wheels.setGravity(Gravity.CENTER);
        final NumberPicker year = wheel(wheels, startYear, endYear, selectedYear);
        final NumberPicker month = wheel(wheels, 1, 12, selectedMonth);
        final NumberPicker day = mode == YEAR_MONTH_DAY ? wheel(wheels, 1, 31, selectedDay) : null;
        if (day != null) {
            NumberPicker.OnValueChangeListener fitDays = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.clear();
                    calendar.set(year.getValue(), month.getValue() - 1, 1);
                    day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                }
            };
            year.setOnValueChangedListener(fitDays);
            month.setOnValueChangedListener(fitDays);
            fitDays.onValueChange(month, 0, 0);
        }
        root.addView(wheels);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String y = String.valueOf(year.getValue());
                String m = String.format(Locale.US, "%02d", month.getValue());
                if (onDatePickListener instanceof OnYearMonthDayPickListener) {
                    ((OnYearMonthDayPickListener) onDatePickListener).onDatePicked(y, m,
                            String.format(Locale.US, "%02d", day.getValue()));
                } else if (onDatePickListener instanceof OnYearMonthPickListener) {
                    ((OnYearMonthPickListener) onDatePickListener).onDatePicked(y, m);
                }
            }
        });
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            if (animationStyle != 0) {
                window.setWindowAnimations(animationStyle);
            }
        }
        dialog.show();
    }

    private TextView button(String text) {
        TextView view = new TextView(activity);
        int padding = (int) (15 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setText(text);
        view.setTextSize(16);
        view.setTextColor(0xff0288ce);
        return view;
    }

    /**
     * Each wheel here is the platform NumberPicker, whereas AndroidPicker draws its own WheelView,
     * so the look and scrolling of the wheels differ from the library's.
     */
    private NumberPicker wheel(LinearLayout parent, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(activity);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(Math.max(min, Math.min(max, value)));
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        parent.addView(picker, params);
        return picker;
    }

    public interface OnDatePickListener {
    }

    public interface OnYearMonthPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month);
    }

    public interface OnYearMonthDayPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }
}
