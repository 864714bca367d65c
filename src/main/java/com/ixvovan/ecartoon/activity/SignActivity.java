/*
 * Lets a logged-in user scan a club QR code, look up their orders there, pick one and submit a
 * sign-in with location and, if needed, a face photo. onResume runs the scanner while the scan
 * panel is visible; onScanQRCodeSuccess checks the text and calls getData, whose success hides the
 * scan panel, shows the sign-in panel and fills signInfo and signItemList. tv_choose opens
 * chooseSign to change clickPosition, and btn_config calls sign, which uploads the order and photo
 * and then shows one of two result dialogs. Those four fields are the state that links each step
 * to the next.
 */
package com.ixvovan.ecartoon.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvovan.ecartoon.BaseActivity;
import com.ixvovan.ecartoon.DataRetrofit;
import com.ixvovan.ecartoon.MyApp;
import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.bean.BaseBean;
import com.ixvovan.ecartoon.bean.LoginBean;
import com.ixvovan.ecartoon.bean.SignBean;
import com.ixvovan.ecartoon.customview.AutoButtonView;
import com.ixvovan.ecartoon.customview.CircleImageView;
import com.ixvovan.ecartoon.utils.AppManager;
import com.ixvovan.ecartoon.utils.BeepManager;
import com.ixvovan.ecartoon.utils.DateUtil;
import com.ixvovan.ecartoon.utils.ShareUtils;
import com.ixvovan.ecartoon.utils.UploadUtils;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Implements QRCodeView.Delegate so the ZXing view reports decode results and camera errors to
 * this activity.
 */
public class SignActivity extends BaseActivity implements QRCodeView.Delegate {

