/*
 * Shows one gym card passed in the "data" extra, fills the header image, price, validity and HTML
 * service text, and offers a start date within the next 30 days. The main button builds a
 * ProductInfo from the card and the chosen date and opens SubmitOrderActivity. The store row opens
 * StoresActivity for the card id. The share menu item builds its link and picture from the same
 * card, so init must load detailInfo before any of these handlers run.
 */
package com.ixvovan.ecartoon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvovan.ecartoon.BaseActivity;
import com.ixvovan.ecartoon.MyApp;
import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.bean.CardList;
import com.ixvovan.ecartoon.bean.ProductInfo;
import com.ixvovan.ecartoon.customview.AutoButtonView;
import com.ixvovan.ecartoon.customview.GlideRoundTransform;
import com.ixvovan.ecartoon.utils.DateUtil;
import com.ixvovan.ecartoon.utils.MyUtils;
import com.ixvovan.ecartoon.utils.ShareUtils;
import com.umeng.socialize.UMShareAPI;

import java.util.Calendar;

public class CardDetailActivity extends BaseActivity {


    @Bind(R.id.iv_top)
    ImageView ivTop;
    @Bind(R.id.image)
    ImageView image;
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_yxq)
    TextView tvYxq;
    @Bind(R.id.tv_top_dsc)
    TextView tvTopDsc;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_store)
    TextView tvStore;
    @Bind(R.id.ll_store)
    LinearLayout llStore;
    @Bind(R.id.tv_service)
    TextView tvService;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.ll_date)
    LinearLayout llDate;
    @Bind(R.id.btn)
    AutoButtonView btn;
    /**
     * Set in init from the launching intent, and read by the share, order and store actions.
     */
    private CardList.CardItem detailInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carddetail);
        MyApp.getInstance().addActivity(this);
        ButterKnife.bind(this);
        setTitle("健身卡详情");
        init();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApp.getInstance().removeActivity(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {

            case R.id.action_1:
                // Builds the share link and picture from the card's id and image name, with the
                // card summary as the text.
                ShareUtils.showShareDialog(this, "http://www.fitcard.example/mshare45!product45Share.asp?id=" + detailInfo.id, "乐动健身卡，便宜又好用！", "http://www.fitcard.example/picture/" + detailInfo.prod_image, detailInfo.prod_summary);
                break;
            default:
                handled = super.onOptionsItemSelected(item);

        }

        return handled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards activity results to UMShareAPI so that share flows started from the menu can
        // finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void init() {
        // Defaults the start date to today in DateUtil's format. The date picker may later replace
        // this text.
        tvDate.setText(DateUtil.getCurrentDate(DateUtil.dateFormatYMD));
        // Loads the card first, because everything below reads it.
        detailInfo = (CardList.CardItem) getIntent().getSerializableExtra("data");
        // Loads the same picture twice. The first copy has rounded corners of radius 10 and an
        // error placeholder. The second copy fills the header plainly.
        Glide.with(getApplicationContext()).load("http://www.fitcard.example/picture/" + detailInfo.prod_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.image_no_1)
                .transform(new GlideRoundTransform(this, 10))
                .into(image);
        Glide.with(getApplicationContext()).load("http://www.fitcard.example/picture/" + detailInfo.prod_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivTop);
        tvCount.setText("已售" + detailInfo.saleNum);
        tvName.setText(detailInfo.prod_name);
        tvYxq.setText("有效期" + detailInfo.prodPeriodMonth + "天");
        tvTopDsc.setText(detailInfo.prod_summary);
        // Parses the price string to a double before formatting it for display.
        tvPrice.setText(MyUtils.get2Xiaoshu(Double.parseDouble(detailInfo.prod_price)));
        tvStore.setText(detailInfo.clubNum + "家");
        // Renders prod_content as HTML, so its markup becomes styled text rather than showing
        // literally.
        tvService.setText(Html.fromHtml(detailInfo.prod_content));
    }

    @OnClick({R.id.ll_date, R.id.btn, R.id.ll_store})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_date:
                DatePicker picker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                // Adds 1 because Calendar.MONTH counts from 0, while the picker takes months from
                // 1.
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // Moves the calendar 30 days ahead to get the range end, rolling over month and
                // year. For example, 20 December gives 19 January of the next year.
                calendar.add(Calendar.DAY_OF_MONTH, 30);
                int endYear = calendar.get(Calendar.YEAR);
                int endMonth = calendar.get(Calendar.MONTH) + 1;
                int endDay = calendar.get(Calendar.DAY_OF_MONTH);
                picker.setRangeStart(year, month, day);// 今天
                picker.setRangeEnd(endYear, endMonth, endDay);// 30天后
                picker.setTextColor(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.gray_normal));
                picker.setSubmitTextColor(getResources().getColor(R.color.colorAccent));
                picker.setCancelTextColor(getResources().getColor(R.color.gray_normal));
                picker.setDividerColor(getResources().getColor(R.color.colorAccent));
                picker.setTopLineColor(getResources().getColor(R.color.colorAccent));
                // Preselects today, which is the first day the picker allows.
                picker.setSelectedItem(year, month, day);
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        // Writes the picked parts joined by dashes. The order button later sends
                        // this text as the start time.
                        tvDate.setText(year + "-" + month + "-" + day);
                    }
                });
                picker.setAnimationStyle(R.style.AnimBottom);
                picker.show();
                break;
            case R.id.btn:
                ProductInfo productInfo = new ProductInfo();
                productInfo.id = "" + detailInfo.id;
                productInfo.name = detailInfo.prod_name;
                // Sends whatever date text is showing, either today's default or the picked date.
                productInfo.startTime = tvDate.getText().toString();
                productInfo.cost = Double.parseDouble(detailInfo.prod_price);
                Intent intent = new Intent(this, SubmitOrderActivity.class);
                intent.putExtra("data", productInfo);
                // Marks the order as productType "8". BuyWangyanActivity uses "6" when it opens
                // the same order screen.
                intent.putExtra("productType", "8");
                intent.putExtra("shareTitle", "【乐动健身】林峰健身专家系统为您私人定制健身计划");
                intent.putExtra("sharePic", "http://www.fitcard.example/picture/" + detailInfo.prod_image);
                intent.putExtra("shareContent", "我正在使用林峰健身专家系统为我定制的健身计划，邀请你来和我一起来运动吧！");
                startActivity(intent);
                break;
            case R.id.ll_store:
                Intent intent2 = new Intent(this, StoresActivity.class);
                // Passes only the card id, which StoresActivity receives as its "id" extra.
                intent2.putExtra("id", detailInfo.id);
                startActivity(intent2);
                break;
        }
    }
}
