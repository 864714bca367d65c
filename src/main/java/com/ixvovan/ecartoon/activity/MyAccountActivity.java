package com.ixvovan.ecartoon.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvovan.ecartoon.BaseActivity;
import com.ixvovan.ecartoon.DataRetrofit;
import com.ixvovan.ecartoon.MyApp;
import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.bean.BaseBean;
import com.ixvovan.ecartoon.bean.LoginBean;
import com.ixvovan.ecartoon.customview.AutoButtonView;
import com.ixvovan.ecartoon.utils.AddressPickTask;
import com.ixvovan.ecartoon.utils.AppManager;
import com.ixvovan.ecartoon.utils.UploadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class MyAccountActivity extends BaseActivity {

    @Bind(R.id.iv_setting)
    AppCompatImageView iv_setting;
    @Bind(R.id.ll_setting_image)
    LinearLayout llSettingImage;
    @Bind(R.id.tv_nick)
    TextView tv_nick;
    @Bind(R.id.tv_phone)
    TextView tv_phone;
    @Bind(R.id.ll_setting_nick)
    LinearLayout llSettingNick;
    @Bind(R.id.ll_setting_phone)
    LinearLayout llSettingPhone;
    @Bind(R.id.ll_setting_password)
    LinearLayout llSettingPassword;
    @Bind(R.id.tv_area)
    TextView tv_area;
    @Bind(R.id.ll_setting_area)
    LinearLayout llSettingArea;
    @Bind(R.id.btn)
    AutoButtonView btn;

    /**
     * Latest nickname returned by the nickname screen; it stays null if only the avatar changed,
     * and is sent back as the "name" extra.
     */
    private String name;
    /**
     * Local path of the last cropped avatar; it is set before the upload finishes, so it holds the
     * picked path even if the upload later fails.
     */
    private String protraitPath;
    /**
     * Used as the request codes for startActivityForResult, so the two values must differ for
     * onActivityResult to tell the results apart.
     */
    private final int TYPE_NAME = 0;
    private final int TYPE_PHONE = 1;
    /**
     * Set only by a nickname result or a finished avatar upload; area and phone changes leave it
     * false, so the caller gets no result for those.
     */
    private boolean isNeedRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myaccount);
        ButterKnife.bind(this);
        setTitle("个人信息");
        // Mirrors onKeyDown so the toolbar arrow and the hardware back key return the same result.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNeedRefresh) {
                    Intent data = new Intent();
                    data.putExtra("name", name);
                    data.putExtra("path", protraitPath == null ? null : "file://" + protraitPath);
                    setResult(RESULT_OK, data);
                }
                finish();
            }
        });

        LoginBean userdata = MyApp.getInstance().getUserInfo();
        tv_nick.setText(userdata.name);
        // An unverified number (mobileValid 0) shows a prompt and keeps the row clickable; a
        // verified one shows the number and disables the row so it cannot be changed here.
        if (userdata.mobileValid == 0) {
            tv_phone.setText("点击验证手机");
        } else {
            tv_phone.setText(userdata.mobilephone);
            llSettingPhone.setEnabled(false);
        }
        Glide.with(getApplicationContext()).load("http://images.example/picture/" + userdata.image).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_setting);
        // Joins the three parts with spaces; changeArea rebuilds the label the same way after a
        // save.
        tv_area.setText(userdata.province + " " + userdata.city + " " + userdata.county);
    }

    /**
     * Six ids share this handler, and the same six receive a listener in the view binder.
     */
    @OnClick({R.id.ll_setting_image, R.id.ll_setting_nick, R.id.ll_setting_password, R.id.ll_setting_phone, R.id.btn, R.id.ll_setting_area})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_setting_image:
                showPhotoDialog();
                break;
            case R.id.ll_setting_nick:
                startActivityForResult(new Intent(this, SettingNickActivity.class), TYPE_NAME);
                break;
            case R.id.ll_setting_password:
                startActivity(SettingPwdActivity.class);
                break;
            case R.id.ll_setting_phone:
                startActivityForResult(new Intent(this, SettingPhoneActivity.class), TYPE_PHONE);
                break;
            case R.id.ll_setting_area:
                showArea();
                break;
            case R.id.btn:
                // Clearing loginFlag and finishing all activities before opening LoginActivity
                // leaves the login screen as the only one in the stack.
                MyApp.getInstance().getPou().setInt("loginFlag", 0);
                AppManager.getAppManager().finishAllActivity();
                startActivity(LoginActivity.class);
                // The push account unbind and the chat logout run after the screen change, and
                // their callbacks ignore both success and failure.
                PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
                    @Override
                    public void onSuccess(String s) {
                    }

                    @Override
                    public void onFailed(String s, String s1) {
                    }
                });
                final YWIMKit mIMKit = MyApp.getInstance().getmIMKit();
                IYWLoginService loginService = mIMKit.getLoginService();
                loginService.logout(new IWxCallback() {

                    @Override
                    public void onProgress(int i) {

                    }

                    @Override
                    public void onSuccess(Object... result) {

                    }

                    @Override
                    public void onError(int errCode, String description) {

                    }
                });
                break;
        }
    }

    /**
     * Opens a province, city and county picker that starts at the user's saved area and saves the
     * choice through changeArea.
     */
    private void showArea() {
        AddressPickTask task = new AddressPickTask(this);
        task.setHideProvince(false);
        task.setHideCounty(false);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                showToast("数据初始化失败");
            }

            @Override
            public void onAddressPicked(final Province province, final City city, final County county) {
                changeArea(province.getAreaName(), city.getAreaName(), county.getAreaName());
            }
        });
        LoginBean userdata = MyApp.getInstance().getUserInfo();
        // Only the province is checked; when it is empty the picker starts at a fixed default
        // province, city and county instead.
        if (TextUtils.isEmpty(userdata.province)) {
            task.execute("湖北省", "武汉市", "江岸区");
        } else {
            task.execute(userdata.province, userdata.city, userdata.county);
        }
    }

    /**
     * Saves the area for the user identified by the uuid kept in the login info's message field,
     * then updates the cached user info and the label.
     */
    private void changeArea(final String province, final String city, final String county) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uuid", MyApp.getInstance().getUserInfo().message);
        params.put("province", province);
        params.put("city", city);
        params.put("county", county);
        DataRetrofit.getService().saveArea(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgressDialog();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    // The dialog is removed in both onCompleted and onError, because the stream
                    // ends with exactly one of them.
                    @Override
                    public void onCompleted() {
                        removeProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        removeProgressDialog();
                        handleError(e);
                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        // The cached user info is changed only after the server accepts the area,
                        // so the picker's next start point matches what was saved.
                        if (bean.success) {
                            MyApp.getInstance().getUserInfo().province = province;
                            MyApp.getInstance().getUserInfo().city = city;
                            MyApp.getInstance().getUserInfo().county = county;
                            tv_area.setText(province + " " + city + " " + county);
                        } else {
                            handleErrorStatus(bean.code, bean.message);
                        }
                    }
                });
    }

    /**
     * Results for nickname and phone arrive here; a cancelled screen or missing data is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case TYPE_NAME:
                    isNeedRefresh = true;
                    name = data.getStringExtra("name");
                    tv_nick.setText(data.getStringExtra("name"));
                    break;
                case TYPE_PHONE:
                    // A phone result with no "phone" extra leaves the label and the row's enabled
                    // state unchanged.
                    if (data.getStringExtra("phone") != null) {
                        tv_phone.setText(data.getStringExtra("phone"));
                        // Once a number is returned it counts as verified, matching onCreate's
                        // handling of a verified phone.
                        llSettingPhone.setEnabled(false);
                    }
                    break;
            }
        }
    }

    /**
     * Bottom-sheet dialog that offers the camera, the gallery or cancel; both photo paths end in a
     * crop and then uploadImage.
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
        // The window is pinned to the bottom at full width and content height, so it slides in as
        // a sheet rather than a centred box.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first so it is not left showing behind the camera or
                // gallery screen.
                dialog.dismiss();
                GalleryFinal.openCamera(1111, new GalleryFinal.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                        // Only the first photo is cropped; the camera flow uses request codes 1111
                        // and 1112, and the gallery flow uses 2222 and 2223.
                        GalleryFinal.openCrop(1112, resultList.get(0).getPhotoPath(), new GalleryFinal.OnHanlderResultCallback() {
                            @Override
                            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                                // The cropped file path is remembered for the back result and then
                                // uploaded.
                                protraitPath = resultList.get(0).getPhotoPath();
                                uploadImage(resultList.get(0).getPhotoPath());
                            }

                            @Override
                            public void onHanlderFailure(int requestCode, String errorMsg) {

                            }
                        });
                    }

                    @Override
                    public void onHanlderFailure(int requestCode, String errorMsg) {

                    }
                });
            }
        });
        tv_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                GalleryFinal.openGallerySingle(2222, new GalleryFinal.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                        GalleryFinal.openCrop(2223, resultList.get(0).getPhotoPath(), new GalleryFinal.OnHanlderResultCallback() {
                            @Override
                            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                                protraitPath = resultList.get(0).getPhotoPath();
                                uploadImage(resultList.get(0).getPhotoPath());
                            }

                            @Override
                            public void onHanlderFailure(int requestCode, String errorMsg) {

                            }
                        });
                    }

                    @Override
                    public void onHanlderFailure(int requestCode, String errorMsg) {

                    }
                });
            }
        });
        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Uploads a single image with the user's uuid as a form field; the progress dialog opened here
     * is closed by onFinish or onError.
     */
    private void uploadImage(final String path) {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", MyApp.getInstance().getUserInfo().message);
        UploadUtils upload = new UploadUtils();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        showProgressDialog();
        upload.startUpload(300, params, paths, new UploadUtils.OnUploadProcessListener() {
            @Override
            public void onUploadDone(String message) {
                showToast("修改头像成功！");
                isNeedRefresh = true;
                Glide.with(getApplicationContext()).load(path).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_setting);
            }

            @Override
            public void initUpload() {

            }

            @Override
            public void onError(Throwable e) {
                handleError(e);
                removeProgressDialog();
            }

            // Server status errors are passed on to the activity's own handler, which the upload
            // listener's method of the same name would otherwise hide.
            @Override
            public void handleErrorStatus(int stauts, String message) {
                MyAccountActivity.this.handleErrorStatus(stauts, message);
            }

            @Override
            public void onFinish() {
                removeProgressDialog();
            }
        });
    }

    /**
     * The back key is handled in full here, never passed to super, so the result is set before
     * finish(); other keys take the default path.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isNeedRefresh) {
                Intent data = new Intent();
                data.putExtra("name", name);
                data.putExtra("path", protraitPath == null ? null : "file://" + protraitPath);
                setResult(RESULT_OK, data);
            }
            finish();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
}
