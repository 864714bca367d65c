/*
 * Collects a new challenge from a form and uploads it together with its picture. All clicks go
 * through one listener to onViewClicked, which opens the photo dialog, the date picker, or the
 * target and award screens. onActivityResult stores those screens' results in fields. submit
 * checks the fields and text inputs, packs them as JSON under "jsons" next to the uuid, and
 * uploads the chosen image with them. Target and award can only be set through their result
 * screens, so submit sends nothing until both have returned.
 */
package com.ixvovan.ecartoon.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.qqtheme.framework.picker.DatePicker;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ixvovan.ecartoon.BaseActivity;
import com.ixvovan.ecartoon.EcartoonConstants;
import com.ixvovan.ecartoon.MyApp;
import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.bean.ActiveList;
import com.ixvovan.ecartoon.utils.DateUtil;
import com.ixvovan.ecartoon.utils.MyUtils;
import com.ixvovan.ecartoon.utils.UploadUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发起挑战：图片、名称、目标（ChallengeTargetActivity）、奖励（AwardActivity）、开始日期、挑战金、说明，
 * 用 UploadUtils 302 提交，成功后通知“我的挑战”刷新并关闭。
 */
public class CreatChallengeActivity extends BaseActivity {

    /**
     * Request codes that let onActivityResult tell the target screen's result from the award
     * screen's.
     */
    private static final int REQUEST_TARGET = 1;
    private static final int REQUEST_AWARD = 2;

    private ImageView ivImage;
    private EditText etName;
    private TextView tvTarget;
    private TextView tvAward;
    private TextView tvDate;
    private EditText etMoney;
    private EditText etContent;

