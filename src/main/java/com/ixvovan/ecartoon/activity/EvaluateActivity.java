/*
 * Screen where the user rates an item on four star bars, writes a comment of at least 15
 * characters and attaches up to three photos before posting. onCreate binds the views, reads "id"
 * and "type" from the intent, wires the character counter and rating listeners, and calls getData,
 * which loads the item into detailInfo for initData to display and for submit to take its id from.
 * The photo paths live in listImages; both the gallery callback and onActivityResult replace that
 * list and redraw the three slots. submit checks the ratings and text, packs them as JSON, and
 * uploads them together with listImages.
 */
package com.ixvovan.ecartoon.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvovan.ecartoon.BaseActivity;
import com.ixvovan.ecartoon.DataRetrofit;
import com.ixvovan.ecartoon.EcartoonConstants;
import com.ixvovan.ecartoon.MyApp;
import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.bean.SignInfo;
import com.ixvovan.ecartoon.customview.LoadingViewLayout;
import com.ixvovan.ecartoon.customview.StarCountView;
import com.ixvovan.ecartoon.utils.UploadUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EvaluateActivity extends BaseActivity {

    @Bind(R.id.iv_top)
    ImageView ivTop;
    @Bind(R.id.image)
    ImageView image;
    @Bind(R.id.tv_clubName)
    TextView tvClubName;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_position)
    TextView tvPosition;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.starView)
    StarCountView starView;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.starView1)
    StarCountView starView1;
    @Bind(R.id.tv_status1)
    TextView tvStatus1;
    @Bind(R.id.starView2)
    StarCountView starView2;
    @Bind(R.id.tv_status2)
    TextView tvStatus2;
    @Bind(R.id.starView3)
    StarCountView starView3;
    @Bind(R.id.tv_status3)
    TextView tvStatus3;
    @Bind(R.id.et)
    EditText et;
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.iv_1)
    ImageView iv1;
    @Bind(R.id.iv_2)
    ImageView iv2;
    @Bind(R.id.iv_3)
    ImageView iv3;
    @Bind(R.id.sv)
    ScrollView sv;
    @Bind(R.id.ll_pf)
    LinearLayout ll_pf;


    /**
     * Set only when getData's response reports success; submit reads its id, so it stays null
     * until a successful load.
     */
    private SignInfo.SignInfoItem detailInfo;
    /**
     * Both come from the launching intent and are sent with getData; id is also forwarded to
     * EvaluateDetailActivity after a successful post.
     */
    private String id, type;

    /**
     * Wraps sv and switches it between loading, error and content states while getData runs.
     */
    private LoadingViewLayout loadingView;
    //存放返回的图片路径
    private ArrayList<String> listImages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        ButterKnife.bind(this);

        setTitle("我要点评");

        // Built before the first getData call so that showLoading and showError have a target; the
        // error button retries by showing loading and calling getData again.
        loadingView = new LoadingViewLayout(this, sv);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingView.showLoading();
                getData();
            }
        });
        loadingView.showLoading();

        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");

        // After every edit the counter shows the length of the whole text, e.g. typing "abc" shows
        // "3"; the length counts Java chars, so one Chinese character counts as one.
        et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvCount.setText(et.getText().toString().length() + "");
            }
        });
        // The rating listeners are attached before the request starts, so the bars respond while
        // the item is still loading.
        init();
        getData();
    }


    private void init() {
        // The overall bar shows its raw score, e.g. 4 stars gives "4星". If ll_pf is currently
        // GONE, a rating on this bar makes it visible.
        starView.setOnRatingListener(new StarCountView.OnRatingListener() {
            @Override
            public void onRating(Object bindObject, int RatingScore) {
                if (ll_pf.getVisibility() == View.GONE) {
                    ll_pf.setVisibility(View.VISIBLE);
                }
                tvStatus.setText(RatingScore + "星");
            }
        });
        // The device, environment and service bars show a word from getStatus instead of the
        // number.
        starView1.setOnRatingListener(new StarCountView.OnRatingListener() {
            @Override
            public void onRating(Object bindObject, int RatingScore) {
                tvStatus1.setText(getStatus(RatingScore));
            }
        });
        starView2.setOnRatingListener(new StarCountView.OnRatingListener() {
            @Override
            public void onRating(Object bindObject, int RatingScore) {
                tvStatus2.setText(getStatus(RatingScore));
            }
        });
        starView3.setOnRatingListener(new StarCountView.OnRatingListener() {
            @Override
            public void onRating(Object bindObject, int RatingScore) {
                tvStatus3.setText(getStatus(RatingScore));
            }
        });
    }

    /**
     * Maps 1 to 5 stars to a word from "差" up to "非常好". Any other score, including 0, falls
     * through the switch and returns an empty string, which clears the label.
     */
    private String getStatus(int RatingScore) {
        String status = "";
        switch (RatingScore) {
            case 1:
                status = "差";
                break;
            case 2:
                status = "一般";
                break;
            case 3:
                status = "好";
                break;
            case 4:
                status = "很好";
                break;
            case 5:
                status = "非常好";
                break;
        }
        return status;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_save, menu);
        // The menu entry is given the text "发表"; selecting it arrives in onOptionsItemSelected as
        // action_1.
        setToolBarRightText("发表");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // action_1 posts the review; every other item id goes to the superclass, so its own menu
        // handling is kept.
        boolean res = false;
        switch (item.getItemId()) {
            case R.id.action_1:
                submit();
                res = true;
                break;
            default:
                res = super.onOptionsItemSelected(item);
        }
        return res;
    }

    /**
     * Each star count is scaled to a score out of 100, e.g. 4 stars gives 80. A score of 0 means
     * that bar was never rated. The bars are checked in a fixed order and only the first missing
     * one is reported before returning.
     */
    private void submit() {
        int totalScore = starView.getSelectCount() * 20;
        int deviceScore = starView1.getSelectCount() * 20;
        int environmentScore = starView2.getSelectCount() * 20;
        int serviceScore = starView3.getSelectCount() * 20;
        if (totalScore == 0) {
            showToast("请选择总分");
            return;
        }
        if (deviceScore == 0) {
            showToast("请选择设备分");
            return;
        }
        if (environmentScore == 0) {
            showToast("请选择环境分");
            return;
        }
        if (serviceScore == 0) {
            showToast("请选择服务分");
            return;
        }
        // An empty text gets its own prompt. Otherwise fewer than 15 chars is rejected, e.g. 14
        // characters fails and 15 passes.
        String content = et.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入评价内容");
            return;
        }
        if (content.length() < 15) {
            showToast("评价内容不得少于15字");
            return;
        }
        // uuid travels as its own parameter, while the item id, the four scores and the text are
        // put into one JSON string under "jsons". Keys are sent exactly as written, including
        // "totailtyScore" and "evenScore".
        Map<String, String> params = new HashMap<>();
        params.put("uuid", MyApp.getInstance().getUserInfo().message);
        HashMap<String, String> jsonParams = new HashMap<>();
        jsonParams.put("id", detailInfo.id);
        jsonParams.put("totailtyScore", totalScore + "");
        jsonParams.put("evenScore", environmentScore + "");
        jsonParams.put("deviceScore", deviceScore + "");
        jsonParams.put("serviceScore", serviceScore + "");
        jsonParams.put("content", content);
        // Gson serializes the map into one JSON object whose values are all strings, e.g.
        // "deviceScore":"80".
        params.put("jsons", new Gson().toJson(jsonParams));
        UploadUtils upload = new UploadUtils();
        // The dialog shown here is removed in onFinish or onError.
        showProgressDialog();
        // listImages supplies the files to upload and may be empty when no photo was picked.
        upload.startUpload(303, params, listImages, new UploadUtils.OnUploadProcessListener() {


            @Override
            public void onUploadDone(String message) {
                // After a success the detail screen opens with the same id. A local
                // ACTION_NOTIFY_REFRESH_SIGN broadcast goes to receivers in this app, and finish
                // closes this form so Back does not return to it.
                showToast("点评成功");
                Intent intent = new Intent(EvaluateActivity.this, EvaluateDetailActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                LocalBroadcastManager.getInstance(EvaluateActivity.this).sendBroadcast(new Intent(EcartoonConstants.ACTION_NOTIFY_REFRESH_SIGN));
                finish();
            }

            @Override
            public void initUpload() {
            }

            @Override
            public void onError(Throwable t) {
                handleError(t);
                removeProgressDialog();
            }

            // The call is qualified with EvaluateActivity.this because this anonymous listener has
            // a method of the same signature; an unqualified call would invoke the listener method
            // itself and recurse.
            @Override
            public void handleErrorStatus(int errorCode, String message) {
                EvaluateActivity.this.handleErrorStatus(errorCode, message);
            }

            @Override
            public void onFinish() {
                removeProgressDialog();
            }


        });
    }

    /**
     * Requests the item by uuid, id and type. The call runs on an io thread and delivers results
     * on the main thread, which the callbacks need because they touch views.
     */
    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uuid", MyApp.getInstance().getUserInfo().message);
        params.put("id", id);
        params.put("type", type);
        DataRetrofit.getService().signInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SignInfo>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                        loadingView.showError();
                    }


                    @Override
                    public void onNext(SignInfo bean) {
                        // On success the content view is shown before initData fills it. On a
                        // failed response the error view appears, with its retry button, and the
                        // server's code and message are passed to handleErrorStatus.
                        if (bean.success) {
                            loadingView.showContentView();
                            detailInfo = bean.map;
                            initData();
                        } else {
                            loadingView.showError();
                            handleErrorStatus(bean.code, bean.message);
                        }
                    }
                });
    }

    /**
     * The same picture is loaded into both the header ivTop and image; DiskCacheStrategy.ALL keeps
     * both the source and the resized result on disk.
     */
    private void initData() {
        Glide.with(getApplicationContext()).load("http://www.photos.example/picture/" + detailInfo.image).diskCacheStrategy(DiskCacheStrategy.ALL).into(image);
        Glide.with(getApplicationContext()).load("http://www.photos.example/picture/" + detailInfo.image).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivTop);
        tvPosition.setText(detailInfo.address);
        tvName.setText(detailInfo.pname);
        tvClubName.setText(detailInfo.cname);
        tvTime.setText(detailInfo.signDate);
    }

    /**
     * Each slot has two states. A slot with a background is the add box and opens the gallery; a
     * slot without one shows a picked photo and opens the viewer.
     */
    @OnClick({R.id.iv_1, R.id.iv_2, R.id.iv_3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_1:
            case R.id.iv_2:
            case R.id.iv_3:
                // A slot with a background is the "add" box; otherwise it shows a picked photo
                if (view.getBackground() != null) {
                    // The gallery limits selection to maxSize photos, matching the three slots.
                    // Request code 1111 is also used for PhotoViewActivity, whose result comes
                    // back through onActivityResult.
                    int maxSize = 3;
                    GalleryFinal.openGalleryMuti(1111, maxSize, new GalleryFinal.OnHanlderResultCallback() {
                        @Override
                        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {

                            // A new gallery selection replaces the earlier one rather than adding
                            // to it.
                            listImages.clear();
                            for (PhotoInfo photo : resultList) {
                                listImages.add(photo.getPhotoPath());
                            }
                            // With no photos, iv1 turns back into the add box and the other two
                            // slots are emptied.
                            if (listImages.size() == 0) {
                                iv1.setImageDrawable(null);
                                iv1.setBackgroundResource(R.drawable.icon_addbox);
                                iv2.setImageDrawable(null);
                                iv2.setBackgroundDrawable(null);
                                iv3.setImageDrawable(null);
                                iv3.setBackgroundDrawable(null);
                            }

                            switch (listImages.size()) {
                                case 1:
                                    Glide.with(getApplicationContext()).load("file://" + listImages.get(0)).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv1);
                                    iv1.setBackgroundDrawable(null);
                                    iv2.setImageDrawable(null);
                                    iv2.setBackgroundResource(R.drawable.icon_addbox);
                                    iv3.setImageDrawable(null);
                                    iv3.setBackgroundDrawable(null);
                                    break;
                                case 2:
                                    Glide.with(getApplicationContext()).load("file://" + listImages.get(1)).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv2);
                                    Glide.with(getApplicationContext()).load("file://" + listImages.get(0)).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv1);
                                    iv1.setBackgroundDrawable(null);
                                    iv2.setBackgroundDrawable(null);
                                    iv3.setImageDrawable(null);
                                    iv3.setBackgroundResource(R.drawable.icon_addbox);
                                    break;
                                case 3:
                                    Glide.with(getApplicationContext()).load("file://" + listImages.get(2)).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv3);
                                    Glide.with(getApplicationContext()).load("file://" + listImages.get(1)).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv2);
                                    Glide.with(getApplicationContext()).load("file://" + listImages.get(0)).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv1);
                                    iv1.setBackgroundDrawable(null);
                                    iv2.setBackgroundDrawable(null);
                                    iv3.setBackgroundDrawable(null);
                                    break;
                            }
                        }

                        @Override
                        public void onHanlderFailure(int requestCode, String errorMsg) {

                        }
                    });
                } else {
                    // The viewer receives every path and always starts at index 0, whichever photo
                    // slot was tapped. "isDelete" is passed as true, and the scale-up animation
                    // starts from the centre of the tapped view.
                    Intent intent = new Intent(this, PhotoViewActivity.class);
                    intent.putExtra("urls", listImages);
                    intent.putExtra("position", 0);
                    intent.putExtra("isDelete",true);
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(view, view.getWidth() / 2, view.getHeight() / 2, 0, 0);
                    ActivityCompat.startActivityForResult(this, intent, 1111, options.toBundle());
                }
                break;
        }

    }

    /**
     * Only RESULT_OK results that carry data are handled. Request code 1111 here comes from
     * PhotoViewActivity, whose "list" extra carries the paths to keep. The slot redraw below
     * repeats the gallery callback's logic, so a change to one must be made to the other.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 1111:
                    listImages.clear();
                    ArrayList<String> list = data.getStringArrayListExtra("list");
                    listImages.addAll(list);
                    if (listImages.size() == 0) {
                        iv1.setImageDrawable(null);
                        iv1.setBackgroundResource(R.drawable.icon_addbox);
                        iv2.setImageDrawable(null);
                        iv2.setBackgroundDrawable(null);
                        iv3.setImageDrawable(null);
                        iv3.setBackgroundDrawable(null);
                    }
                    switch (listImages.size()) {
                        case 1:
                            Glide.with(getApplicationContext()).load("file://" + listImages.get(0)).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv1);
                            iv1.setBackgroundDrawable(null);
                            iv2.setImageDrawable(null);
                            iv2.setBackgroundResource(R.drawable.icon_addbox);
                            iv3.setImageDrawable(null);
                            iv3.setBackgroundDrawable(null);
                            break;
                        case 2:
                            Glide.with(getApplicationContext()).load("file://" + listImages.get(1)).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv2);
                            Glide.with(getApplicationContext()).load("file://" + listImages.get(0)).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv1);
                            iv1.setBackgroundDrawable(null);
                            iv2.setBackgroundDrawable(null);
                            iv3.setImageDrawable(null);
                            iv3.setBackgroundResource(R.drawable.icon_addbox);
                            break;
                        case 3:
                            Glide.with(getApplicationContext()).load("file://" + listImages.get(2)).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv3);
                            Glide.with(getApplicationContext()).load("file://" + listImages.get(1)).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv2);
                            Glide.with(getApplicationContext()).load("file://" + listImages.get(0)).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv1);
                            iv1.setBackgroundDrawable(null);
                            iv2.setBackgroundDrawable(null);
                            iv3.setBackgroundDrawable(null);
                            break;
                    }
                    break;
            }

        }
    }

}
