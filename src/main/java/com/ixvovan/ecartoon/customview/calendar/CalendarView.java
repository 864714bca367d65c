/*
 * Builds a month grid of a weekday header plus 42 clickable day cells once in init, then
 * rebuildCalendar relabels those same cells for whichever month is shown. The selected date is
 * kept as a "yyyy-M-d" string, so it survives month changes: rebuildCalendar and select both mark
 * a cell selected by comparing its date string with that field. A click selects the cell's date
 * first and then reports the cell's grid index to the listener. The index can be mapped back to a
 * date with getStrDateAtPosition.
 */
package com.ixvovan.ecartoon.customview.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 月历：一行星期（日 … 六）加 6 行 × 7 格。月初前、月末后用上月、下月的日期补满。
 * 默认选中今天；点一格选中它并回调其下标。日期字符串均为 "yyyy-M-d"
 */
public class CalendarView extends LinearLayout {

    /**
     * Header labels in Sunday-first order; rebuildCalendar's alignment to Sunday depends on this
     * order.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * Six rows of seven always fit a month: at most 6 leading days plus 31 days is 37, which is no
     * more than 42.
     */
    private static final int ROWS = 6;

    /**
     * Row-major list of all 42 cells: index = row * 7 + column, the same order rebuildCalendar
     * fills dates in.
     */
    private final ArrayList<CalendarCell> cells = new ArrayList<CalendarCell>();
    private AbOnItemClickListener onItemClickListener;
    /** 选中日期 "yyyy-M-d" */
    private String selected;

    public CalendarView(Context context) {
        super(context);
        init();
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Runs once from each constructor; the cells made here are reused for every month, never
     * recreated.
     */
    private void init() {
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout header = new LinearLayout(getContext());
        header.setOrientation(HORIZONTAL);
        for (String w : WEEK) {
            TextView tv = new TextView(getContext());
            tv.setText(w);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(0xFF999999);
            tv.setTextSize(13);
            // Zero width with weight 1 gives the seven labels equal shares of the row; the height
            // is 32dp converted to pixels.
            header.addView(tv, new LayoutParams(0, (int) (32 * density), 1));
        }
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        for (int r = 0; r < ROWS; r++) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            for (int c = 0; c < 7; c++) {
                final CalendarCell cell = new CalendarCell(getContext());
                // Captured per cell so the listener gets the fixed grid index, e.g. row 2, column
                // 3 gives 17, whatever date the cell shows now.
                final int position = r * 7 + c;
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selection is updated before the listener runs, so getCalSelected inside
                        // the callback already returns the clicked date; clicking a grey
                        // neighbouring-month cell selects it without switching months.
                        select(cell.getStrDate());
                        if (onItemClickListener != null) {
                            onItemClickListener.onClick(position);
                        }
                    }
                });
                cells.add(cell);
                row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // Today is both the default selection and the month first shown, so the first rebuild
        // highlights today's cell.
        Calendar today = Calendar.getInstance();
        selected = format(today);
        rebuildCalendar(today);
    }

    public void setOnItemClickListener(AbOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 第 position 格的日期 "yyyy-M-d"
     */
    public String getStrDateAtPosition(int position) {
        return cells.get(position).getStrDate();
    }

    /**
     * 选中的日期 "yyyy-M-d"
     */
    public String getCalSelected() {
        return selected;
    }

    /**
     * 改为显示 calendar 所在的月份，选中日期不变
     */
    public void rebuildCalendar(Calendar calendar) {
        // Works on a clone, so the caller's Calendar is not moved by the day stepping below.
        Calendar c = (Calendar) calendar.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        // Cells whose month differs from this one belong to the previous or next month; only the
        // month field is compared, which is enough because 42 days cannot wrap around a whole
        // year.
        int activeMonth = c.get(Calendar.MONTH);
        // 退到月初所在那一周的星期日
        c.add(Calendar.DAY_OF_MONTH, -(c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        // Computed once per rebuild so that every cell is compared against the same "today"
        // string.
        String today = format(Calendar.getInstance());
        for (CalendarCell cell : cells) {
            String date = format(c);
            // Month is passed 1-based (Calendar.MONTH is 0-based); the last two arguments flag the
            // active month and today.
            cell.setDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                    c.get(Calendar.MONTH) == activeMonth, date.equals(today));
            // Selection is kept by string, so a selected date that is not among these 42 days
            // simply leaves no cell marked.
            cell.setCellSelected(date.equals(selected));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    public ArrayList<CalendarCell> getCalendarCells() {
        return cells;
    }

    /**
     * Clears every other cell's mark while setting the new one, so at most one cell with that date
     * string is marked.
     */
    private void select(String date) {
        selected = date;
        for (CalendarCell cell : cells) {
            cell.setCellSelected(cell.getStrDate().equals(date));
        }
    }

    /**
     * Month and day are not zero-padded; every date compared in this class goes through this one
     * format, so the strings match.
     */
    private static String format(Calendar c) {
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }
}
