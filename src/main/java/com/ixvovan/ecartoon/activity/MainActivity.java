package com.ixvovan.ecartoon.activity;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.KeyEvent;

import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.IYWConversationUnreadChangeListener;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.ixvovan.ecartoon.BaseActivity;
import com.ixvovan.ecartoon.MyApp;
import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.alibabacustom.CustomConversationHelper;
import com.ixvovan.ecartoon.fragment.MainFragment1;
import com.ixvovan.ecartoon.fragment.MainFragment2;
import com.ixvovan.ecartoon.fragment.MainFragment3;
import com.ixvovan.ecartoon.fragment.MainFragment5;
import com.ixvovan.ecartoon.utils.ExitDoubleClick;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageBottomTabLayout;
import me.majiajie.pagerbottomtabstrip.item.NormalItemView;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

public class MainActivity extends BaseActivity {


    private List<Fragment> mFragments;
    private Fragment page1, page2, page3, page4;
    private Fragment page5;

    private int defultColor = 0xff999999;
    private int selectColor = 0xffFF4401;

    private NavigationController controller;
    /** Added in init and removed in onDestroy, so a destroyed screen is not kept or called. */
    private IYWConversationUnreadChangeListener unreadListener;

    public static String ACTION_NOTIFY_CHANGE_MAIN = "com.ixvovan.ecartoon.ACTION_NOTIFY_CHANGE_MAIN";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        init();
    }

    private void init() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_NOTIFY_CHANGE_MAIN);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
        MyApp.getInstance().getUserInfo();
        page1 = new MainFragment1();
        page2 = new MainFragment2();
        page3 = new MainFragment3();
        //获取聊吧
        page4=MyApp.getInstance().getmIMKit().getConversationFragment();
        page5 = new MainFragment5();
        mFragments = new ArrayList<>();
        mFragments.add(page1);
        mFragments.add(page2);
        mFragments.add(page3);
        mFragments.add(page4);
        mFragments.add(page5);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.frameLayout, mFragments.get(0));
        transaction.commit();
        initBottomTab();
        PushServiceFactory.getCloudPushService().bindAccount("" + MyApp.getInstance().getUserInfo().id, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onFailed(String s, String s1) {
            }
        });
        int unread = MyApp.getInstance().getmIMKit().getUnreadCount();
        if (unread > 0) {
            controller.setHasMessage(3, true);
        }
        //主页面新消息监听
        IYWConversationService conversationService = MyApp.getInstance().getmIMKit().getConversationService();
        unreadListener = new IYWConversationUnreadChangeListener() {
            @Override
            public void onUnreadChange() {
                int unread = MyApp.getInstance().getmIMKit().getIMCore().getConversationService().getAllUnreadCount();
                if (unread > 0) {
                    controller.setHasMessage(3, true);
                } else {
                    controller.setHasMessage(3, false);
                }
            }
        };
        conversationService.addTotalUnreadChangeListener(unreadListener);
        //添加到阿里客服类型到会话列表
        CustomConversationHelper.addKefuConversation();
    }

    private void initBottomTab() {

        PageBottomTabLayout pagerBottomTabLayout = (PageBottomTabLayout) findViewById(R.id.tab);
        NormalItemView tabItemBuilder1 = new NormalItemView(this);
        tabItemBuilder1.initialize(R.drawable.index_01, R.drawable.index_1, "首页");
        tabItemBuilder1.setTextDefaultColor(defultColor);
        tabItemBuilder1.setTextCheckedColor(selectColor);
        NormalItemView tabItemBuilder2 = new NormalItemView(this);
        tabItemBuilder2.initialize(R.drawable.index_02, R.drawable.index_2, "挑战");
        tabItemBuilder2.setTextDefaultColor(defultColor);
        tabItemBuilder2.setTextCheckedColor(selectColor);
        NormalItemView tabItemBuilder3 = new NormalItemView(this);
        tabItemBuilder3.initialize(R.drawable.index_03, R.drawable.index_3, "私人定制");
        tabItemBuilder3.setTextDefaultColor(defultColor);
        tabItemBuilder3.setTextCheckedColor(selectColor);
        NormalItemView tabItemBuilder4 = new NormalItemView(this);
        tabItemBuilder4.initialize(R.drawable.index_04, R.drawable.index_4, "聊吧");
        tabItemBuilder4.setTextDefaultColor(defultColor);
        tabItemBuilder4.setTextCheckedColor(selectColor);
        NormalItemView tabItemBuilder5 = new NormalItemView(this);
        tabItemBuilder5.initialize(R.drawable.index_05, R.drawable.index_5, "我的");
        tabItemBuilder5.setTextDefaultColor(defultColor);
        tabItemBuilder5.setTextCheckedColor(selectColor);
        controller = pagerBottomTabLayout.custom().addItem(tabItemBuilder1).
                addItem(tabItemBuilder2).addItem(tabItemBuilder3).addItem(tabItemBuilder4)
                .addItem(tabItemBuilder5).build();
        controller.addTabItemSelectedListener(listener);
    }

    OnTabItemSelectedListener listener = new OnTabItemSelectedListener() {
        @Override
        public void onSelected(int index, int old) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frameLayout, mFragments.get(index));
            transaction.commitAllowingStateLoss();
        }

        @Override
        public void onRepeat(int index) {

        }
    };

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ACTION_NOTIFY_CHANGE_MAIN)) {
                int position = intent.getIntExtra("position", -1);
                if (position != -1) {
                    controller.setSelect(position);
                }
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                ExitDoubleClick.getInstance(this).doDoubleClick(3000, null);
            } else {
                getSupportFragmentManager().popBackStack();
            }
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        MyApp.getInstance().getmIMKit().getConversationService().removeTotalUnreadChangeListener(unreadListener);
        NotificationManager messageNotificatioManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        messageNotificatioManager.cancelAll();
    }
}
