/*
 * Shows a purchase confirmation built from Intent extras and offers sharing plus a link to the
 * order list. onCreate reads the extras and picks the message from productType; an unknown or
 * missing type leaves tv with its layout text. onViewClicked sends fixed share text through
 * ShareUtils to one of four SHARE_MEDIA targets, or opens OrderListActivity and closes this
 * screen. onActivityResult hands results on to UMShareAPI.
 */
package com.ixvovan.ecartoon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvovan.ecartoon.BaseActivity;
import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.customview.AutoButtonView;
import com.ixvovan.ecartoon.utils.ShareUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class BuySuccessActivity extends BaseActivity {


    @Bind(R.id.btn)
    AutoButtonView btn;
    private String productType;
    private String name;
    @Bind(R.id.tv)
    TextView tv;
    @Bind(R.id.iv_share1)
    AutoButtonView ivShare1;
    @Bind(R.id.iv_share2)
    AutoButtonView ivShare2;
    @Bind(R.id.iv_share3)
    AutoButtonView ivShare3;
    @Bind(R.id.iv_share4)
    AutoButtonView ivShare4;
    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    private String sharePic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buysuccess);
        ButterKnife.bind(this);
        setTitle("购买成功");
        shareTitle=getIntent().getStringExtra("shareTitle");
        shareContent=getIntent().getStringExtra("shareContent");
        sharePic=getIntent().getStringExtra("sharePic");
        shareUrl=getIntent().getStringExtra("shareUrl");
        productType = getIntent().getStringExtra("productType");
        name = getIntent().getStringExtra("name");
        /*
        8	商户体验券
        5   训练课程
        6	个人定制
        2	挑战
         */
        if ("8".equals(productType)) {
            tv.setText("您已成功购买【" + name + "】，请到适用健身俱乐部签到健身");
        } else if ("5".equals(productType)) {
            tv.setText("您已成功购买【" + name + "】，请按时到发布课程的俱乐部上课");
        } else if ("6".equals(productType)) {
            tv.setText("您已成功购买【" + name + "】，请到“私人定制-我的计划”中查看");
        } else if ("2".equals(productType)) {
            tv.setText("您已成功参加【" + name + "】，请努力达到自己的目标！");
        }
    }

    @OnClick({R.id.iv_share1, R.id.iv_share2, R.id.iv_share3, R.id.iv_share4, R.id.btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_share1:
                ShareUtils.shareOtherContent(this,null,"健身E卡通，便宜又好用",null,"全城多店通用，随时随地健身；不限打卡次数，更多运动体验；按需购买使用，规避跑路风险", SHARE_MEDIA.WEIXIN);
                break;
            case R.id.iv_share2:
                ShareUtils.shareOtherContent(this,null,"健身E卡通，便宜又好用",null,"全城多店通用，随时随地健身；不限打卡次数，更多运动体验；按需购买使用，规避跑路风险", SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.iv_share3:
                // Weibo (SINA) uses shareBaseContent, while the other three targets use
                // shareOtherContent with the same arguments.
                ShareUtils.shareBaseContent(this,null,"健身E卡通，便宜又好用",null,"全城多店通用，随时随地健身；不限打卡次数，更多运动体验；按需购买使用，规避跑路风险",SHARE_MEDIA.SINA);
                break;
            case R.id.iv_share4:
                ShareUtils.shareOtherContent(this,null,"健身E卡通，便宜又好用",null,"全城多店通用，随时随地健身；不限打卡次数，更多运动体验；按需购买使用，规避跑路风险",SHARE_MEDIA.QZONE);
                break;
            case R.id.btn:
                // finish() removes this screen, so going back from the order list does not return
                // here.
                startActivity(OrderListActivity.class);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded so the share library receives the results of the screens it launched.
        UMShareAPI.get(this).onActivityResult(requestCode,resultCode,data);
    }
}
