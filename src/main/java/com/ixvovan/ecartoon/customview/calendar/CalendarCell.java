/*
 * Draws one day cell of a month grid from state set by its owner. setDate sets the date and month
 * flags and clears the record mark; setHasRecord and setCellSelected toggle the extra marks. Each
 * setter invalidates the view, so the next onDraw shows the change. Text colour follows a fixed
 * priority, and the record dot changes colour to stay visible on the selected circle.
 */
package com.ixvovan.ecartoon.customview.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * 日历的一格：画日期数字；选中时画实心圆，有记录时数字下画小圆点，非本月日期为浅灰
 */
public class CalendarCell extends View {

    private static final int COLOR_TEXT = 0xFF333333;
    private static final int COLOR_OTHER_MONTH = 0xFFCCCCCC;
    private static final int COLOR_ACCENT = 0xFFFF4401;
    private static final int COLOR_WHITE = 0xFFFFFFFF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int cellHeight;

    private int year;
    /** 1–12 */
    private int month;
    private int day;
    private boolean activeMonth;
    private boolean today;
    private boolean selected;
    private boolean hasRecord;

    public CalendarCell(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        // A fixed preferred height of 44 dp; the width comes from the parent.
        cellHeight = (int) (44 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        // Text uses scaledDensity, so it follows the user's font size setting while the cell
        // height stays in dp.
        paint.setTextSize(15 * getResources().getDisplayMetrics().scaledDensity);
    }

    void setDate(int year, int month, int day, boolean activeMonth, boolean today) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.activeMonth = activeMonth;
        this.today = today;
        // Clears the record mark so a cell given a new date does not keep the old date's dot;
        // callers must call setHasRecord after setDate.
        this.hasRecord = false;
        invalidate();
    }

    /**
     * 日期数字，不补零（"1".."31"）
     */
    public String getTextDateValue() {
        return String.valueOf(day);
    }

    /**
     * 是否属于当前显示的月份（前后月补位的格子为 false）
     */
    public boolean isActiveMonth() {
        return activeMonth;
    }

    /**
     * 标记这一天有记录（计划）
     */
    public void setHasRecord(boolean hasRecord) {
        this.hasRecord = hasRecord;
        invalidate();
    }

    void setCellSelected(boolean selected) {
        this.selected = selected;
        invalidate();
    }

    /**
     * "yyyy-M-d"
     */
    String getStrDate() {
        // Month and day are not zero-padded, so any string compared with this must use the same
        // unpadded form.
        return year + "-" + month + "-" + day;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize takes the parent's width for exact or at-most specs and the suggested
        // minimum otherwise. resolveSize keeps 44 dp unless the parent fixes or caps the height.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(cellHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The circle spans 80% of the shorter side; a 60×44 px cell gives a radius of 17.6 px.
        float radius = Math.min(getWidth(), getHeight()) / 2f * 0.8f;
        if (selected) {
            paint.setColor(COLOR_ACCENT);
            canvas.drawCircle(cx, cy, radius, paint);
        }
        // Selected comes first, so a selected other-month day shows white on the accent circle.
        // Today's colour shows only when the cell is neither selected nor from another month.
        int textColor;
        if (selected) {
            textColor = COLOR_WHITE;
        } else if (!activeMonth) {
            textColor = COLOR_OTHER_MONTH;
        } else if (today) {
            textColor = COLOR_ACCENT;
        } else {
            textColor = COLOR_TEXT;
        }
        paint.setColor(textColor);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Baseline that centres the glyphs vertically: ascent is negative, so subtracting the mean
        // of ascent and descent moves the text down by about half its height.
        float baseline = cy - (fm.ascent + fm.descent) / 2;
        canvas.drawText(getTextDateValue(), cx, baseline, paint);
        if (hasRecord) {
            paint.setColor(selected ? COLOR_WHITE : COLOR_ACCENT);
            // The dot sits 0.35 of the radius below the baseline, with a radius of a tenth of the
            // circle's. A radius of 17.6 gives a 1.76 px dot 6.16 px under the baseline.
            canvas.drawCircle(cx, baseline + radius * 0.35f, radius * 0.1f, paint);
        }
    }
}
