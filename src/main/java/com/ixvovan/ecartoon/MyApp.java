package com.ixvovan.ecartoon;

import android.app.Activity;
import android.app.Application;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ixvovan.ecartoon.alibabacustom.ConversationListOperationCustomSample;
import com.ixvovan.ecartoon.bean.LoginBean;
import com.ixvovan.ecartoon.utils.PreferenceUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.ArrayList;
import java.util.List;

public class MyApp extends Application {

    private static MyApp instance;

    private LoginBean userInfo;
    private PreferenceUtil pou;
    private YWIMKit mIMKit;
    private String city;
    private BaseResp resp;
    // 购买流程中的页面，支付成功后一起关闭
    private List<Activity> activities = new ArrayList<>();

    public double latitude;
    public double longitude;
    public BDLocation mLocation;
    private LocationClient locationClient;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        pou = new PreferenceUtil(this);
        // 即时通讯，会话列表使用自定义的显示和操作
        YWAPI.init(this, "YOUR_APP_KEY");
        AdviceBinder.bindAdvice(PointCutEnum.CONVERSATION_FRAGMENT_OPERATION_POINTCUT, ConversationListOperationCustomSample.class);
    }

    public LoginBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(LoginBean userInfo) {
        this.userInfo = userInfo;
    }

    public PreferenceUtil getPou() {
        return pou;
    }

    public YWIMKit getmIMKit() {
        return mIMKit;
    }

    public void setmIMKit(YWIMKit mIMKit) {
        this.mIMKit = mIMKit;
    }

    public String getCity() {
        return city == null ? "" : city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public BaseResp getResp() {
        return resp;
    }

    public void setResp(BaseResp resp) {
        this.resp = resp;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void clearActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    /**
     * 定位，得到当前经纬度和城市；未选过城市时使用定位城市
     */
    public void startLocation() {
        if (locationClient == null) {
            locationClient = new LocationClient(this);
            LocationClientOption option = new LocationClientOption();
            option.setCoorType("bd09ll");
            option.setIsNeedAddress(true);
            locationClient.setLocOption(option);
            locationClient.registerLocationListener(new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    mLocation = location;
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    if (city == null) {
                        city = location.getCity();
                    }
                }
            });
        }
        locationClient.start();
    }
}
