/*
 * Shows one evaluation, fetched by the id passed in the launching intent, and lets the user delete
 * or share it. onCreate wraps llAll in a loading view and calls getData. A successful load stores
 * detailInfo and fills the views through initData; a failure shows the error state, whose button
 * retries getData. The delete menu item and the share button both read detailInfo, so they depend
 * on a completed load. Tapping a review photo opens PhotoViewActivity with the list of photo URLs
 * and the index of the tapped photo.
 */
package com.ixvovan.ecartoon.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvovan.ecartoon.BaseActivity;
import com.ixvovan.ecartoon.DataRetrofit;
import com.ixvovan.ecartoon.MyApp;
import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.bean.BaseBean;
import com.ixvovan.ecartoon.bean.EvaluateDetailBean;
import com.ixvovan.ecartoon.customview.AutoButtonView;
import com.ixvovan.ecartoon.customview.CircleImageView;
import com.ixvovan.ecartoon.customview.LoadingViewLayout;
import com.ixvovan.ecartoon.customview.ScaleImageView;
import com.ixvovan.ecartoon.customview.StarView;
import com.ixvovan.ecartoon.utils.MyUtils;
import com.ixvovan.ecartoon.utils.ShareUtils;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class EvaluateDetailActivity extends BaseActivity {


    @Bind(R.id.iv_top)
    ImageView ivTop;
    @Bind(R.id.image)
    ImageView image;
    @Bind(R.id.tv_clubName)
    TextView tvClubName;
    @Bind(R.id.ratingbar)
    StarView ratingbar;
    @Bind(R.id.tv_pj)
    TextView tvPj;
    @Bind(R.id.tv_position)
    TextView tvPosition;
    @Bind(R.id.iv)
    CircleImageView iv;
    @Bind(R.id.tv_pj_name)
    TextView tvPjName;
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_dsc)
    TextView tvDsc;
    @Bind(R.id.iv_1)
    ScaleImageView iv1;
    @Bind(R.id.iv_2)
    ScaleImageView iv2;
    @Bind(R.id.iv_3)
    ScaleImageView iv3;
    @Bind(R.id.ll_image)
    LinearLayout llImage;
    @Bind(R.id.btn)
    AutoButtonView btn;
    @Bind(R.id.ll_all)
    LinearLayout llAll;
    /**
     * Evaluation id read from the intent's "id" extra. It is sent on every getData call, including
     * retries.
     */
    private String id;
    /**
     * Null until a load succeeds, and replaced on each later successful retry.
     */
    private EvaluateDetailBean.EvaluateDetail detailInfo;
    private LoadingViewLayout loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_detail);
        ButterKnife.bind(this);
        setTitle("点评详情");
        // The loading view takes over llAll and switches it between the loading, error and content
        // states.
        loadingView = new LoadingViewLayout(this, llAll);
        loadingView.setErrorButtonClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The retry handler shows the loading state again before refetching, because
                // getData does not change that state until a result arrives.
                loadingView.showLoading();
                getData();
            }
        });
        loadingView.showLoading();
        // The id must be read before the first getData call, which puts it into the request.
        id = getIntent().getStringExtra("id");
        getData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // 加载menu文件到布局
        getMenuInflater().inflate(R.menu.menu_delete, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean result = true;
        switch (item.getItemId())
        {
            // action_1 comes from menu_delete, inflated in onCreateOptionsMenu. Every other item
            // falls through to the superclass so its handling still runs.
            case R.id.action_1:
                delete();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Needs detailInfo, which is set only after getData succeeds; before then the delete menu item
     * does nothing.
     */
    private void delete()
    {
        if (detailInfo == null)
        {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The user's uuid is taken from the message field of the stored user info.
        params.put("uuid", MyApp.getInstance().getUserInfo().message);
        params.put("id", detailInfo.id);
        // doOnSubscribe shows the progress dialog when the request starts. Both onCompleted and
        // onError remove it, so it closes on either outcome.
        DataRetrofit.getService().deleteEvaluate(params).subscribeOn(Schedulers.io()).doOnSubscribe(new Action0()
        {
            @Override
            public void call()
            {
                showProgressDialog();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean>()
        {
            @Override
            public void onCompleted()
            {
                removeProgressDialog();
            }

            @Override
            public void onError(Throwable e)
            {
                removeProgressDialog();
                handleError(e);
            }

            @Override
            public void onNext(BaseBean data)
            {
                if (data.success)
                {
                    showToast("删除成功");
                    // RESULT_OK tells the calling screen that the evaluation is gone before this
                    // screen closes.
                    setResult(RESULT_OK);
                    finish();
                }
                else
                {
                    // A response with success false is reported through its code and message, and
                    // the screen stays open.
                    handleErrorStatus(data.code, data.message);
                }
            }
        });
    }

    /**
     * Requests the evaluation for id on the io scheduler and delivers the result on the main
     * thread, where views may be touched. A network error and a response with success false both
     * end in the error state, so the retry button covers either case.
     */
    private void getData()
    {
        HashMap<String, String> params = new HashMap<>();
        params.put("uuid", MyApp.getInstance().getUserInfo().message);
        params.put("id", id);
        DataRetrofit.getService().getEvaluateDetail(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<EvaluateDetailBean>()
        {
            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {
                handleError(e);
                loadingView.showError();
            }

            @Override
            public void onNext(EvaluateDetailBean evaluateDetailBean)
            {
                if (evaluateDetailBean.success)
                {
                    loadingView.showContentView();
                    // detailInfo is set before initData runs, because initData reads every shown
                    // value from it.
                    detailInfo = evaluateDetailBean.evaluateDetail;
                    initData();
                }
                else
                {
                    loadingView.showError();
                    handleErrorStatus(evaluateDetailBean.code, evaluateDetailBean.message);
                }
            }
        });
    }

    private void initData()
    {
        // The club image fills both the small image and the header, each built by prefixing the
        // server's picture path.
        Glide.with(getApplicationContext()).load("http://app-host.example/picture/" + detailInfo.cimage).diskCacheStrategy(DiskCacheStrategy.ALL).into(image);
        Glide.with(getApplicationContext()).load("http://app-host.example/picture/" + detailInfo.cimage).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivTop);
        tvPosition.setText("地址：" + detailInfo.address);
        tvClubName.setText(detailInfo.cname);
        tvPj.setText("设备" + MyUtils.get5Scroe(detailInfo.deviceScore) + "; 环境" + MyUtils.get5Scroe(detailInfo.evenScore) + "; 服务" + MyUtils.get5Scroe(detailInfo
                .serviceScore));
        // totalScore is turned into text, parsed as a float and divided by 20, so a score of 90
        // gives a mark of 4.5.
        ratingbar.setMark((Float.parseFloat(detailInfo.totalScore + "") / 20));
        // The reviewer's avatar falls back to image_no when loading fails.
        Glide.with(getApplicationContext()).load("http://app-host.example/picture/" + detailInfo.image).error(R.drawable.image_no).diskCacheStrategy(DiskCacheStrategy
                .ALL).into(iv);
        tvPjName.setText(detailInfo.name);
        tvCount.setText("健身" + detailInfo.signNum + "次");
        tvTime.setText(detailInfo.EVAL_TIME);
        tvDsc.setText(detailInfo.EVAL_CONTENT);
        // The photo row is hidden only when all three photos are empty. Otherwise all three slots
        // are loaded, whether or not each has a photo.
        if (TextUtils.isEmpty(detailInfo.image1) && TextUtils.isEmpty(detailInfo.image2) && TextUtils.isEmpty(detailInfo.image3))
        {
            llImage.setVisibility(View.GONE);
        }
        else
        {
            llImage.setVisibility(View.VISIBLE);
            Glide.with(getApplicationContext()).load("http://app-host.example/picture/" + detailInfo.image1).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv1);
            Glide.with(getApplicationContext()).load("http://app-host.example/picture/" + detailInfo.image2).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv2);
            Glide.with(getApplicationContext()).load("http://app-host.example/picture/" + detailInfo.image3).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv3);
            // The list holds only the non-empty images, so each slot passes its image's index in
            // the list: if image1 is empty and image2 is set, iv2 passes 0.
            final ArrayList<String> picturesurl = new ArrayList<>();
            if (!TextUtils.isEmpty(detailInfo.image1))
                picturesurl.add("http://app-host.example/picture/" + detailInfo.image1);
            if (!TextUtils.isEmpty(detailInfo.image2))
                picturesurl.add("http://app-host.example/picture/" + detailInfo.image2);
            if (!TextUtils.isEmpty(detailInfo.image3))
                picturesurl.add("http://app-host.example/picture/" + detailInfo.image3);
            if (!TextUtils.isEmpty(detailInfo.image1))
            {
                // Only slots with a photo get a click listener, so tapping an empty slot does
                // nothing.
                iv1.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        gotoImage(picturesurl, 0, v);
                    }
                });
            }
            if (!TextUtils.isEmpty(detailInfo.image2))
            {
                iv2.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        gotoImage(picturesurl, TextUtils.isEmpty(detailInfo.image1) ? 0 : 1, v);
                    }
                });
            }
            if (!TextUtils.isEmpty(detailInfo.image3))
            {
                iv3.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // image3 is always the last entry when present, so its index is the list
                        // size minus one: 2 with all three photos, and 0 with only image3.
                        gotoImage(picturesurl, picturesurl.size() - 1, v);
                    }
                });
            }
        }
    }

    /**
     * Passes the whole URL list together with the start index, so the viewer can page through
     * every photo from the tapped one onward.
     */
    private void gotoImage(ArrayList<String> urls, int position, View v)
    {
        Intent intent = new Intent(this, PhotoViewActivity.class);
        intent.putExtra("urls", urls);
        intent.putExtra("position", position);
        // The viewer scales up from the centre of the tapped view, starting from zero size.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(v, v.getWidth() / 2, v.getHeight() / 2, 0, 0);
        ActivityCompat.startActivity(this, intent, options.toBundle());
    }

    /**
     * Opens the share dialog with a link built from the evaluation id and a title naming the club.
     * The summary repeats the three scores and then the evaluation text.
     */
    @OnClick(R.id.btn)
    public void onViewClicked()
    {
        // The share image is image1 when it is present and an empty string otherwise. image2 and
        // image3 are not used here.
        String url = "";
        if (!TextUtils.isEmpty(detailInfo.image1))
            url = "http://app-host.example/picture/" + detailInfo.image1;
        ShareUtils.showShareDialog(this, "http://app-host.example/mshare45!evaluate.asp?id=" + detailInfo.id, "分享【" + detailInfo.cname + "】的评价", url, "设备" + MyUtils.get5Scroe(detailInfo
                .deviceScore) + "; 环境" + MyUtils.get5Scroe(detailInfo.evenScore) + "; 服务" + MyUtils.get5Scroe(detailInfo.serviceScore) + "; " + detailInfo
                .EVAL_CONTENT);
    }
}
