/*
 * Shows the current user's profile page: avatar, name, area and a count, plus menu rows that open
 * other screens, a share dialog or a chat screen. The view is first filled from user info and
 * location held by MyApp. Each onResume then requests the member detail again and writes the reply
 * both into that held user object and onto the screen. Avatar and name are also updated from the
 * result of the account screen started by tapping the avatar.
 */
package com.ixvovan.ecartoon.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvovan.ecartoon.BaseFragment;
import com.ixvovan.ecartoon.DataRetrofit;
import com.ixvovan.ecartoon.MyApp;
import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.activity.CouponsActivity;
import com.ixvovan.ecartoon.activity.JianYouActivity;
import com.ixvovan.ecartoon.activity.MyAccountActivity;
import com.ixvovan.ecartoon.activity.MyChallengeActivity;
import com.ixvovan.ecartoon.activity.MySignInActivity;
import com.ixvovan.ecartoon.activity.OrderListActivity;
import com.ixvovan.ecartoon.activity.WalletActivity;
import com.ixvovan.ecartoon.bean.FindMemberDetail;
import com.ixvovan.ecartoon.bean.LoginBean;
import com.ixvovan.ecartoon.customview.CircleImageView;
import com.ixvovan.ecartoon.utils.ShareUtils;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainFragment5 extends BaseFragment {


    @Bind(R.id.iv_top)
    CircleImageView iv_top;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_area)
    TextView tv_area;
    @Bind(R.id.ll_my_1)
    LinearLayout ll_my_1;//我的订单
    @Bind(R.id.ll_my_2)
    LinearLayout ll_my_2;//钱包
    @Bind(R.id.ll_my_3)
    LinearLayout ll_my_3;//卡券
    @Bind(R.id.ll_my_4)
    LinearLayout ll_my_4;
    @Bind(R.id.ll_my_5)
    LinearLayout ll_my_5;//邀请好友
    @Bind(R.id.tv_1)
    TextView tv_mySignIn;//签到
    @Bind(R.id.tv_2)
    TextView tv_myChallenge;//挑战
    @Bind(R.id.tv_count)
    TextView tv_count;
    @Bind(R.id.ll_my_kf)
    LinearLayout ll_my_kf;
    /**
     * Holds the object returned by getUserInfo in initView. loadMemberDetail writes fresh member
     * fields into it.
     */
    private LoginBean userInfo;
    /** The member-detail request in flight, unsubscribed in onDestroy; onResume asks again. */
    private Subscription subscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating, binding and the initial fill happen once per fragment instance. Later calls
        // reuse the cached view.
        if (mView == null) {
            mView = mInflater.inflate(R.layout.fragment_main_5, null);
            ButterKnife.bind(this, mView);
            initView();
        }
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            // Only the most recent request is cancelled here, since each loadMemberDetail call
            // overwrites the field.
            subscription.unsubscribe();
        }
    }

    private void initView() {
        // The first fill uses locally held data only. The server refresh follows when onResume
        // calls loadMemberDetail.
        userInfo = MyApp.getInstance().getUserInfo();
        tv_name.setText(userInfo.name);
        // The empty-string concatenation makes setText receive text rather than a number.
        tv_count.setText(""+userInfo.signCount);
        Glide.with(act.getApplicationContext()).load("http://www.appserver.example/picture/" + userInfo.image).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_top);
        // The area text is built as city, a dash, then district, for example "CityA-DistrictB".
        tv_area.setText(MyApp.getInstance().mLocation.getCity()+"-"+MyApp.getInstance().mLocation.getDistrict());
    }

    @OnClick({R.id.iv_top, R.id.ll_my_1, R.id.ll_my_2, R.id.ll_my_3, R.id.ll_my_4, R.id.ll_my_5, R.id.tv_1, R.id.tv_2,R.id.ll_my_kf})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_top://头像
                Intent intent1 = new Intent(act, MyAccountActivity.class);
                // Request code 0 is used, but onActivityResult does not check it. It reacts to any
                // OK result that carries data.
                startActivityForResult(intent1, 0);
                break;
            case R.id.ll_my_1://我的订单
                startActivity(OrderListActivity.class);
                break;
            case R.id.ll_my_2://钱包
                startActivity(WalletActivity.class);
                break;
            case R.id.ll_my_3://卡券
                startActivity(CouponsActivity.class);
                break;
            case R.id.ll_my_4:
                startActivity(JianYouActivity.class);
                break;
            case R.id.ll_my_5://邀请好友
                // The share dialog is opened with no link and empty title, image and text
                // arguments.
                ShareUtils.showShareDialog(act,null,"","","");
                break;
            case R.id.tv_1://签到
                startActivity(MySignInActivity.class);
                break;
            case R.id.tv_2://挑战
                startActivity(MyChallengeActivity.class);
                break;
            case R.id.ll_my_kf://客服
                // The chat screen intent comes from the IM kit held by MyApp, called with fixed
                // arguments.
                Intent intent = MyApp.getInstance().getmIMKit().getChattingActivityIntent("9405", "YOUR_APP_KEY");
                startActivity(intent);
                break;
        }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Umeng share SDK sees every result before the fragment's own handling.
        UMShareAPI.get(act).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // The avatar and the name are updated independently. Each is changed only when its extra
        // is present and non-empty.
        if (resultCode == Activity.RESULT_OK && null != data) {
            String path = data.getStringExtra("path");
            String name = data.getStringExtra("name");
            if (!TextUtils.isEmpty(path)) {
                Glide.with(act.getApplicationContext()).load(path).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_top);
            }
            if (!TextUtils.isEmpty(name)) {
                tv_name.setText(name);
            }
        }
    }

    /**
     * Sends the user's message field as uuid. The returned subscription is stored so onDestroy can
     * cancel it.
     */
    private void loadMemberDetail() {
        // 获取个人中心
        HashMap<String, String> params = new HashMap<>();
        params.put("uuid", MyApp.getInstance().getUserInfo().message);
        subscription = DataRetrofit.getService().findMemberDetail(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<FindMemberDetail>() {
            @Override
            public void onCompleted() {

            }

            // Failures are ignored, so the screen keeps whatever initView or an earlier refresh
            // showed.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(FindMemberDetail bean) {
                // On success the held user object gets the new sign count, region and image. Only
                // area and count are redrawn, and the avatar keeps its earlier image.
                if (bean.success) {
                    userInfo.signCount=bean.memberDetail.signNum;
                    userInfo.province=bean.memberDetail.province;
                    userInfo.city=bean.memberDetail.city;
                    userInfo.image=bean.memberDetail.image;
                    userInfo.county=bean.memberDetail.county;
                    tv_area.setText(bean.memberDetail.city+"-"+bean.memberDetail.county);
                    tv_count.setText(""+userInfo.signCount);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreateView, so returning from any
        // opened screen refreshes the count and area.
        loadMemberDetail();
    }
}
