/*
 * Fills a read-only detail screen from the ActiveListItem passed in the intent. Each view is set
 * once in onCreate. The status icon and text come from the numeric result, the goal text from
 * MyUtils.dealCategory, and the owner line from member or, failing that, institution.
 */
package com.ixvovan.ecartoon.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvovan.ecartoon.BaseActivity;
import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.bean.ActiveList;
import com.ixvovan.ecartoon.utils.MyUtils;

/**
 * 我参加的挑战详情：显示传入的 "data"（ActiveListItem）及本人的结果、体重、订单号，不再请求服务器。
 */
public class MyChallengeDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mychallenge_detail);
        setTitle("挑战详情");
        // The item must be present, because every line below reads its fields directly.
        ActiveList.ActiveListItem item = (ActiveList.ActiveListItem) getIntent().getSerializableExtra("data");

        ImageView image = (ImageView) findViewById(R.id.image);
        ImageView ivStatus = (ImageView) findViewById(R.id.iv_status);
        TextView tvName = (TextView) findViewById(R.id.tv_name);
        TextView tvStatus = (TextView) findViewById(R.id.tv_status);
        TextView tvGoal = (TextView) findViewById(R.id.tv_goal);
        TextView tvMan = (TextView) findViewById(R.id.tv_man);
        TextView tvDate = (TextView) findViewById(R.id.tv_date);
        TextView tvWeight = (TextView) findViewById(R.id.tv_weight);
        TextView tvMoney = (TextView) findViewById(R.id.tv_money);
        TextView tvAward = (TextView) findViewById(R.id.tv_award);
        TextView tvPayNo = (TextView) findViewById(R.id.tv_pay_no);
        TextView tvContent = (TextView) findViewById(R.id.tv_content);

        Glide.with(getApplicationContext())
                .load("http://www.app.example/picture/" + item.image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(image);
        tvName.setText(item.name);
        // result values 0 to 3 map to ongoing, success, failure and ended. Any other value leaves
        // the status icon and text as the layout defines them.
        if (item.result == 0) {
            ivStatus.setImageResource(R.drawable.icon_challenge_ongoing);
            tvStatus.setText("正在进行");
        } else if (item.result == 1) {
            ivStatus.setImageResource(R.drawable.icon_challenge_successful);
            tvStatus.setText("挑战成功");
        } else if (item.result == 2) {
            ivStatus.setImageResource(R.drawable.icon_challenge_failure);
            tvStatus.setText("挑战失败");
        } else if (item.result == 3) {
            ivStatus.setImageResource(R.drawable.icon_challenge_ended);
            tvStatus.setText("挑战结束");
        }
        tvGoal.setText(MyUtils.dealCategory(item));
        // The member name takes precedence. If neither member nor institution is set, tvMan keeps
        // its layout text.
        if (item.member != null) {
            tvMan.setText(item.member.name);
        } else if (item.institution != null) {
            tvMan.setText(item.institution.name);
        }
        tvDate.setText(item.startDate + " 至 " + item.endDate);
        // 健身次数类挑战不记体重
        if ("D".equals(item.target)) {
            ((View) tvWeight.getParent()).setVisibility(View.GONE);
        } else {
            // For example, weight 70 and lastWeight 68 give the initial 70kg text followed by the
            // recent 68kg part. A null weight still prints the unit, and the recent part appears
            // only when lastWeight is non-empty.
            String weight = "初始 " + (item.weight == null ? "" : item.weight) + "kg";
            if (!TextUtils.isEmpty(item.lastWeight)) {
                weight = weight + "，最近 " + item.lastWeight + "kg";
            }
            tvWeight.setText(weight);
        }
        tvMoney.setText(item.amerceMoney + "元");
        tvAward.setText(item.award);
        tvPayNo.setText(item.payNo);
        // Falls back to memo when content is null or empty.
        tvContent.setText(TextUtils.isEmpty(item.content) ? item.memo : item.content);
    }
}
