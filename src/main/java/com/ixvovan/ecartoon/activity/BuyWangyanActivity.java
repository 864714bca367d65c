/*
 * Runs a three-step form: goal, body data and favourite cardio, each a fragment in a ViewPager
 * under a matching tab strip. The field currentPos is the only record of the current step. The
 * toolbar continue item moves forward and checks each step first. The back key and the toolbar
 * navigation move back one step, or finish on the first step. After the last step, savePlan posts
 * the collected values. On success it opens SubmitOrderActivity with the product id, name, cost
 * and share picture that were read from the launching intent.
 */
package com.ixvovan.ecartoon.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvovan.ecartoon.BaseActivity;
import com.ixvovan.ecartoon.DataRetrofit;
import com.ixvovan.ecartoon.MyApp;
import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.adapter.TabFragmentAdapter;
import com.ixvovan.ecartoon.bean.BaseBean;
import com.ixvovan.ecartoon.bean.FindAction;
import com.ixvovan.ecartoon.bean.LoginBean;
import com.ixvovan.ecartoon.bean.ProductInfo;
import com.ixvovan.ecartoon.bean.TabEntity;
import com.ixvovan.ecartoon.fragment.PlanWyFragment1;
import com.ixvovan.ecartoon.fragment.PlanWyFragment2;
import com.ixvovan.ecartoon.fragment.PlanWyFragment3;
import com.ixvovan.ecartoon.utils.MyUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 购买专家系统健身方案
 */
public class BuyWangyanActivity extends BaseActivity {
    /**
     * Gives the tab titles in step order. The order must match the fragment order in init, because
     * index i is both tab i and pager page i.
     */
    private static String[] titles = {"健身目标", "身体数据", "喜欢的有氧运动"};

    @Bind(R.id.tl)
    CommonTabLayout tl;
    @Bind(R.id.mViewPager)
    ViewPager viewpager;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * Holds the current step, 0 to 2. Every switch on it handles only these three values, so any
     * other value makes back, navigation and continue do nothing.
     */
    protected int currentPos;

