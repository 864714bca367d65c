package com.ixvovan.ecartoon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvovan.ecartoon.BaseActivity;
import com.ixvovan.ecartoon.DataRetrofit;
import com.ixvovan.ecartoon.MyApp;
import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.bean.ActiveList;
import com.ixvovan.ecartoon.bean.GetActive;
import com.ixvovan.ecartoon.customview.AutoButtonView;
import com.ixvovan.ecartoon.customview.LoadingViewLayout;
import com.ixvovan.ecartoon.utils.MyUtils;

import java.util.HashMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 挑战详情：按 "id" 加载一个挑战；“参加挑战”带着整条挑战打开 JoinChallengeActivity。
 * 从订单进入（isFromOrder）时不显示参加按钮。
 */
public class ChallengeDetailActivity extends BaseActivity {

    private ImageView image;
    private TextView tvName;
    private TextView tvGoal;
    private TextView tvMan;
    private TextView tvDate;
    private TextView tvTime;
    private TextView tvMoney;
    private TextView tvAward;
    private TextView tvJudge;
    private TextView tvCount;
    private TextView tvContent;
    private AutoButtonView btn;

    private LoadingViewLayout loadingView;
    private String id;
    private ActiveList.ActiveListItem detailInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_detail);
        // 购买流程页面：支付成功后由 MyApp.clearActivity() 一起关闭
        MyApp.getInstance().addActivity(this);
        setTitle("挑战详情");
        image = (ImageView) findViewById(R.id.image);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvGoal = (TextView) findViewById(R.id.tv_goal);
        tvMan = (TextView) findViewById(R.id.tv_man);
        tvDate = (TextView) findViewById(R.id.tv_date);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        tvAward = (TextView) findViewById(R.id.tv_award);
        tvJudge = (TextView) findViewById(R.id.tv_judge);
        tvCount = (TextView) findViewById(R.id.tv_count);
        tvContent = (TextView) findViewById(R.id.tv_content);
        btn = (AutoButtonView) findViewById(R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChallengeDetailActivity.this, JoinChallengeActivity.class);
                intent.putExtra("data", detailInfo);
                startActivity(intent);
            }
        });
        // 加载完成前不能参加
        btn.setVisibility(View.GONE);

        loadingView = new LoadingViewLayout(this, findViewById(R.id.sv));
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                getData();
            }
        });
        loadingView.showLoading();

        id = getIntent().getStringExtra("id");
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApp.getInstance().removeActivity(this);
    }

    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uuid", MyApp.getInstance().getUserInfo().message);
        params.put("id", id);
        DataRetrofit.getService().getActive(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetActive>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                        loadingView.showError();
                    }

                    @Override
                    public void onNext(GetActive bean) {
                        if (bean.success && bean.items != null) {
                            loadingView.showContentView();
                            detailInfo = bean.items;
                            initData();
                        } else {
                            loadingView.showError();
                            handleErrorStatus(bean.code, bean.message);
                        }
                    }
                });
    }

    private void initData() {
        Glide.with(getApplicationContext())
                .load("http://www.app-server.example/picture/" + detailInfo.image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(image);
        tvName.setText(detailInfo.name);
        tvGoal.setText(MyUtils.dealCategory(detailInfo));
        if (detailInfo.member != null) {
            tvMan.setText(detailInfo.member.name);
        } else if (detailInfo.institution != null) {
            tvMan.setText(detailInfo.institution.name);
        }
        tvDate.setText(detailInfo.startDate + " 至 " + detailInfo.endDate);
        if (!TextUtils.isEmpty(detailInfo.startTime)) {
            tvTime.setText(detailInfo.startTime + " 至 " + detailInfo.endTime);
        }
        tvMoney.setText(detailInfo.amerceMoney + "元");
        tvAward.setText(detailInfo.award);
        if (detailInfo.judges != null && detailInfo.judges.size() > 0) {
            StringBuilder judges = new StringBuilder();
            for (ActiveList.ActiveListItem.JudgeItem judge : detailInfo.judges) {
                if (judges.length() > 0) {
                    judges.append("、");
                }
                judges.append(judge.judgeName);
            }
            tvJudge.setText(judges.toString());
        }
        tvCount.setText(detailInfo.applyCount + "人参加");
        tvContent.setText(TextUtils.isEmpty(detailInfo.content) ? detailInfo.memo : detailInfo.content);
        if (!getIntent().getBooleanExtra("isFromOrder", false)) {
            btn.setVisibility(View.VISIBLE);
        }
    }
}
