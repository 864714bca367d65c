/*
 * Tests card, course and custom-plan purchases end to end against the server that ServerTest
 * provides. Each test logs in, starts activities from explicit intents, clicks through them, and
 * checks texts, toasts, started intents and dialogs. The server's unpaid-order list is read
 * through DataRetrofit to confirm that an order was stored. Payment outcomes are steered through
 * the static `setTestResult` hooks of PayTask and UPPayAssistEx, which are reset in finally blocks
 * so a failed assertion cannot leave them set for the next test. The static helpers at the top
 * locate views, rows and dialogs, and several of them poll through TestUtil.waitFor.
 */
package com.ixvovan.ecartoon;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alipay.sdk.app.PayTask;
import com.ixvovan.ecartoon.activity.BuySuccessActivity;
import com.ixvovan.ecartoon.activity.BuyWangyanActivity;
import com.ixvovan.ecartoon.activity.CardDetailActivity;
import com.ixvovan.ecartoon.activity.CouponsActivity;
import com.ixvovan.ecartoon.activity.MainActivity;
import com.ixvovan.ecartoon.activity.OrderListActivity;
import com.ixvovan.ecartoon.activity.SettingPhoneActivity;
import com.ixvovan.ecartoon.activity.StoresActivity;
import com.ixvovan.ecartoon.activity.SubmitOrderActivity;
import com.ixvovan.ecartoon.activity.TaokeDetailActivity;
import com.ixvovan.ecartoon.activity.TaokeListActivity;
import com.ixvovan.ecartoon.bean.CardList;
import com.ixvovan.ecartoon.bean.OrderListBean;
import com.ixvovan.ecartoon.bean.ProductInfo;
import com.ixvovan.ecartoon.fragment.StoresMapFragment;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.unionpay.UPPayAssistEx;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 11, 12, 13, 18, 19: buying a card, a course (taoke) and the custom plan, paying, and the
 * success page.
 */
public class BuyJobsTest extends ServerTest {

    /**
     * The application instance serves as the context, so the intent can be built without a running
     * activity.
     */
    static Intent intent(Class<?> c) {
        return new Intent(MyApp.getInstance(), c);
    }

