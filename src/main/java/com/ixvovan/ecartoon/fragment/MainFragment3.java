/*
 * Shows a single fixed personalized plan: it requests plan id "1" for the current user, then fills
 * a price, a name, a header image and a two-page text pager from the reply. The loaded PlanInfo is
 * kept in a field and read later by the toolbar share action and the buy button, and both do
 * nothing until the request has succeeded. The view is built and the request sent only the first
 * time onCreateView runs for this instance. Activity results are forwarded to the Umeng share API.
 */
package com.ixvovan.ecartoon.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import com.ixvovan.ecartoon.activity.BuyWangyanActivity;
import com.ixvovan.ecartoon.activity.MyPlanActivity;
import com.ixvovan.ecartoon.bean.PlanDetailInfo;
import com.ixvovan.ecartoon.bean.PlanInfo;
import com.ixvovan.ecartoon.customview.AutoButtonView;
import com.ixvovan.ecartoon.customview.CircleImageView;
import com.ixvovan.ecartoon.utils.MyUtils;
import com.ixvovan.ecartoon.utils.ShareUtils;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainFragment3 extends BaseFragment {


    @Bind(R.id.mViewPager)
    ViewPager mViewPager;
    @Bind(R.id.indicator)
    CircleIndicator indicator;
    @Bind(R.id.iv_head)
    CircleImageView ivHead;
    @Bind(R.id.btn1)
    AutoButtonView btnMyPlan;
    @Bind(R.id.btn2)
    AutoButtonView btnBuyPlan;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_name)
    TextView tv_name;
    /**
     * Null until loadPlan returns success, and every reader checks for null before use.
     */
    private PlanInfo planInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView survives view re-creation, so inflating, binding, toolbar setup and the network
        // request happen once per fragment instance. Later calls return the same view.
        if (mView == null) {
            mView = mInflater.inflate(R.layout.fragment_main_3, null);
            ButterKnife.bind(this, mView);
            initToolbar();
            setTitle("私人定制");
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    boolean handled = true;
                    // Returns true for action_1 even when planInfo is still null and nothing is
                    // shown. Any other item returns false so it can be handled elsewhere.
                    switch (item.getItemId()) {
                        case R.id.action_1:
                            if (planInfo!=null){
                                ShareUtils.showShareDialog(act,"http://www.appserver.example/mshare45!goodsShare.asp?id=1","【林峰健身专家系统】为您私人定制健身计划","http://www.appserver.example/picture/" + planInfo.image1,"林峰是我国知名的健身健美运动专家，培养了多名全国和世界健美冠军。本系统根据他多年研究成果开发");
                            }
                            break;
                        default:
                            handled = false;
                            break;
                    }
                    return handled;
                }
            });
            toolbar.inflateMenu(R.menu.menu_share);
            initView();

        }
        return mView;
    }

    private void initView() {
        HashMap<String, String> params = new HashMap<>();
        // The user's message field is sent as the uuid, and the plan id is always "1".
        params.put("uuid", MyApp.getInstance().getUserInfo().message);
        params.put("id", "1");
        // The request runs on the IO scheduler, and results are delivered on the main thread
        // because onNext writes to views.
        DataRetrofit.getService().loadPlan(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<PlanDetailInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Network or parse failures are passed to the host activity. planInfo stays null,
                // so share and buy remain inert.
                act.handleError(e);
            }

            @Override
            public void onNext(PlanDetailInfo bean) {
                if (bean.success) {
                    planInfo = bean.item;
                    // parseDouble throws on a null or non-numeric price string, which ends this
                    // onNext before the pager and image are set.
                    tvPrice.setText(MyUtils.get2Xiaoshu(Double.parseDouble(planInfo.price)));
                    tv_name.setText(planInfo.memberName);
                    // Page 0 holds the summary and page 1 holds the generated plan details. The
                    // adapter labels position 0 with the expert heading and every other position
                    // with the product heading.
                    ArrayList<String> list = new ArrayList<>();
                    list.add(planInfo.summary);
                    String descr = "计划类型：" + planInfo.planType + "\n使用对象：" + planInfo.applyObject + "\n计划周期：" + planInfo.plancircle + "\n使用场景：" + planInfo.scene + "\n所需器材：" + planInfo.apparatuses;
                    list.add(descr);
                    MyPagerAdapter adapter = new MyPagerAdapter(list);
                    mViewPager.setAdapter(adapter);
                    // The indicator is attached after setAdapter so it can read the page count,
                    // which is two here.
                    indicator.setViewPager(mViewPager);
                    // The application context is used so the load is not tied to the activity.
                    // image_no is shown if loading fails.
                    Glide.with(act.getApplicationContext()).load("http://www.appserver.example/picture/" + planInfo.image1).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.image_no).into(ivHead);
                } else {
                    // A reply with success false leaves planInfo null and hands its code and
                    // message to the activity.
                    act.handleErrorStatus(bean.code, bean.message);
                }
            }
        });
    }


    /**
     * One page per string in the list. Each page is inflated fresh when the pager asks for it.
     */
    private class MyPagerAdapter extends PagerAdapter {

        private List<String> list = new ArrayList<>();

        public MyPagerAdapter(List<String> list) {
            this.list = list;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object instanceof ViewGroup) {
                container.removeView((View) object);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent and then added to the container at index 0. The scrolling
            // movement method lets long text scroll inside the TextView.
            View root = LayoutInflater.from(container.getContext()).inflate(R.layout.item_viewpager_wangyan, null);
            TextView tv = (TextView) root.findViewById(R.id.tv);
            tv.setMovementMethod(ScrollingMovementMethod.getInstance());
            TextView tv_tip = (TextView) root.findViewById(R.id.tv_tip);
            if (position == 0) {
                tv_tip.setText("专家介绍：");
            } else {
                tv_tip.setText("产品介绍：");
            }
            // A null or empty entry leaves the layout's own text in tv while the heading is still
            // set.
            if (!TextUtils.isEmpty(list.get(position))) {
                tv.setText(list.get(position));
            }
            container.addView(root, 0);
            return root;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            View contentView = (View) object;
            if (contentView != null) {
                // Each page is tagged when it becomes primary, and the tag is never removed from
                // pages that stop being primary.
                contentView.setTag("currentPage");//标志
            }
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key returned by instantiateItem is the page view itself, so identity comparison
            // matches page to key.
            return view.equals(object);
        }
    }

    /**
     * btn1 always opens the user's plan screen. btn2 starts a purchase only once planInfo is
     * loaded and is otherwise ignored.
     */
    @OnClick({R.id.btn1, R.id.btn2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn1://个人计划
                startActivity(MyPlanActivity.class);
                break;
            case R.id.btn2://购买计划
                if (planInfo != null) {
                    Intent intent = new Intent(act, BuyWangyanActivity.class);
                    intent.putExtra("id", planInfo.id);
                    // The price goes out as the raw string from the server, not the formatted text
                    // shown in tvPrice.
                    intent.putExtra("cost", planInfo.price);
                    intent.putExtra("name", planInfo.name);
                    intent.putExtra("sharePic", "http://www.appserver.example/picture/" + planInfo.image1);
                    startActivity(intent);
                }
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Umeng share SDK gets every result first so a share dialog's callback can finish,
        // then the base fragment handles it.
        UMShareAPI.get(act).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
