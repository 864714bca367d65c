/*
 * Collects two inputs for a plan: one of three options, picked by tapping its row, and a start
 * date that defaults to today and can be changed in a popup date picker. onViewClicked checks one
 * radio button, unchecks the other two and records the choice in purpose. getValue and
 * getStartDate let the caller read the choice and the date as strings. The view is inflated and
 * bound once, so later calls to onCreateView return the same view.
 */
package com.ixvovan.ecartoon.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.ixvovan.ecartoon.BaseFragment;
import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.utils.DateUtil;

import java.util.Calendar;

public class PlanWyFragment1 extends BaseFragment {
    /**
     * Index of the tapped option, 0 to 2; it starts at 0, the same option that getValue falls back
     * to.
     */
    public int purpose = 0;
    @Bind(R.id.cb_1)
    RadioButton cb_1;
    @Bind(R.id.layout_1)
    LinearLayout layout1;
    @Bind(R.id.cb_2)
    RadioButton cb_2;
    @Bind(R.id.layout_2)
    LinearLayout layout2;
    @Bind(R.id.cb_3)
    RadioButton cb_3;
    @Bind(R.id.layout_3)
    LinearLayout layout3;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.ll_date)
    LinearLayout llDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = mInflater.inflate(R.layout.fragment_plan_wy1, null);
            ButterKnife.bind(this, mView);
            initView();
        }
        return mView;
    }


    /**
     * Returns "1", "2" or "3" for the first checked button; with none checked it returns "1", so a
     * caller always gets an option.
     */
    public String getValue() {
        return cb_1.isChecked() ? "1" : cb_2.isChecked() ? "2" : cb_3.isChecked() ? "3" : "1";
    }

    /**
     * Returns the displayed text, so the format is today's date in DateUtil's format until a date
     * is picked, then year-month-day as joined below.
     */
    public String getStartDate() {
        return tvTime.getText().toString();
    }

    private void initView() {
        tvTime.setText(DateUtil.getCurrentDate(DateUtil.dateFormatYMD));
    }

    @OnClick({R.id.layout_1, R.id.layout_2, R.id.layout_3, R.id.ll_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Each option row unchecks the other two, keeping exactly one button checked and
            // purpose in step with it.
            case R.id.layout_1:
                cb_1.setChecked(true);
                cb_2.setChecked(false);
                cb_3.setChecked(false);
                purpose=0;
                break;
            case R.id.layout_2:
                cb_1.setChecked(false);
                cb_2.setChecked(true);
                cb_3.setChecked(false);
                purpose=1;
                break;
            case R.id.layout_3:
                cb_1.setChecked(false);
                cb_2.setChecked(false);
                cb_3.setChecked(true);
                purpose=2;
                break;
            case R.id.ll_date:
                DatePicker picker = new DatePicker(act, DatePicker.YEAR_MONTH_DAY);
                Calendar mCalendar = Calendar.getInstance();
                int year = mCalendar.get(Calendar.YEAR);
                // Calendar months count from 0, so 1 is added to get the month the picker expects;
                // for example March is 2 in Calendar and is passed as 3.
                int month = mCalendar.get(Calendar.MONTH) + 1;
                int day = mCalendar.get(Calendar.DAY_OF_MONTH);
                // Allows twenty years either side of the current year, so year Y gives Y-20 to
                // Y+20, and preselects today.
                picker.setRange(year - 20, year + 20);
                picker.setTextColor(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.gray_normal));
                picker.setSubmitTextColor(getResources().getColor(R.color.colorAccent));
                picker.setCancelTextColor(getResources().getColor(R.color.gray_normal));
                picker.setDividerColor(getResources().getColor(R.color.colorAccent));
                picker.setTopLineColor(getResources().getColor(R.color.colorAccent));
                picker.setSelectedItem(year, month, day);
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        // Overwrites the shown date; getStartDate reads this text, so no separate
                        // date field is kept.
                        tvTime.setText(year + "-" + month + "-" + day);
                    }
                });
                picker.setAnimationStyle(R.style.AnimBottom);
                picker.show();
                break;
        }
    }

}