    /**
     * This throws ClassCastException if the view is not a TextView, and NullPointerException if
     * the id is missing.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of the list whose tv_name is name, after laying the list out; null if none. */
    static View find(RecyclerView rv, String name) {
        // RecyclerView only creates rows while it is laid out, and in these tests it has no real
        // window. A forced 1080 by 8000 layout binds every row that fits in 8000 px, and rows
        // beyond that are never searched.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView tv = (TextView) rv.getChildAt(i).findViewById(R.id.tv_name);
            if (tv != null && name.equals(tv.getText().toString())) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    /** Waits until the list shows a row whose tv_name is name, and returns that row. */
    static View row(final RecyclerView rv, final String name) throws Exception {
        // Polls `find` until a matching row appears. The timeout and the message built from the
        // name are handled by TestUtil.waitFor.
        TestUtil.waitFor("row " + name, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(rv, name) != null;
            }
        });
        // This searches again rather than keeping a view from the poll, so the caller gets the row
        // as currently bound.
        return find(rv, name);
    }

    static void waitForText(final Activity a, final int id, final String value) throws Exception {
        TestUtil.waitFor(value, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // `value.equals(...)` rather than the reverse, so the expected value is never null
                // here.
                return value.equals(text(a, id));
            }
        });
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String dialogMessage() {
        return ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * The cast only works for an androidx AlertDialog. It would fail on a DatePickerDialog, which
     * is why the date test clicks the picker's button directly.
     */
    static void confirmDialog() {
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Counts the current user's orders with status "0" whose name matches, one per entry, so
     * duplicate orders each add 1.
     */
    private int unpaidOrders(String name) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uuid", MyApp.getInstance().getUserInfo().message);
        params.put("status", "0");
        int count = 0;
        // `toBlocking().first()` waits on the test thread for the first emission of the RxJava
        // observable, and throws if it completes without one.
        for (OrderListBean.OrderItem item : DataRetrofit.getService().findOrderList(params).toBlocking().first().allOrder) {
            count += name.equals(item.name) ? 1 : 0;
        }
        return count;
    }

    /**
     * An empty startTime is set explicitly, so the order screen never sees it as null.
     */
    private Intent order(String id, String name, double cost, String type) {
        ProductInfo info = new ProductInfo();
        info.id = id;
        info.name = name;
        info.cost = cost;
        info.startTime = "";
        return intent(SubmitOrderActivity.class).putExtra("data", info).putExtra("productType", type);
    }

    @Test
    public void buysAFitnessCard() throws Exception {
        login("13800000001", "123456");
        HashMap<String, String> params = new HashMap<>();
        params.put("uuid", MyApp.getInstance().getUserInfo().message);
        params.put("city", "武汉市");
        // The first card of `product45ByType` for the given city is fed to the detail screen
        // exactly as the server returned it.
        CardList.CardItem card = DataRetrofit.getService().findOneCardList(params).toBlocking().first().product45ByType.get(0);
        CardDetailActivity detail = start(CardDetailActivity.class, intent(CardDetailActivity.class).putExtra("data", card));
        assertEquals("乐动健身月卡", text(detail, R.id.tv_name));
        assertEquals("2家", text(detail, R.id.tv_store));

        TestUtil.click(detail, R.id.ll_store);
        Intent stores = TestUtil.nextStarted(detail);
        assertEquals(StoresActivity.class.getName(), stores.getComponent().getClassName());
        assertEquals("1", stores.getStringExtra("id"));

        // Tapping the date row opens a DatePickerDialog. The test moves it three days ahead,
        // confirms it, and expects the label in yyyy-MM-dd form.
        TestUtil.click(detail, R.id.ll_date);
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DAY_OF_MONTH, 3);
        DatePickerDialog picker = (DatePickerDialog) latestDialog();
        picker.updateDate(later.get(Calendar.YEAR), later.get(Calendar.MONTH), later.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Locale.US keeps the digits and separators ASCII, matching the expected label whatever
        // the device locale.
        String startDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(later.getTime());
        assertEquals(startDate, text(detail, R.id.tv_date));

        TestUtil.click(detail, R.id.btn);
        Intent order = TestUtil.nextStarted(detail);
        assertEquals(SubmitOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("8", order.getStringExtra("productType"));
        // The chosen date must travel inside the serialized ProductInfo, not only on screen.
        assertEquals(startDate, ((ProductInfo) order.getSerializableExtra("data")).startTime);

        SubmitOrderActivity submit = start(SubmitOrderActivity.class, order);
        assertEquals("乐动健身月卡", text(submit, R.id.tv_productName));
        assertEquals("138****0001", text(submit, R.id.tv_phone));
        assertEquals("199.00", text(submit, R.id.tv_real_money));
        TestUtil.click(submit, R.id.ll_alipay);
        TestUtil.click(submit, R.id.submitOrder);
        // With no test result set, the Alipay attempt fails. The count of exactly 1 shows that the
        // order was already stored before payment.
        TestUtil.waitForToast("支付失败");
        assertEquals(1, unpaidOrders("乐动健身月卡"));

        // Result "9000" makes the next PayTask call report that status. The test then expects the
        // success page to start and both the detail and order screens to finish.
        PayTask.setTestResult("9000");
        try {
            TestUtil.click(submit, R.id.submitOrder);
            Intent success = TestUtil.nextStarted(submit);
            assertEquals(BuySuccessActivity.class.getName(), success.getComponent().getClassName());
            assertTrue(detail.isFinishing());
            assertTrue(submit.isFinishing());
            assertEquals("您已成功购买【乐动健身月卡】，请到适用健身俱乐部签到健身",
                    text(start(BuySuccessActivity.class, success), R.id.tv));
        } finally {
            PayTask.setTestResult(null);
        }
    }

    @Test
    public void courseShareWaitsForTheDetail() throws Exception {
        login("13800000001", "123456");
        // Id "999" is expected to yield an error toast once the share menu item is tapped.
        TaokeDetailActivity gone = start(TaokeDetailActivity.class, intent(TaokeDetailActivity.class).putExtra("id", "999"));
        shadowOf(gone).clickMenuItem(R.id.action_1);
        TestUtil.waitForToast("课程不存在");
        // A second tap after the failed load must not close the screen.
        shadowOf(gone).clickMenuItem(R.id.action_1);
        assertFalse(gone.isFinishing());
    }

    @Test
    public void taokeListDetailAndBuy() throws Exception {
        login("13800000001", "123456");
        TaokeListActivity list = start(TaokeListActivity.class, intent(TaokeListActivity.class));
        // The list opens with a dialog, and its positive button is clicked before the rows are
        // read.
        confirmDialog();
        View first = row((RecyclerView) list.findViewById(R.id.recyclerView), "瑜伽入门");
        TestUtil.refreshThenReachBottom((RecyclerView) list.findViewById(R.id.recyclerView));
        // The row is looked up again because the refresh rebinds the list, and the earlier view
        // may show other data.
        first = row((RecyclerView) list.findViewById(R.id.recyclerView), "瑜伽入门");
        assertEquals("19.00", text(first, R.id.tv_price));
        first.performClick();
        Intent open = TestUtil.nextStarted(list);
        assertEquals("2", open.getStringExtra("id"));

        TaokeDetailActivity detail = start(TaokeDetailActivity.class, open);
        // The detail loads its own price, which differs from the list's, so the test waits for the
        // detail value rather than reusing the row's.
        waitForText(detail, R.id.tv_price, "25.00");
        assertEquals("瑜伽入门", text(detail, R.id.tv_name));
        TestUtil.click(detail, R.id.iv_phone);
        assertEquals(Intent.ACTION_DIAL, TestUtil.nextStarted(detail).getAction());
        TestUtil.click(detail, R.id.tv_position);
        assertTrue(detail.getSupportFragmentManager().findFragmentById(R.id.fl_all) instanceof StoresMapFragment);
        // Back pops the map fragment opened by `tv_position`, so the next click reaches the
        // detail's own buy button.
        detail.onBackPressed();
        idle();
        TestUtil.click(detail, R.id.btn);
        Intent order = TestUtil.nextStarted(detail);
        assertEquals("5", order.getStringExtra("productType"));
        assertEquals(25.0, ((ProductInfo) order.getSerializableExtra("data")).cost, 0);

        SubmitOrderActivity submit = start(SubmitOrderActivity.class, order);
        TestUtil.click(submit, R.id.ll_ums);
        TestUtil.click(submit, R.id.submitOrder);
        // Without a UnionPay test result, the attempt is expected to end with the cancel toast and
        // start nothing.
        TestUtil.waitForToast("你已取消了本次订单的支付！");
        assertNull(shadowOf(submit).getNextStartedActivity());

        UPPayAssistEx.setTestResult("R_SUCCESS");
        try {
            TestUtil.click(submit, R.id.submitOrder);
            Intent success = TestUtil.nextStarted(submit);
            // The expected toast text ends in a space, and an exact match needs it.
            assertEquals("支付成功！ ", ShadowToast.getTextOfLatestToast());
            assertTrue(detail.isFinishing());
            assertEquals("您已成功购买【瑜伽入门】，请按时到发布课程的俱乐部上课",
                    text(start(BuySuccessActivity.class, success), R.id.tv));
        } finally {
            UPPayAssistEx.setTestResult(null);
        }
    }

    @Test
    public void customPlanWizardAndOrder() throws Exception {
        login("13800000001", "123456");
        MainActivity main = start(MainActivity.class, intent(MainActivity.class));
        // The broadcast with "position" 2 switches MainActivity to that tab. The test then waits
        // for the plan's price to load.
        LocalBroadcastManager.getInstance(main).sendBroadcast(
                new Intent(MainActivity.ACTION_NOTIFY_CHANGE_MAIN).putExtra("position", 2));
        idle();
        waitForText(main, R.id.tv_price, "199.00");
        assertEquals("孙教练", text(main, R.id.tv_name));
        TestUtil.click(main, R.id.btn2);
        Intent buy = TestUtil.nextStarted(main);
        assertEquals(BuyWangyanActivity.class.getName(), buy.getComponent().getClassName());

        BuyWangyanActivity wizard = start(BuyWangyanActivity.class, buy);
        RoboMenuItem goOn = new RoboMenuItem(R.id.action_1);
        // The first "go on" advances the pager, and the second stops on the page that needs a
        // waist size, shown by the toast.
        wizard.onOptionsItemSelected(goOn);
        idle();
        wizard.onOptionsItemSelected(goOn);
        idle();
        assertEquals("请填写腰围", ShadowToast.getTextOfLatestToast());
        ((EditText) wizard.findViewById(R.id.et_yaowei)).setText("80");
        ((EditText) wizard.findViewById(R.id.et_wotui)).setText("60");
        // With the waist and leg fields filled, one step advances to page 2. The next step is
        // refused until an aerobic activity is chosen.
        wizard.onOptionsItemSelected(goOn);
        idle();
        wizard.onOptionsItemSelected(goOn);
        idle();
        assertEquals("请选择有氧运动", ShadowToast.getTextOfLatestToast());
        ViewPager steps = (ViewPager) wizard.findViewById(R.id.mViewPager);
        // The back key moves the pager one page back (2 to 1) instead of closing the wizard. One
        // more "go on" returns to page 2.
        wizard.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, steps.getCurrentItem());
        wizard.onOptionsItemSelected(goOn);
        assertEquals(2, steps.getCurrentItem());
        // The click goes to the row's `ll` child, which holds the listener.
        row((RecyclerView) wizard.findViewById(R.id.recyclerView), "跑步").findViewById(R.id.ll).performClick();
        wizard.onOptionsItemSelected(goOn);
        // On the last page, "go on" saves the plan and opens the order screen with the plan's name
        // and cost.
        Intent order = TestUtil.nextStarted(wizard);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("6", order.getStringExtra("productType"));
        ProductInfo info = (ProductInfo) order.getSerializableExtra("data");
        assertEquals("14天减脂塑形计划", info.name);
        assertEquals(199.0, info.cost, 0);

        // WeChat is the default channel; the real SDK finds no WeChat here, so the order stays unpaid.
        final int before = unpaidOrders(info.name);
        // The controller is kept so the activity can later be paused and resumed by hand.
        ActivityController<SubmitOrderActivity> controller = Robolectric.buildActivity(SubmitOrderActivity.class, order).setup();
        SubmitOrderActivity submit = controller.get();
        TestUtil.click(submit, R.id.submitOrder);
        // The test waits for one more unpaid order than before, not an absolute count, so orders
        // of the same name from earlier runs do not matter.
        TestUtil.waitFor("order saved", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return unpaidOrders("14天减脂塑形计划") == before + 1;
            }
        });
        idle();
        assertNull(shadowOf(submit).getNextStartedActivity());
        // Back from WeChat with its answer (as WXPayEntryActivity hands it on): not paid.
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        MyApp.getInstance().setResp(resp);
        // The pause and resume cycle makes the screen read the stored PayResp. The assertions
        // expect the failure toast, the response cleared from MyApp, and the screen still open.
        controller.pause().resume();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertNull(MyApp.getInstance().getResp());
        assertFalse(submit.isFinishing());
    }

    @Test
    public void planWizardChecksTheStoredSex() throws Exception {
        login("lisi", "123456");
        // No login extras are needed here; the wizard is expected to preselect the sex stored for
        // this user.
        BuyWangyanActivity wizard = start(BuyWangyanActivity.class, new Intent().putExtra("id", "1"));
        android.widget.RadioButton male = (android.widget.RadioButton) wizard.findViewById(R.id.rb_1);
        android.widget.RadioButton female = (android.widget.RadioButton) wizard.findViewById(R.id.rb_2);
        assertTrue(female.isChecked());
        assertFalse(male.isChecked());
        // choosing the other sex leaves only that one marked
        male.performClick();
        assertTrue(male.isChecked());
        assertFalse(female.isChecked());
    }

    @Test
    public void couponThatLeavesNothingToPayPaysTheOrder() throws Exception {
        login("13800000001", "123456");
        SubmitOrderActivity submit = start(SubmitOrderActivity.class, order("1", "燃脂单车", 39.0, "5"));
        TestUtil.click(submit, R.id.ll_coupons);
        // The coupon screen is started for result, and the test expects request code 1111.
        ShadowActivity.IntentForResult pick = shadowOf(submit).getNextStartedActivityForResult();
        // That start stays in the plain list too, where TestUtil.nextStarted(submit) would take it.
        shadowOf(submit).clearNextStartedActivities();
        assertEquals(1111, pick.requestCode);
        CouponsActivity coupons = start(CouponsActivity.class, pick.intent);
        RecyclerView rv = (RecyclerView) coupons.findViewById(R.id.recyclerView);
        row(rv, "课程免单券");
        // After the wait for the row, exactly two coupons are expected in the adapter.
        assertEquals(2, rv.getAdapter().getItemCount());
        row(rv, "课程免单券").performClick();
        assertTrue(coupons.isFinishing());
        // This hands the coupon screen's result intent to the order screen, as the system would,
        // so the screen's result handling applies the coupon.
        shadowOf(submit).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
        assertEquals("50.00元课程免单券", text(submit, R.id.tv_coupons));
        // A 50.00 coupon on a 39.00 order shows 0.00, not a negative amount.
        assertEquals("0.00", text(submit, R.id.tv_real_money));

        // With nothing left to pay, submitting is expected to succeed and open the success page
        // with no payment channel involved.
        TestUtil.click(submit, R.id.submitOrder);
        Intent success = TestUtil.nextStarted(submit);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(BuySuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("燃脂单车", success.getStringExtra("name"));
    }

    @Test
    public void submitRefusals() throws Exception {
        login("13800000001", "123456");
        // Product id "6" is expected to be refused with a toast, leaving the screen open.
        SubmitOrderActivity full = start(SubmitOrderActivity.class, order("6", "游泳私教", 128.0, "5"));
        TestUtil.click(full, R.id.ll_alipay);
        TestUtil.click(full, R.id.submitOrder);
        TestUtil.waitForToast("名额已满");
        assertFalse(full.isFinishing());

        // Clearing the stored user lets the test log in again as another account, one expected to
        // show the phone-verification prompt.
        MyApp.getInstance().setUserInfo(null);
        login("lisi", "123456");
        SubmitOrderActivity submit = start(SubmitOrderActivity.class, order("1", "乐动健身月卡", 199.0, "8"));
        assertEquals(View.VISIBLE, submit.findViewById(R.id.tv_go_valid).getVisibility());
        TestUtil.click(submit, R.id.submitOrder);
        assertEquals("对不起，请先完成手机验证，来确保您的支付安全。", dialogMessage());
        latestDialog().dismiss();
        // Tapping the top row starts phone verification for result with request code 2222. Feeding
        // back a phone masks it on screen and hides the prompt.
        TestUtil.click(submit, R.id.ll_top);
        ShadowActivity.IntentForResult verify = shadowOf(submit).getNextStartedActivityForResult();
        assertEquals(SettingPhoneActivity.class.getName(), verify.intent.getComponent().getClassName());
        assertEquals(2222, verify.requestCode);
        shadowOf(submit).receiveResult(verify.intent, Activity.RESULT_OK, new Intent().putExtra("phone", "13800000002"));
        assertEquals("138****0002", text(submit, R.id.tv_phone));
        assertEquals(View.GONE, submit.findViewById(R.id.tv_go_valid).getVisibility());
    }

    @Test
    public void purchaseSuccessPage() throws Exception {
        login("13800000001", "123456");
        // For productType "6", the success text is expected to point to the plan page.
        BuySuccessActivity done = start(BuySuccessActivity.class, intent(BuySuccessActivity.class)
                .putExtra("productType", "6").putExtra("name", "14天减脂塑形计划"));
        assertEquals("您已成功购买【14天减脂塑形计划】，请到“私人定制-我的计划”中查看", text(done, R.id.tv));
        // The third share button is expected to fail with a toast.
        TestUtil.click(done, R.id.iv_share3);
        TestUtil.waitForToast("分享失败");
        // The main button is expected to open the order list and finish the success page.
        TestUtil.click(done, R.id.btn);
        assertEquals(OrderListActivity.class.getName(), TestUtil.nextStarted(done).getComponent().getClassName());
        assertTrue(done.isFinishing());
    }
}