    /**
     * Local path of the picked photo. Only the GalleryFinal callback sets it, and submit requires
     * it.
     */
    private String imagePath;
    /**
     * days, target and count all come from the target screen and are sent as days, target and
     * value. submit checks only target, so the other two are sent as whatever that screen
     * returned.
     */
    private String days;
    private String target;
    private String count;
    /**
     * Award text from the award screen, required by submit.
     */
    private String award;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creat_challenge);
        setTitle("发起挑战");
        ivImage = (ImageView) findViewById(R.id.iv_image);
        etName = (EditText) findViewById(R.id.et_name);
        tvTarget = (TextView) findViewById(R.id.tv_target);
        tvAward = (TextView) findViewById(R.id.tv_award);
        tvDate = (TextView) findViewById(R.id.tv_date);
        etMoney = (EditText) findViewById(R.id.et_money);
        etContent = (EditText) findViewById(R.id.et_content);
        // The start date defaults to today in DateUtil's YMD format, so the label holds a date
        // even if the picker is never opened.
        tvDate.setText(DateUtil.getCurrentDate(DateUtil.dateFormatYMD));

        // One shared listener sends each clickable view to onViewClicked, which branches on the
        // view id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        };
        ivImage.setOnClickListener(listener);
        findViewById(R.id.ll_target).setOnClickListener(listener);
        findViewById(R.id.ll_award).setOnClickListener(listener);
        findViewById(R.id.ll_date).setOnClickListener(listener);
        findViewById(R.id.btn).setOnClickListener(listener);
    }

    private void onViewClicked(View view) {
        // Ids not listed here do nothing.
        switch (view.getId()) {
            case R.id.iv_image:
                showPhotoDialog();
                break;
            case R.id.ll_target:
                startActivityForResult(new Intent(this, ChallengeTargetActivity.class), REQUEST_TARGET);
                break;
            case R.id.ll_award:
                startActivityForResult(new Intent(this, AwardActivity.class), REQUEST_AWARD);
                break;
            case R.id.ll_date:
                showDatePicker();
                break;
            case R.id.btn:
                submit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen or a result without data leaves the earlier values and labels
        // unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_TARGET:
                    days = data.getStringExtra("days");
                    target = data.getStringExtra("target");
                    count = data.getStringExtra("count");
                    // The inner class needs an outer ActiveList instance, hence new
                    // ActiveList().new. This throwaway item exists so MyUtils.dealCategory gets
                    // the same fields a listed challenge has, with count stored as value.
                    ActiveList.ActiveListItem item = new ActiveList().new ActiveListItem();
                    item.days = days;
                    item.target = target;
                    item.value = count;
                    tvTarget.setText(MyUtils.dealCategory(item));
                    break;
                case REQUEST_AWARD:
                    award = data.getStringExtra("award");
                    tvAward.setText(award);
                    break;
            }
        }
    }

    private void showDatePicker() {
        DatePicker picker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar months start at 0 and the picker's start at 1. For example, March is 2 from
        // Calendar and 3 here.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Years are limited to this year and next, and the range starts at today, so no past date
        // can be picked.
        picker.setRange(year, year + 1);
        picker.setRangeStart(year, month, day);
        picker.setTextColor(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.gray_normal));
        picker.setSubmitTextColor(getResources().getColor(R.color.colorAccent));
        picker.setCancelTextColor(getResources().getColor(R.color.gray_normal));
        picker.setDividerColor(getResources().getColor(R.color.colorAccent));
        picker.setTopLineColor(getResources().getColor(R.color.colorAccent));
        picker.setSelectedItem(year, month, day);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // Overwrites the default date text. submit reads the date from this TextView, not
                // from a field.
                tvDate.setText(year + "-" + month + "-" + day);
            }
        });
        picker.setAnimationStyle(R.style.AnimBottom);
        picker.show();
    }

    /**
     * 底部选择：拍照或相册，选中的图片显示在顶部
     */
    private void showPhotoDialog() {
        final Dialog dialog = new Dialog(this, R.style.DialogStyleBottom);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_choice_photo, null);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        TextView tv_camera = (TextView) contentView.findViewById(R.id.tv_1);
        TextView tv_gallery = (TextView) contentView.findViewById(R.id.tv_2);
        LinearLayout ll_cancel = (LinearLayout) contentView.findViewById(R.id.ll_cancel);
        // Window attributes are set after show() so the dialog sits at the bottom at full width.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // One callback serves both camera and gallery and ignores the request code. Only the first
        // photo is used, and an empty result keeps the previous image.
        final GalleryFinal.OnHanlderResultCallback callback = new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                if (resultList != null && resultList.size() > 0) {
                    imagePath = resultList.get(0).getPhotoPath();
                    Glide.with(getApplicationContext()).load(imagePath).into(ivImage);
                }
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
                showToast(errorMsg);
            }
        };
        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed before the camera or gallery opens. 1111 and 2222 are
                // passed to GalleryFinal as request codes.
                GalleryFinal.openCamera(1111, callback);
            }
        });
        tv_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                GalleryFinal.openGallerySingle(2222, callback);
            }
        });
        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void submit() {
        // Name and money are trimmed, so whitespace-only input counts as missing. The description
        // is sent untrimmed and may be empty.
        String name = etName.getText().toString().trim();
        String money = etMoney.getText().toString().trim();
        // Checks run in form order and stop at the first missing item, so only one toast is shown.
        if (TextUtils.isEmpty(imagePath)) {
            showToast("请选择挑战图片");
        } else if (TextUtils.isEmpty(name)) {
            showToast("请输入挑战名称");
        } else if (TextUtils.isEmpty(target)) {
            showToast("请设置挑战目标");
        } else if (TextUtils.isEmpty(award)) {
            showToast("请设置成功奖励");
        } else if (TextUtils.isEmpty(money)) {
            showToast("请输入挑战金");
        } else {
            // The outer params carry only the uuid. All form fields travel as one JSON string
            // under "jsons".
            Map<String, String> params = new HashMap<>();
            params.put("uuid", MyApp.getInstance().getUserInfo().message);
            Map<String, String> map = new HashMap<>();
            map.put("name", name);
            map.put("target", target);
            map.put("days", days);
            map.put("value", count);
            map.put("award", award);
            // Takes whichever date the label holds, the default or the picked one.
            map.put("startDate", tvDate.getText().toString());
            // Only emptiness is checked, so the amount is sent as typed.
            map.put("amerceMoney", money);
            map.put("content", etContent.getText().toString());
            params.put("jsons", new Gson().toJson(map));
            ArrayList<String> paths = new ArrayList<>();
            paths.add(imagePath);
            // The progress dialog is removed in onFinish or onError.
            showProgressDialog();
            new UploadUtils().startUpload(302, params, paths, new UploadUtils.OnUploadProcessListener() {
                @Override
                public void onUploadDone(String response) {
                    showToast("发起成功");
                    // The local broadcast lets any receiver registered for this action reload
                    // before this screen closes.
                    LocalBroadcastManager.getInstance(CreatChallengeActivity.this)
                            .sendBroadcast(new Intent(EcartoonConstants.ACTION_NOTIFY_REFRESH_MYCHALLENGE));
                    finish();
                }

                @Override
                public void initUpload() {

                }

                @Override
                public void onFinish() {
                    removeProgressDialog();
                }

                @Override
                public void handleErrorStatus(int status, String msg) {
                    // Qualified with CreatChallengeActivity.this because the listener's own method
                    // has the same name; a plain call would recurse.
                    CreatChallengeActivity.this.handleErrorStatus(status, msg);
                }

                @Override
                public void onError(Throwable e) {
                    // The error path removes the progress dialog itself and then reports the
                    // throwable.
                    removeProgressDialog();
                    handleError(e);
                }
            });
        }
    }
}
