// Stand-in for AndroidPicker's cn.qqtheme.framework.picker.DatePicker: a year-month-day picker
// popup, here the framework's DatePickerDialog with 取消/确定 buttons. Reports the picked date as
// strings, month and day zero-padded to two digits.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker {

    public static final int YEAR_MONTH_DAY = 0;

    private Activity activity;
    private long rangeStart = Long.MIN_VALUE;
    private long rangeEnd = Long.MIN_VALUE;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private int submitTextColor;
    private int cancelTextColor;
    private int animationStyle;
    private OnDatePickListener onDatePickListener;

    /**
     * Only mode YEAR_MONTH_DAY is provided.
     */
    public DatePicker(Activity activity, int mode) {
        // The mode argument is never read, so every mode gives a year-month-day dialog.
        // AndroidPicker's DatePicker also has YEAR_MONTH and MONTH_DAY modes, which leave out the
        // day or the year. Here only an OnYearMonthDayPickListener is ever called back.
        this.activity = activity;
        Calendar calendar = Calendar.getInstance();
        selectedYear = calendar.get(Calendar.YEAR);
        selectedMonth = calendar.get(Calendar.MONTH) + 1;
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Allows 1 January of startYear to 31 December of endYear.
     */
    public void setRange(int startYear, int endYear) {
        setRangeStart(startYear, 1, 1);
        setRangeEnd(endYear, 12, 31);
    }

    public void setRangeStart(int startYear, int startMonth, int startDay) {
        rangeStart = millis(startYear, startMonth, startDay);
    }

    public void setRangeEnd(int endYear, int endMonth, int endDay) {
        rangeEnd = millis(endYear, endMonth, endDay + 1) - 1;
    }

    /**
     * The framework date picker draws its own text, so these colours are not used.
     */
    public void setTextColor(int textColorFocus, int textColorNormal) {
    }

    public void setSubmitTextColor(int submitTextColor) {
        this.submitTextColor = submitTextColor;
    }

    public void setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
    }

    /**
     * The framework date picker draws its own dividers, so this colour is not used.
     */
    public void setDividerColor(int dividerColor) {
    }

    /**
     * The framework dialog has no top line, so this colour is not used.
     */
    public void setTopLineColor(int topLineColor) {
    }

    /**
     * Month counts from 1.
     */
    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        onDatePickListener = listener;
    }

    public void setAnimationStyle(int animRes) {
        animationStyle = animRes;
    }

    public void show() {
        final DatePickerDialog dialog = new DatePickerDialog(activity, null, selectedYear, selectedMonth - 1, selectedDay);
        final android.widget.DatePicker datePicker = dialog.getDatePicker();
        if (rangeStart != Long.MIN_VALUE) {
            datePicker.setMinDate(rangeStart);
        }
        if (rangeEnd != Long.MIN_VALUE) {
            datePicker.setMaxDate(rangeEnd);
        }
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                datePicker.clearFocus();
                if (onDatePickListener instanceof OnYearMonthDayPickListener) {
                    ((OnYearMonthDayPickListener) onDatePickListener).onDatePicked(
                            String.valueOf(datePicker.getYear()),
                            String.format(Locale.US, "%02d", datePicker.getMonth() + 1),
                            String.format(Locale.US, "%02d", datePicker.getDayOfMonth()));
                }
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
            }
        });
        if (animationStyle != 0) {
            dialog.getWindow().setWindowAnimations(animationStyle);
        }
        dialog.show();
        if (submitTextColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(submitTextColor);
        }
        if (cancelTextColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(cancelTextColor);
        }
    }

    private static long millis(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis();
    }

    public interface OnDatePickListener {
    }

    public interface OnYearMonthDayPickListener extends OnDatePickListener {

        void onDatePicked(String year, String month, String day);
    }
}
