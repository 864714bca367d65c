package com.ixvovan.ecartoon.customview.calendar;

/**
 * 日历格子点击，position 为格子在 getCalendarCells() 里的下标
 */
public interface AbOnItemClickListener {
    /**
     * position counts grid cells, so it differs from the day number.
     */
    void onClick(int position);
}
