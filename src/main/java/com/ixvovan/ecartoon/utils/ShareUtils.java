/*
 * Shows a bottom sheet of share targets, sends a web link through the UMeng social SDK, and asks
 * the server for a coupon after a reported success. showShareDialog resolves the link and the
 * default text. Each button then passes them to shareOtherContent (WeChat moments, WeChat, QZone)
 * or shareBaseContent (Sina). Both build a UMWeb card and attach a callback that toasts the
 * outcome. On success for any platform other than email or SMS, findTicketByShare posts the user's
 * uuid to the server. The chosen link lives in a static field shared by every dialog.
 */
package com.ixvovan.ecartoon.utils;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvovan.ecartoon.BaseActivity;
import com.ixvovan.ecartoon.DataRetrofit;
import com.ixvovan.ecartoon.MyApp;
import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.bean.BaseBean;
import com.socks.library.KLog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShareUtils {
    /**
     * Each of these links ends in id= and is complete only with an id appended; defaultShareUrl
     * needs nothing appended.
     */
    public final static String listShareUrl = "http://www.share-host.example/mshare45!list.asp?id=";
    public final static String courseShareUrl = "http://www.share-host.example/mshare45!courseShare.asp?id=";
    public final static String product45ShareUrl = "http://www.share-host.example/mshare45!product45Share.asp?id=";
    public final static String myPlanReleaseShareUrl = "http://www.share-host.example/mshare45!myPlanRelease.asp?id=";
    public final static String goodsShareUrl = "http://www.share-host.example/mshare45!goodsShare.asp?id=";
    public final static String signShareUrl = "http://www.share-host.example/mshare45!signShare.asp?id=";
    public final static String evaluateShareUrl = "http://www.share-host.example/mshare45!evaluate.asp?id=";
    public final static String defaultShareUrl = "http://www.share-host.example/share45/share45.html";
    /**
     * Written by each showShareDialog call and read when a button is clicked, so a second dialog
     * opened before the first is used changes the link the first one shares.
     */
    private static String targetUrl;
    // content 为空时使用默认标题和内容
    public static void showShareDialog(final BaseActivity activity, String url, String title, final String picurl, String content) {

        // An empty or null url falls back to defaultShareUrl, so targetUrl is never empty when a
        // button is clicked.
        if(!TextUtils.isEmpty(url)){

            targetUrl = url;
        }else{
            targetUrl = defaultShareUrl;
        }

        final Dialog dialog = new Dialog(activity, R.style.DialogStyleBottom);

        View contentView = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_share, null);
        dialog.setContentView(contentView);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // The dialog is shown before its window is resized; the attributes set below then stretch
        // it to full width and pin it to the bottom of the screen.
        dialog.show();
        TextView tv_wechat_circle = (TextView) contentView.findViewById(R.id.tv_1);
        TextView tv_wechat = (TextView) contentView.findViewById(R.id.tv_2);
        TextView tv_sina = (TextView) contentView.findViewById(R.id.tv_3);
        TextView tv_qzone = (TextView) contentView.findViewById(R.id.tv_4);
        LinearLayout ll_cancel = (LinearLayout) contentView.findViewById(R.id.ll_cancel);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        // Both values follow content, not title. Say title is "Yoga class" and content is "": the
        // fixed Chinese title and the share_text string are used and the passed title is dropped.
        // When content is set, title and content are used as given.
        final String shareTitle=TextUtils.isEmpty(content)?"乐动会员，便宜又好用":title;
        final  String shareContent = TextUtils.isEmpty(content)?activity.getResources().getString(R.string.share_text):content;
        tv_wechat_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WeChat moments, WeChat and QZone go through shareOtherContent, which can use
                // picurl as the thumbnail. The dialog closes right after the share starts, before
                // its result arrives.
                shareOtherContent(activity,  targetUrl,
                        shareTitle,
                        picurl,
                        shareContent,
                        SHARE_MEDIA.WEIXIN_CIRCLE);
                dialog.dismiss();
            }
        });
        tv_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareOtherContent(activity,   targetUrl,
                        shareTitle,
                        picurl,
                        shareContent,
                        SHARE_MEDIA.WEIXIN);
                dialog.dismiss();
            }
        });
        tv_sina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sina goes through shareBaseContent, which ignores picurl and always uses the app
                // icon as the thumbnail.
                shareBaseContent(activity,  targetUrl,
                        shareTitle,
                        picurl,
                        shareContent,
                        SHARE_MEDIA.SINA);
                dialog.dismiss();
            }
        });
        tv_qzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareOtherContent(activity,   targetUrl,
                        shareTitle,
                        picurl,
                        shareContent,
                        SHARE_MEDIA.QZONE);
                dialog.dismiss();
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
     * Builds a UMWeb link card whose thumbnail is always the app icon. The shareUrl fallback
     * repeats the one in showShareDialog for callers that come here directly.
     */
    public static void shareBaseContent(final BaseActivity context, String shareUrl, String title, String picurl, String content, final SHARE_MEDIA media) {
         UMImage umImage = new UMImage(context, BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon));
        if(TextUtils.isEmpty(shareUrl)){
            shareUrl = defaultShareUrl;
        }

        UMWeb umWeb = new UMWeb(shareUrl);
        umWeb.setTitle(title); //标题
        umWeb.setThumb(umImage); //缩略图
        umWeb.setDescription(content); //描述

        new ShareAction(context).

                setPlatform(media)

                .withMedia(umWeb)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        // Email and SMS results are ignored. Every other platform toasts success
                        // and triggers findTicketByShare, so each reported share sends one coupon
                        // request.
                        if (media == SHARE_MEDIA.EMAIL || media == SHARE_MEDIA.SMS) {
                        } else {
                            Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
                            findTicketByShare(context);
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
                        // Only this variant logs the failure cause; shareOtherContent just shows
                        // the toast.
                        KLog.e(throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Toast.makeText(context, "分享取消", Toast.LENGTH_SHORT).show();
                    }
                })
                .share();
    }


    /**
     * Same as shareBaseContent except for the thumbnail: a non-empty picurl is loaded from that
     * address, otherwise the app icon is decoded from resources.
     */
    public static void shareOtherContent(final BaseActivity context, String shareUrl, String title, String picurl,
                                         String content, final SHARE_MEDIA media){
        UMImage umImage ;
        if(!TextUtils.isEmpty(picurl)) {
            umImage = new UMImage(context, picurl);
        }else{
            umImage = new UMImage(context, BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon));
        }
        if(TextUtils.isEmpty(shareUrl)){
            shareUrl = defaultShareUrl;
        }

        UMWeb umWeb = new UMWeb(shareUrl);
        umWeb.setTitle(title); //标题
        umWeb.setThumb(umImage); //缩略图
        umWeb.setDescription(content); //描述

        new ShareAction(context).setPlatform(media)
                .withMedia(umWeb)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        // Same split as shareBaseContent: email and SMS stay silent, and all
                        // others toast and request the coupon.
                        if(media==SHARE_MEDIA.EMAIL||media==SHARE_MEDIA.SMS){
                        }else{
                            Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
                            findTicketByShare(context);
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Toast.makeText(context, "分享取消", Toast.LENGTH_SHORT).show();
                    }
                }).share();


    }


    /**
     * Asks the server for a share coupon, sending as uuid the message field of the user info that
     * LoginUtil stores on a successful login. Network errors and refused responses are silent;
     * only success shows the coupon toast.
     */
    private static void findTicketByShare(final BaseActivity context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uuid", MyApp.getInstance().getUserInfo().message);
        DataRetrofit.getService()
                .findTicketByShare(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        if (bean.success) {
                            Toast.makeText(context,"分享成功，获得优惠券",Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }


}
