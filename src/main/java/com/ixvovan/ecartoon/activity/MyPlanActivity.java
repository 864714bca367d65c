/*
 * Shows a month calendar of the user's plans and the plan for the chosen day. onCreate binds the
 * views and calls initCalendarView, which builds the month labels, wires the day-click and
 * month-arrow handlers and loads the current month. Each month change runs resetCalendar, which
 * rebuilds the calendar from currentMonthIndex, and then getPlan, whose response replaces planList
 * and marks matching day cells. The day-click handler and getPlan share planList, date and
 * currentMonth, so a tap only finds plans of the last month loaded.
 */
package com.ixvovan.ecartoon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvovan.ecartoon.BaseActivity;
import com.ixvovan.ecartoon.DataRetrofit;
import com.ixvovan.ecartoon.MyApp;
import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.bean.PlanBean;
import com.ixvovan.ecartoon.customview.calendar.AbOnItemClickListener;
import com.ixvovan.ecartoon.customview.calendar.CalendarCell;
import com.ixvovan.ecartoon.customview.calendar.CalendarView;
import com.ixvovan.ecartoon.utils.DateUtil;
import com.ixvovan.ecartoon.utils.MyUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class MyPlanActivity extends BaseActivity {

    @Bind(R.id.leftBtn)
    ImageButton leftBtn;
    @Bind(R.id.monthText)
    TextView monthText;
    @Bind(R.id.rightBtn)
    ImageButton rightBtn;
    @Bind(R.id.layout02)
    LinearLayout layout02;
    @Bind(R.id.layout01)
    LinearLayout layout01;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.ll_name)
    LinearLayout llName;
    @Bind(R.id.tv_detail)
    TextView tvDetail;
    @Bind(R.id.ll_detail)
    LinearLayout llDetail;
    @Bind(R.id.tv_no)
    TextView tvNo;
    private CalendarView mCalendarView = null;
    /**
     * Labels in "yyyy-MM" form for each month from 20 years before the current year to 20 years
     * after, 492 entries in order.
     */
    private List<String> monthList = null;
    /**
     * Position of the shown month in monthList; the arrow handlers keep it between 0 and
     * monthList.size() - 1.
     */
    private int currentMonthIndex = 0;
    /**
     * Always the entry at currentMonthIndex once resetCalendar has run; getPlan compares each
     * plan's year and month against it.
     */
    private String currentMonth = null;// 月//
    /**
     * Selected day, converted to the DateUtil.dateFormatYMD form so it compares directly with
     * PlanItem.planDate.
     */
    protected String date;
    /**
     * Plans from the last successful response; null before one arrives or when a response carries
     * no items.
     */
    List<PlanBean.PlanItem> planList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myplan);
        // Must come before initCalendarView, which uses layout01, monthText and the other bound
        // fields right away.
        ButterKnife.bind(this);
        setTitle("健身计划");
        initCalendarView();
    }

    /** The month's plan request in flight: a newer month and onDestroy unsubscribe it. */
    private Subscription subscription;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the pending request so its callbacks cannot update this activity's views after it
        // is destroyed.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    private void initCalendarView() {
        mCalendarView = new CalendarView(this);
        layout01.addView(mCalendarView);
        mCalendarView.setOnItemClickListener(new AbOnItemClickListener() {
            // Searches planList linearly; the first item whose planDate equals the day wins, so
            // when two plans share a date only the first is shown.
            public void onClick(int postion) {
                date = mCalendarView.getStrDateAtPosition(postion);
                date = DateUtil.getStringByFormat(date, "yyyy-M-d", DateUtil.dateFormatYMD);
                boolean has = false;
                PlanBean.PlanItem planItem = null;
                if (planList != null) {
                    for (PlanBean.PlanItem item : planList) {
                        if (date.equals(item.planDate)) {
                            has = true;
                            planItem = item;
                            break;
                        }
                    }
                }
                // Copied to a final local so the anonymous listener below can capture it.
                final PlanBean.PlanItem finalPlanItem = planItem;
                if (has) {
                    llName.setVisibility(View.VISIBLE);
                    llDetail.setVisibility(View.VISIBLE);
                    tvNo.setVisibility(View.GONE);
                    tvName.setText(planItem.course);
                    tvDetail.setText(planItem.memo);

                    // Replaced on every tap that finds a plan, so it opens the plan being shown;
                    // when no plan is found, llName is hidden rather than having its listener
                    // cleared.
                    llName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MyPlanActivity.this, CourseDetailActivity.class);
                            intent.putExtra("data", finalPlanItem);
                            startActivity(intent);
                        }
                    });
                } else {
                    llName.setVisibility(View.GONE);
                    llDetail.setVisibility(View.GONE);
                    tvNo.setVisibility(View.VISIBLE);
                }

            }
        });
        Calendar calendar = Calendar.getInstance();
        monthList = new ArrayList<String>();
        int curYear = calendar.get(Calendar.YEAR);
        int curMonth = calendar.get(Calendar.MONTH) + 1;
        // With YearSize 20, the first loop covers curYear-20 through curYear-1 (240 entries). The
        // current year then fills indexes 240 to 251, and the last loop adds curYear+1 through
        // curYear+20.
        int preYear = curYear - 1;
        int nextYear = curYear + 1;
        int YearSize = 20;
        for (int i = 0; i < YearSize; i++){
            for (int j = 1; j <= 12; j++){
                monthList.add((preYear - (YearSize - i - 1)) + "-" + MyUtils.addZero_2(String.valueOf(j)));
            }
        }
        for (int i = 1; i <= 12; i++){
            monthList.add(curYear + "-" + MyUtils.addZero_2(String.valueOf(i)));
        }
        for (int i = 0; i < YearSize; i++){
            for (int j = 1; j <= 12; j++){
                monthList.add((nextYear + i) + "-" + MyUtils.addZero_2(String.valueOf(j)));
            }
        }
        // Today's month within the current-year block: for March, 3 + 240 - 1 = 242, which is the
        // entry "curYear-03".
        currentMonthIndex = curMonth + 12 * YearSize - 1;
        currentMonth = monthList.get(currentMonthIndex);
        monthText.setText(currentMonth);
        // 上个月
        leftBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Steps back one month and undoes the step if it would go below index 0.
                // resetCalendar must run before getPlan because it moves currentMonth to the new
                // index.
                currentMonthIndex--;
                if (currentMonthIndex >= 0) {
                    resetCalendar();
                    getPlan(currentMonth);
                }else{
                    currentMonthIndex++;
                }
            }
        });
        // 下个月
        rightBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Mirrors the left arrow, bounded by the last index, 491.
                currentMonthIndex++;
                if (currentMonthIndex < monthList.size()){
                    resetCalendar();
                    getPlan(currentMonth);
                }else{
                    currentMonthIndex--;
                }
            }
        });
        if (date == null) {
            date = currentMonth;
        }
        // Takes the calendar's own selected day and converts it from "yyyy-M-d", so the response
        // handler can fill the panel for that day.
        date = mCalendarView.getCalSelected();
        date = DateUtil.getStringByFormat(date, "yyyy-M-d", DateUtil.dateFormatYMD);
        getPlan(currentMonth);
    }

    /**
     * Splits the label into year and month and rebuilds the calendar from the first day of that
     * month. For a label ending "-03", MONTH is set to 2, because Calendar counts months from 0.
     */
    private void resetCalendar() {
        currentMonth = monthList.get(currentMonthIndex);
        monthText.setText(currentMonth);
        String[] yearmonth = currentMonth.split("-");
        Calendar cal_select = Calendar.getInstance();
        cal_select.set(Calendar.YEAR, Integer.parseInt(yearmonth[0]));
        cal_select.set(Calendar.MONTH, Integer.parseInt(yearmonth[1]) - 1);
        cal_select.set(Calendar.DAY_OF_MONTH, 1);
        mCalendarView.rebuildCalendar(cal_select);
    }

    /**
     * Loads the plans for the month given as "yyyy-MM", sent as that month's first day, and marks
     * the matching calendar cells. An earlier month's request still running is dropped, so its
     * late answer cannot replace this month's plans.
     */
    private void getPlan(String planDate) {
        // Sends the month as its first day, so "yyyy-03" becomes "yyyy-03-01"; uuid is the message
        // field of the app's stored user info.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uuid", MyApp.getInstance().getUserInfo().message);
        params.put("type", "1");
        params.put("planDate", planDate + "-01");
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // doOnSubscribe comes after subscribeOn, so showProgressDialog runs on the thread that
        // calls getPlan, the main thread here. The request itself runs on the io scheduler, and
        // results are delivered on the main thread.
        subscription = DataRetrofit.getService().getMyPlan(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgressDialog();
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PlanBean>() {
                    @Override
                    public void onCompleted() {
                        removeProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both terminal paths close the dialog; errors then go to handleError.
                        removeProgressDialog();
                        handleError(e);
                    }

                    @Override
                    public void onNext(PlanBean bean) {
                        if (bean.success) {
                            planList = bean.items;
                            ArrayList<CalendarCell> ccs = mCalendarView.getCalendarCells();
                            // begin turns on at the first cell showing "1", and index counts cells
                            // from there until more than 31 have passed. Leading cells from the
                            // previous month, such as "30" and "31", come before that "1" and stay
                            // unmarked. The isActiveMonth check below is also required for a
                            // match.
                            boolean begin = false;
                            int index = 0;
                            for (final CalendarCell calendarCell : ccs) {
                                if ("1".equals(calendarCell.getTextDateValue())) {
                                    begin = true;
                                }
                                if (begin) {
                                    index++;
                                }
                                if (index > 31) {
                                    begin = false;
                                }
                                if (planList != null) {
                                    for (final PlanBean.PlanItem citem : planList) {
                                        if (citem == null || citem.planDate == null || "".equals(citem.planDate)) {
                                            continue;
                                        }
                                        // A day of "05" becomes "5" to match the cell text, while
                                        // the month stays as sent. So "yyyy-03-05" marks cell "5"
                                        // only when currentMonth is "yyyy-03".
                                        String[] dds = citem.planDate.split("-");
                                        String year = dds[0];
                                        String month = dds[1];
                                        String dd = dds[2];
                                        if (dd.length() > 1 && dd.startsWith("0")) {
                                            dd = dd.substring(1);
                                        }

                                        if (calendarCell.isActiveMonth() && begin && calendarCell.getTextDateValue().equals(dd)
                                                && currentMonth.equals(year + "-" + month)) {
                                            calendarCell.setHasRecord(true);
                                            // If this plan is on the selected day, its panel is
                                            // filled now, so that day's plan appears without a tap
                                            // once the month loads.
                                            if (date.equals(citem.planDate)) {
                                                llName.setVisibility(View.VISIBLE);
                                                llDetail.setVisibility(View.VISIBLE);
                                                tvNo.setVisibility(View.GONE);
                                                tvName.setText(citem.course);
                                                tvDetail.setText(citem.memo);
                                                llName.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Intent intent = new Intent(MyPlanActivity.this,
                                                                CourseDetailActivity.class);
                                                        intent.putExtra("data", citem);
                                                        startActivity(intent);
                                                    }
                                                });
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // An unsuccessful response passes its code and message to
                            // handleErrorStatus and leaves planList as it was.
                            handleErrorStatus(bean.code, bean.message);
                        }
                    }
                });
    }


}