    private PlanWyFragment1 page1;
    private PlanWyFragment2 page2;
    private PlanWyFragment3 page3;
    /**
     * Reads these four extras in onCreate and uses them only after a successful save, to build the
     * order passed to SubmitOrderActivity.
     */
    private String id;
    private String name;
    private String cost;
    private String sharePic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_wangyan);
        MyApp.getInstance().addActivity(this);
        ButterKnife.bind(this);
        setTitle("专家系统");
        // Makes the toolbar's navigation arrow behave like the back key in onKeyDown: step back,
        // or finish on step 0.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (currentPos) {
                    case 0:
                        finish();
                        break;
                    case 1:
                        currentPos = 0;
                        viewpager.setCurrentItem(0, false);
                        tl.setCurrentTab(0);
                        // Hides the soft keyboard when leaving step 1, since its page may have
                        // left it open.
                        MyUtils.hideSoftInput(BuyWangyanActivity.this);
                        break;
                    case 2:
                        currentPos = 1;
                        viewpager.setCurrentItem(1, false);
                        tl.setCurrentTab(1);
                        break;
                }
            }
        });
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        cost = getIntent().getStringExtra("cost");
        sharePic = getIntent().getStringExtra("sharePic");
        // Runs init after ButterKnife.bind, because init uses tl and viewpager.
        init();
    }

    /** The save request in flight, unsubscribed in onDestroy. */
    private Subscription subscription;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApp.getInstance().removeActivity(this);
        // Stays null until savePlan has run, so the null check covers the case where the user
        // never reached the save.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key in every case. Other keys go to the superclass.
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            switch (currentPos) {
                case 0:
                    finish();
                    break;
                case 1:
                    currentPos = 0;
                    viewpager.setCurrentItem(0, false);
                    tl.setCurrentTab(0);
                    MyUtils.hideSoftInput(this);
                    break;
                case 2:
                    currentPos = 1;
                    viewpager.setCurrentItem(1, false);
                    tl.setCurrentTab(1);
                    break;
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        // Labels the toolbar action as continue. Selecting action_1 then triggers the forward step
        // for the current page.
        setToolBarRightText("继续");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {

            case R.id.action_1:
                // Picks the forward check that belongs to the page now showing.
                switch (currentPos) {
                    case 0:
                        goon1();
                        break;
                    case 1:
                        MyUtils.hideSoftInput(this);
                        goon2();
                        break;
                    case 2:
                        goon3();
                        break;
                }
                break;
            default:
                handled = super.onOptionsItemSelected(item);

        }

        return handled;

    }


    /**
     * Has no check on the first page, so the goal step always advances.
     */
    public void goon1() {
        currentPos = 1;
        tl.setCurrentTab(1);
        viewpager.setCurrentItem(1, false);
    }

    public void goon2() {
        // Treats a null from page2.getValues() as invalid input, and leaves the user on step 1.
        if (page2.getValues() != null) {
            currentPos = 2;
            tl.setCurrentTab(2);
            viewpager.setCurrentItem(currentPos, false);
        }

    }

    public void goon3() {
        // Requires at least one checked cardio item before saving. This also guarantees that
        // savePlan's trailing-comma trim never runs on an empty string.
        if (page3.listCheck != null && page3.listCheck.size() >= 1) {
            savePlan();
        } else {
            showToast("请选择有氧运动");
        }
    }


    private void init() {
        List<Fragment> fragmentList = new ArrayList<>();
        page1 = new PlanWyFragment1();
        page2 = new PlanWyFragment2();
        page3 = new PlanWyFragment3();
        fragmentList.add(page1);
        fragmentList.add(page2);
        fragmentList.add(page3);


        TabFragmentAdapter fragmentAdapter = new TabFragmentAdapter(getSupportFragmentManager(), fragmentList, Arrays.asList(titles));
        // Installs the fragments and titles in the same index order as the titles array.
        viewpager.setAdapter(fragmentAdapter);
        // Steps change only through continue and back, which check each step: a swipe to
        // another page snaps back to the current step.
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Resets the pager to currentPos whenever it lands on any other page, for example
                // after a swipe. The check prevents the reset from looping, because the reset
                // selects a page equal to currentPos.
                if (position != currentPos) {
                    viewpager.setCurrentItem(currentPos, false);
                }
            }
        });

        for (int i = 0; i < titles.length; i++) {
            // Creates tab entities with 0 for both icon arguments. tl needs one entity per title
            // before it can show the strip.
            mTabEntities.add(new TabEntity(titles[i], 0, 0));
        }
        tl.setTabData(mTabEntities);
    }


    private void savePlan() {
        // Joins the checked item names with commas. For example, names A and B build "A,B," and
        // the substring drops the final comma to give "A,B".
        String favoriateCardio = "";
        for (FindAction.FindActionItem item : page3.listCheck) {
            favoriateCardio = favoriateCardio + item.name + ",";
        }
        favoriateCardio = favoriateCardio.substring(0, favoriateCardio.length() - 1);
        LoginBean userdata = MyApp.getInstance().getUserInfo();
        HashMap<String, String> jsonParams = new HashMap<>();
        jsonParams.put("member", userdata.id);
        jsonParams.put("target", page1.getValue());
        // Reads page2 values by index: 0 is height, 1 is weight, 2 is waistline and 3 is maxwm.
        // The sex comes from a separate getter.
        jsonParams.put("height", page2.getValues()[0]);
        jsonParams.put("weight", page2.getValues()[1]);
        jsonParams.put("sex", page2.getSex());
        jsonParams.put("waistline", page2.getValues()[2]);
        jsonParams.put("maxwm", page2.getValues()[3]);
        jsonParams.put("favoriateCardio", favoriateCardio);
        HashMap<String, String> params = new HashMap<>();
        // Sends the settings as a JSON object wrapped in a one-element array string under "jsons".
        // The uuid is taken from the stored login's message field.
        params.put("jsons", "[" + new Gson().toJson(jsonParams) + "]");
        params.put("uuid", userdata.message);
        // Keeps the subscription so that onDestroy can unsubscribe and stop callbacks reaching a
        // destroyed activity.
        subscription = DataRetrofit.getService()
                .saveMemberSetting(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgressDialog();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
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
                        // Opens the order screen only when the server reports success. It tags the
                        // product with productType "6" and passes the share picture from the
                        // launching intent.
                        if (bean.success) {
                            showToast("保存成功");
                            ProductInfo productInfo = new ProductInfo();
                            productInfo.id = "" + id;
                            productInfo.name = name;
                            productInfo.startTime = page1.getStartDate();
                            productInfo.cost = Double.parseDouble(cost);
                            Intent intent = new Intent(BuyWangyanActivity.this, SubmitOrderActivity.class);
                            intent.putExtra("data", productInfo);
                            intent.putExtra("productType", "6");
                            intent.putExtra("shareTitle", "【乐动健身】林峰健身专家系统为您私人定制健身计划");
                            intent.putExtra("sharePic", sharePic);
                            intent.putExtra("shareContent", "我正在使用林峰健身专家系统为我定制的健身计划，邀请你来和我一起来运动吧！");
                            startActivity(intent);
                        } else {
                            // Passes a failed save's code and message to the base class. The user
                            // stays on step 2.
                            handleErrorStatus(bean.code, bean.message);
                        }
                    }
                });


    }
}
