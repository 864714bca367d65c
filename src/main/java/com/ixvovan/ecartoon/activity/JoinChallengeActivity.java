/*
 * Lets the user join a challenge passed in the Intent under "data". The screen shows the
 * challenge's image, name, creator name, goal text and penalty amount, and lets the user pick a
 * start date. For targets other than "D" it also asks for the current weight. Pressing the button
 * packs these into a ProductInfo and opens SubmitOrderActivity with share text and a share
 * picture. The activity registers with the app in onCreate and unregisters in onDestroy, and both
 * init and the click handler read detailInfo.
 */
package com.ixvovan.ecartoon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvovan.ecartoon.BaseActivity;
import com.ixvovan.ecartoon.MyApp;
import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.bean.ActiveList;
import com.ixvovan.ecartoon.bean.ProductInfo;
import com.ixvovan.ecartoon.customview.AutoButtonView;
import com.ixvovan.ecartoon.utils.DateUtil;
import com.ixvovan.ecartoon.utils.MyUtils;

import java.util.Calendar;

public class JoinChallengeActivity extends BaseActivity {

    @Bind(R.id.image)
    ImageView image;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_goal)
    TextView tvGoal;
    @Bind(R.id.tv_man)
    TextView tvMan;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.ll_date)
    LinearLayout llDate;
    @Bind(R.id.ll_weight)
    LinearLayout ll_weight;
    @Bind(R.id.et_weight)
    EditText etWeight;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.tv_tip)
    TextView tv_tip;
    @Bind(R.id.btn)
    AutoButtonView btn;
    /**
     * Challenge from the launching Intent, set in init. Its target decides whether weight is asked
     * for, and its id, name, image and amerceMoney feed the order.
     */
    private ActiveList.ActiveListItem detailInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_challenge);
        // Registered with the app object here and removed again in onDestroy, so the pair must
        // stay together.
        MyApp.getInstance().addActivity(this);
        ButterKnife.bind(this);
        setTitle("参加挑战");
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApp.getInstance().removeActivity(this);
    }

    private void init() {
        // The start date defaults to today in DateUtil's year-month-day format until the picker
        // replaces it.
        tvTime.setText(DateUtil.getCurrentDate(DateUtil.dateFormatYMD));
        detailInfo = (ActiveList.ActiveListItem) getIntent().getSerializableExtra("data");
        Glide.with(getApplicationContext())
                .load("http://www.app-server.example/picture/" + detailInfo.image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(image);
        tvName.setText(detailInfo.name);
        tvMan.setText(detailInfo.member.name);
        tvGoal.setText(MyUtils.dealCategory(detailInfo));
        // The penalty is shown with the yuan suffix, e.g. "50" shows as "50元".
        tvMoney.setText(detailInfo.amerceMoney + "元");
        // Target "D" hides the weight row and shows the second tip; any other value, null
        // included, shows the row and the first tip.
        if ("D".equals(detailInfo.target)) {
            ll_weight.setVisibility(View.GONE);
            tv_tip.setText(getString(R.string.tip_join_challenge2));
        } else {
            ll_weight.setVisibility(View.VISIBLE);
            tv_tip.setText(getString(R.string.tip_join_challenge1));
        }
    }

    @OnClick({R.id.ll_date, R.id.btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_date:
                DatePicker picker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                // Calendar months count from zero, so one is added to give the 1-12 month passed
                // to setSelectedItem, e.g. March is 2 + 1 = 3.
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // The year wheel spans 20 years on either side of the current year.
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
                        // The picked parts are joined with hyphens and replace the start date;
                        // this text later becomes productInfo.startTime.
                        tvTime.setText(year + "-" + month + "-" + day);
                    }

                });
                // 动画
                picker.setAnimationStyle(R.style.AnimBottom);
                picker.show();
                break;
            case R.id.btn:
                String weight = etWeight.getText().toString();
                // For target "D" the weight is sent as "0" whatever was typed; otherwise an empty
                // field shows a toast and returns before any order is built.
                if ("D".equals(detailInfo.target)) {
                    weight = "0";
                } else {
                    if (TextUtils.isEmpty(weight)) {
                        showToast("请输入当前体重");
                        return;
                    }
                }
                ProductInfo productInfo = new ProductInfo();
                // A null id becomes the text "null".
                productInfo.id = detailInfo.id + "";
                productInfo.name = detailInfo.name;
                productInfo.weight = weight;
                productInfo.startTime = tvTime.getText().toString();
                // amerceMoney is parsed as a double; text that is not a number throws
                // NumberFormatException here.
                productInfo.cost = Double.parseDouble(detailInfo.amerceMoney);

                Intent intent = new Intent(this, SubmitOrderActivity.class);
                intent.putExtra("data", productInfo);
                intent.putExtra("productType", "2");
                intent.putExtra("shareTitle", "【乐动健身】张三健身专家系统为您私人定制健身计划");
                // The share picture reuses the same server path as the image loaded in init.
                intent.putExtra("sharePic", "http://www.app-server.example/picture/" + detailInfo.image);
                intent.putExtra("shareContent", "我正在使用张三健身专家系统为我定制的健身计划，邀请你来和我一起来运动吧！");
                startActivity(intent);
                break;
        }

    }
}