    @Bind(R.id.iv)
    CircleImageView iv;//头像
    @Bind(R.id.zxingview)
    ZXingView mQRCodeView;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_count)
    TextView tv_count;
    @Bind(R.id.tv_tip)
    TextView tv_tip;
    @Bind(R.id.rl_scan)
    RelativeLayout rl_scan;
    @Bind(R.id.iv_place)
    ImageView iv_place;
    @Bind(R.id.tv_clubname)
    TextView tv_clubname;
    @Bind(R.id.tv_dsc)
    TextView tv_dsc;
    @Bind(R.id.tv_choose)
    TextView tv_choose;
    @Bind(R.id.tv_date)
    TextView tv_date;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_tip_down)
    TextView tv_tip_down;
    @Bind(R.id.tv_tip1)
    TextView tv_tip1;
    @Bind(R.id.tv_tip2)
    TextView tv_tip2;
    @Bind(R.id.iv_head)
    ImageView iv_head;
    @Bind(R.id.fl_head)
    FrameLayout fl_head;
    @Bind(R.id.ll_id)
    LinearLayout ll_id;
    @Bind(R.id.btn_cancel)
    AutoButtonView btn_cancel;
    @Bind(R.id.btn_config)
    AutoButtonView btn_config;
    @Bind(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @Bind(R.id.ll_qiandao)
    LinearLayout ll_qiandao;

    private BeepManager beepManager;
    /**
     * Index into signItemList of the order that sign() will submit; it starts at 0, so with no
     * choice made the first order returned by getData is used.
     */
    private int clickPosition = 0;
    /**
     * Pending selection inside the choose dialog. It is copied into clickPosition only when btn_dialog_ok
     * is tapped, so closing the dialog discards it.
     */
    private int pendingPosition = 0;
    /**
     * Starts empty and is replaced only by a non-empty list from getData, so a non-empty list
     * means a lookup succeeded.
     */
    private List<SignBean.SignItem> signItemList = new ArrayList<>();
    /**
     * Last successful getData response; sign() reads its headPortrait and clubID.
     */
    private SignBean signInfo;
    /**
     * Local path of a cropped face photo picked in this session; non-empty means it will be
     * uploaded and the sign-in counts as the first one.
     */
    private String protraitPath;

    /**
     * Fills the header from the cached login info and loads the map image; the scanner itself
     * starts in onResume, not here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        ButterKnife.bind(this);

        setTitle("签到");

        LoginBean info = MyApp.getInstance().getUserInfo();
        tv_name.setText(info.name);
        // Appending "" turns the int count into a string, because setText with a bare int would
        // treat it as a resource id.
        tv_count.setText(info.signCount + "");
        Glide.with(getApplicationContext()).load("http://www.gymcard.example/picture/" + info.image).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv);
        beepManager = new BeepManager(SignActivity.this);

        // The static-map resource string takes one "longitude,latitude" argument, e.g. 116.4 and
        // 39.9 give "116.4,39.9".
        String url = getString(R.string.baidu_static, MyApp.getInstance().longitude + "," + MyApp.getInstance().latitude);
        Glide.with(getApplicationContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_place);
    }

    /**
     * Runs on every return to the foreground, so a camera released in onStop is reopened here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        RxPermissions rxPermissions = RxPermissions.getInstance(this);
        if (rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            // After a successful lookup rl_scan is GONE, so returning to the screen does not
            // restart the camera over the sign-in panel.
            if (rl_scan.getVisibility() == View.VISIBLE) {
                mQRCodeView.setDelegate(this);
                mQRCodeView.startCamera();
                mQRCodeView.showScanRect();
                mQRCodeView.startSpot();
                beepManager.updatePrefs();
            }
        } else {
            // Without coarse location the coordinates sent with the scan would be meaningless, so
            // the dialog's button closes the screen.
            showGpsDialog(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }, null);
        }
    }

    /**
     * Releases the camera and beep resources when the screen is hidden; onResume acquires them
     * again while scanning is still pending.
     */
    @Override
    protected void onStop() {
        mQRCodeView.stopCamera();
        beepManager.close();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mQRCodeView.onDestroy();// 销毁二维码扫描控件
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    /**
     * Called by the ZXing view with the decoded text of each code it reads.
     */
    @Override
    public void onScanQRCodeSuccess(String result) {
        beepManager.playBeepSoundAndVibrate();
        // startSpot resumes decoding so a code that is rejected or fails on the server can be
        // scanned again; a successful lookup then stops the camera in getData.
        mQRCodeView.startSpot();
        // Both markers must be present; the "app=ecatoon" check keeps QR codes meant for other
        // apps from reaching the server.
        if (!result.contains("id=") || !result.contains("app=ecatoon")) {
            showToast("非有效二维码，无法解析");
        } else {
            // Takes everything after the first "id=", e.g. "app=ecatoon&id=42" gives "42".
            String id = result.substring(result.indexOf("id=") + 3, result.length());
            getData(id);
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        KLog.e("打开相机出错");
    }


    /**
     * Asks the server for the user's orders at the scanned club and, on success, switches the
     * screen from scanning to the sign-in panel.
     */
    private void getData(final String id) {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", MyApp.getInstance().getUserInfo().message);
        Map<String, String> map = new HashMap<>();
        map.put("cid", id);
        map.put("signLng", MyApp.getInstance().longitude + "");
        map.put("signLat", MyApp.getInstance().latitude + "");
        // The body has the user's uuid plus a "jsons" field holding cid, signLng and signLat as
        // one JSON string; HashMap gives no fixed key order in that string.
        params.put("jsons", new Gson().toJson(map));
        DataRetrofit.getService().findOrder(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgressDialog();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SignBean>() {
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
                    public void onNext(SignBean bean) {
                        // A response with success false is an application-level failure: it goes
                        // to handleErrorStatus and leaves the scanner shown.
                        if (bean.success) {
                            // Stopping the camera here, before hiding rl_scan, releases it right
                            // after the first good result.
                            mQRCodeView.stopCamera();
                            rl_scan.setVisibility(View.GONE);
                            ll_qiandao.setVisibility(View.VISIBLE);
                            tv_date.setText(DateUtil.getCurrentDate(DateUtil.dateFormatYMD));
                            tv_time.setText("签到时间 " + DateUtil.getCurrentDate(DateUtil.dateFormatHM));
                            tv_clubname.setText(bean.clubName);
                            signInfo = bean;
                            // With no items the list keeps its earlier value and tv_dsc stays
                            // unchanged, so tv_choose and btn_config then show the no-order
                            // dialog.
                            if (bean.items != null && bean.items.size() > 0) {
                                tv_dsc.setText("商品： " + bean.items.get(0).NAME);
                                signItemList = bean.items;
                            }

                            // A photo can be picked only when the server has none on file; fl_head
                            // gets no listener when a portrait already exists.
                            if (TextUtils.isEmpty(bean.headPortrait)) {
                                fl_head.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showPhotoDialog();
                                    }
                                });
                            } else {
                                // An existing portrait is only shown, and the tip views switch to
                                // the same "photo present" state the crop callbacks set.
                                Glide.with(getApplicationContext()).load("http://www.gymcard.example/picture/" + bean.headPortrait).error(R.drawable.image_no).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_head);
                                tv_tip_down.setVisibility(View.VISIBLE);
                                tv_tip1.setVisibility(View.GONE);
                                tv_tip2.setVisibility(View.VISIBLE);
                            }

                        } else {
                            handleErrorStatus(bean.code, bean.message);
                        }
                    }
                });
    }

    /**
     * Single handler for three views; the ViewBinder routes each of their clicks here.
     */
    @OnClick({R.id.btn_cancel, R.id.btn_config, R.id.tv_choose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_config:
                sign();
                break;
            case R.id.tv_choose:
                // Opens the picker only when getData has returned at least one order; otherwise
                // the dialog's button closes the screen.
                if (signItemList != null && signItemList.size() > 0) {
                    chooseSign();
                } else {
                    showNormalDialog("提示", "您没有有效订单，无法签到，请购买相应商品", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Bottom sheet with camera, gallery and cancel rows; both photo rows lead through a crop step
     * before the result is kept.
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
        //设置宽高
        Window window = dialog.getWindow();
        // The dialog is shown first and then resized to full width and pinned to the bottom of the
        // screen.
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // 打开相机
                GalleryFinal.openCamera(1111, new GalleryFinal.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                        // 图片裁剪
                        GalleryFinal.openCrop(1112, resultList.get(0).getPhotoPath(), new GalleryFinal.OnHanlderResultCallback() {
                            @Override
                            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                                // Only the cropped image is kept; the uncropped photo is never
                                // stored in protraitPath.
                                protraitPath = resultList.get(0).getPhotoPath();
                                Glide.with(getApplicationContext()).load(protraitPath).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_head);
                                tv_tip_down.setVisibility(View.VISIBLE);
                                tv_tip1.setVisibility(View.GONE);
                                tv_tip2.setVisibility(View.VISIBLE);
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
            public void onClick(View view) {
                dialog.dismiss();
                // 打开相册
                GalleryFinal.openGallerySingle(2222, new GalleryFinal.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                        // 裁剪图片
                        GalleryFinal.openCrop(2223, resultList.get(0).getPhotoPath(), new GalleryFinal.OnHanlderResultCallback() {
                            @Override
                            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                                protraitPath = resultList.get(0).getPhotoPath();
                                Glide.with(getApplicationContext()).load(protraitPath).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_head);
                                tv_tip_down.setVisibility(View.VISIBLE);
                                tv_tip1.setVisibility(View.GONE);
                                tv_tip2.setVisibility(View.VISIBLE);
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
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Single-choice order picker. The list marks pendingPosition, which starts at the current
     * committed choice.
     */
    private void chooseSign() {
        // Copying the committed choice first makes the list open with the current order ticked and
        // drops any pick left from a dialog closed earlier.
        pendingPosition = clickPosition;
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_choose_sign, null);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        Button btn_dialog_cancel = (Button) contentView.findViewById(R.id.btn1);
        Button btn_dialog_ok = (Button) contentView.findViewById(R.id.btn2);
        ListView listView = (ListView) contentView.findViewById(R.id.listView);
        //设置宽高
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // The dialog is 70% of diaplayWidth wide, e.g. 1080 gives 756 pixels.
        lp.width = (int) (0.7 * diaplayWidth);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        btn_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btn_dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only here does the pending pick become the one sign() will submit, and tv_dsc is
                // refreshed to match.
                clickPosition = pendingPosition;
                tv_dsc.setText("商品： " + signItemList.get(clickPosition).NAME);
                dialog.dismiss();
            }
        });

        final SignAdapter adapter = new SignAdapter();
        listView.setAdapter(adapter);
        // A tap only moves the pending mark; notifyDataSetChanged redraws every row so exactly one
        // checkbox shows as ticked.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pendingPosition = position;
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Checks that an order and a face photo exist, then uploads the chosen order with club,
     * location and optional photo.
     */
    private void sign() {
        if (signItemList.size() == 0) {
            showNormalDialog("提示", "您没有有效订单，无法签到，请购买相应商品", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            // A photo is required either from the server (headPortrait) or picked here
            // (protraitPath); with neither only a toast is shown.
            if (TextUtils.isEmpty(signInfo.headPortrait) && TextUtils.isEmpty(protraitPath)) {
                showToast("请先上传面部照片");
            } else {
                Map<String, String> params = new HashMap<>();
                params.put("uuid", MyApp.getInstance().getUserInfo().message);
                Map<String, String> map = new HashMap<>();
                // The order and its signType come from the same clickPosition entry, so the choose
                // dialog decides both.
                map.put("orderId", signItemList.get(clickPosition).id);
                map.put("signType", signItemList.get(clickPosition).signType + "");
                map.put("culbId", signInfo.clubID);
                map.put("signLng", MyApp.getInstance().longitude + "");
                map.put("signLat", MyApp.getInstance().latitude + "");
                params.put("jsons", new Gson().toJson(map));
                UploadUtils upload = new UploadUtils();
                ArrayList<String> paths = new ArrayList<>();
                // The photo is attached only when one was picked here; a portrait already on the
                // server is not sent again.
                if (!TextUtils.isEmpty(protraitPath)) {
                    paths.add(protraitPath);
                }
                showProgressDialog();
                upload.startUpload(301, params, paths, new UploadUtils.OnUploadProcessListener() {
                    @Override
                    public void onUploadDone(String message) {
                        // The response is parsed only for signId, which the result dialog passes
                        // on to the share link.
                        BaseBean bean = new Gson().fromJson(message, BaseBean.class);
                        // The local count goes up by one without a refresh from the server, and
                        // the header shows the new value at once.
                        MyApp.getInstance().getUserInfo().signCount = MyApp.getInstance().getUserInfo().signCount + 1;
                        tv_count.setText(MyApp.getInstance().getUserInfo().signCount + "");
                        // A picked photo is possible only when the server had no portrait, so its
                        // presence marks the user's first sign-in.
                        if (!TextUtils.isEmpty(protraitPath)) { //第一次签到
                            showDialogFirst(bean.signId);
                        } else {
                            showDialogNotFirst(bean.signId);
                        }
                    }

                    @Override
                    public void initUpload() {

                    }

                    // Removes the progress dialog itself in case no onFinish follows an error.
                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                        removeProgressDialog();
                    }

                    @Override
                    public void handleErrorStatus(int errorStatusCode, String errorMsg) {
                        SignActivity.this.handleErrorStatus(errorStatusCode, errorMsg);
                    }

                    @Override
                    public void onFinish() {
                        removeProgressDialog();
                    }
                });
            }
        }
    }

    /**
     * Result dialog after a first sign-in; it shows today's date and a share text that fixes the
     * count at one.
     */
    private void showDialogFirst(final String id) {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_sign1, null);
        dialog.setContentView(contentView);
        // Outside taps are ignored, but the back key still cancels, and that cancel closes the
        // activity through the listener below.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        TextView btn_share = (TextView) contentView.findViewById(R.id.btn1);
        TextView btn_challenge = (TextView) contentView.findViewById(R.id.btn2);
        TextView tv_time = (TextView) contentView.findViewById(R.id.tv_time);
        ImageView iv_close = (ImageView) contentView.findViewById(R.id.iv_close);
        //设置宽高
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        lp.width = (int) (0.7 * diaplayWidth);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        tv_time.setText(DateUtil.getCurrentDate(DateUtil.dateFormatYMD));
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.showShareDialog(SignActivity.this, "http://www.gymcard.example/mshare45!signShare.asp?id=" + id, "运动不负有心人，坚持时日必奏效", null, "我使用【健身E卡通】进行了1次打卡，我在这里健身，和我一起来运动吧！");
            }
        });
        btn_challenge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Closes activities on top of the main one, then asks it by local broadcast to
                // switch to tab position 1.
                AppManager.getAppManager().finishAllActivityTop();
                Intent intent = new Intent(MainActivity.ACTION_NOTIFY_CHANGE_MAIN);
                intent.putExtra("position", 1);
                LocalBroadcastManager.getInstance(SignActivity.this).sendBroadcast(intent);
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss does not fire the cancel listener, so finish is called here explicitly.
                dialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Result dialog after a later sign-in; it shows the updated count that sign() already
     * incremented.
     */
    private void showDialogNotFirst(final String id) {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_sign2, null);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        TextView btn_share = (TextView) contentView.findViewById(R.id.btn1);
        TextView btn_challenge = (TextView) contentView.findViewById(R.id.btn2);
        TextView tv_count = (TextView) contentView.findViewById(R.id.tv_count);
        ImageView iv_close = (ImageView) contentView.findViewById(R.id.iv_close);
        //设置宽高
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        lp.width = (int) (0.7 * diaplayWidth);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        // Reads the count after the increment in onUploadDone, so it matches the header.
        tv_count.setText(MyApp.getInstance().getUserInfo().signCount + "");

        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.showShareDialog(SignActivity.this, "http://www.gymcard.example/mshare45!signShare.asp?id=" + id, "运动不负有心人，坚持时日必奏效", null, "我使用【健身E卡通】进行了" + MyApp.getInstance().getUserInfo().signCount + "次打卡，我在这里健身，和我一起来运动吧！");
            }
        });
        btn_challenge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                AppManager.getAppManager().finishAllActivityTop();
                Intent intent = new Intent(MainActivity.ACTION_NOTIFY_CHANGE_MAIN);
                intent.putExtra("position", 1);
                LocalBroadcastManager.getInstance(SignActivity.this).sendBroadcast(intent);
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
    }

    //微信分享，qq，微博
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands activity results to the share SDK so its login and share screens can report back.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Adapter for the choose dialog; it reads signItemList and pendingPosition straight from the
     * activity, so it has no data of its own.
     */
    private class SignAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return signItemList.size();
        }

        @Override
        public Object getItem(int position) {
            // The row index stands in for the item; the click listener above uses only the
            // position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // Views are inflated and looked up only for new rows; recycled rows reuse the
                // holder stored in the tag.
                convertView = getLayoutInflater().inflate(R.layout.item_choose_sign, null, false);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.cb = (CheckBox) convertView.findViewById(R.id.cb);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_name.setText(signItemList.get(position).NAME);
            // Set on every bind, not only for new rows, so a recycled row never keeps a tick from
            // its earlier position.
            holder.cb.setChecked(pendingPosition == position);
            return convertView;
        }

        private class ViewHolder {
            TextView tv_name;
            CheckBox cb;
        }
    }
}
