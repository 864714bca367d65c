/*
 * Shows one day's plan taken from the intent, fetches that plan's actions from the server and
 * hands both to the player screen. onCreate fills the header views from detailInfo, sets up the
 * list and the loading overlay, then calls getData. getData refills the shared list field, which
 * LvAdapter reads by position and the start button passes on. The first load and the retry button
 * both show the loading state before calling getData, so the overlay moves from loading to
 * content, empty or error.
 */
package com.ixvovan.ecartoon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvovan.ecartoon.BaseActivity;
import com.ixvovan.ecartoon.DataRetrofit;
import com.ixvovan.ecartoon.MyApp;
import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.bean.ActionListBean;
import com.ixvovan.ecartoon.bean.PlanBean;
import com.ixvovan.ecartoon.customview.LoadingViewLayout;
import com.ixvovan.ecartoon.utils.MyUtils;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 当天课程详情：显示计划（"data" = PlanItem）和按计划 id 加载的动作列表；
 * “开始训练”带着 data 和 list（ArrayList<ActionListItem>）打开 PlayPlanActivity。
 */
public class CourseDetailActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private TextView tvSumTime;
    private LoadingViewLayout loadingView;
    private LvAdapter adapter;

    /**
     * Must arrive as the "data" extra, because onCreate and getData read its fields directly.
     */
    private PlanBean.PlanItem detailInfo;
    /**
     * Shared by the adapter, getData and the start button. The instance is never replaced, only
     * cleared and refilled, so the adapter keeps reading the same list.
     */
    private ArrayList<ActionListBean.ActionListItem> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        setTitle("课程详情");
        detailInfo = (PlanBean.PlanItem) getIntent().getSerializableExtra("data");

        ImageView image = (ImageView) findViewById(R.id.image);
        TextView tvCourse = (TextView) findViewById(R.id.tv_course);
        TextView tvTime = (TextView) findViewById(R.id.tv_time);
        TextView tvPlace = (TextView) findViewById(R.id.tv_place);
        TextView tvCount = (TextView) findViewById(R.id.tv_count);
        TextView tvMemo = (TextView) findViewById(R.id.tv_memo);
        tvSumTime = (TextView) findViewById(R.id.tv_sumtime);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // The image name is appended to a fixed picture base URL. DiskCacheStrategy.ALL caches
        // both the downloaded data and the decoded result.
        Glide.with(getApplicationContext())
                .load("http://www.app.example/picture/" + detailInfo.image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(image);
        tvCourse.setText(detailInfo.course);
        // For example, startTime 09:00 and endTime 10:00 give planDate followed by 09:00-10:00. A
        // null startTime adds nothing, and the dash is added only when endTime is non-empty, so no
        // lone dash appears.
        tvTime.setText(detailInfo.planDate + " " + (detailInfo.startTime == null ? "" : detailInfo.startTime)
                + (TextUtils.isEmpty(detailInfo.endTime) ? "" : "-" + detailInfo.endTime));
        // A null Place leaves the view blank with no label. An empty string is not null, so it
        // still shows the label prefix.
        tvPlace.setText(detailInfo.Place == null ? "" : "地点：" + detailInfo.Place);
        // 与 PlayPlanActivity 一致：为空按 1 次
        tvCount.setText("循环次数 " + (TextUtils.isEmpty(detailInfo.cycleCount) ? "1" : detailInfo.cycleCount) + "次");
        tvMemo.setText(detailInfo.memo);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LvAdapter();
        mRecyclerView.setAdapter(adapter);
        // Created after the adapter is attached, around mRecyclerView. The show* calls below
        // choose which state the user sees.
        loadingView = new LoadingViewLayout(this, mRecyclerView);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry puts the overlay back to loading before the request is sent again.
                loadingView.showLoading();
                getData();
            }
        });

        findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // list starts empty, so this also blocks starting while the first request is in
                // flight or has failed, not only when the server returned no actions.
                if (list.size() == 0) {
                    showToast("暂无训练动作");
                    return;
                }
                Intent intent = new Intent(CourseDetailActivity.this, PlayPlanActivity.class);
                intent.putExtra("data", detailInfo);
                // ArrayList is Serializable, so it goes as a serializable extra. Its items must
                // also be serializable for the intent to be delivered.
                intent.putExtra("list", list);
                startActivity(intent);
            }
        });

        loadingView.showLoading();
        getData();
    }

    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        // The uuid comes from the stored user info's message field. A missing plan id is sent as
        // an empty string rather than left out.
        params.put("uuid", MyApp.getInstance().getUserInfo().message);
        params.put("id", detailInfo.id == null ? "" : detailInfo.id);
        // The request runs on the io scheduler and results arrive on the main thread, so the
        // callbacks can touch views and the shared list.
        DataRetrofit.getService().findActionList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ActionListBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // After a failed request, any earlier list contents stay in place, but the
                        // overlay shows the error state whose button retries.
                        handleError(e);
                        loadingView.showError();
                    }

                    @Override
                    public void onNext(ActionListBean bean) {
                        if (bean.success) {
                            // Clearing and adding in place keeps the adapter's list reference
                            // valid. A null items field leaves the list empty.
                            list.clear();
                            if (bean.items != null) {
                                list.addAll(bean.items);
                            }
                            adapter.notifyDataSetChanged();
                            // For example, sumTime 90 becomes 90000 ms before formatting. A zero
                            // or negative total leaves the label's previous text untouched.
                            if (bean.sumTime > 0) {
                                // sumTime 为秒
                                tvSumTime.setText("总时长 " + MyUtils.stringForTime((int) (bean.sumTime * 1000)));
                            }
                            if (list.size() > 0) {
                                loadingView.showContentView();
                            } else {
                                loadingView.showEmptyNoImage();
                            }
                        } else {
                            // A reply with success false is passed to handleErrorStatus with the
                            // server's code and message.
                            loadingView.showError();
                            handleErrorStatus(bean.code, bean.message);
                        }
                    }
                });
    }

    /**
     * Builds one item_course_action row per entry in list, showing the action's name, image and a
     * detail line.
     */
    public class LvAdapter extends RecyclerView.Adapter<LvAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_course_action, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // item.action may be null. Rows are recycled, so the null branch clears the name and
            // image left over from a previous row.
            ActionListBean.ActionListItem item = list.get(position);
            if (item.action != null) {
                holder.tv_name.setText(item.action.name);
                Glide.with(getApplicationContext())
                        .load("http://www.app.example/picture/" + item.action.image)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.image);
            } else {
                holder.tv_name.setText("");
                holder.image.setImageDrawable(null);
            }
            // The item's own detail wins. If it is empty, the action's descr is used, and an empty
            // string if there is no action.
            holder.tv_detail.setText(!TextUtils.isEmpty(item.detail) ? item.detail
                    : (item.action != null ? item.action.descr : ""));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView image;
            TextView tv_name;
            TextView tv_detail;

            public ViewHolder(View itemView) {
                super(itemView);
                image = (ImageView) itemView.findViewById(R.id.image);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_detail = (TextView) itemView.findViewById(R.id.tv_detail);
            }
        }
    }
}
