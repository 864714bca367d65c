/*
 * Robolectric tests for the order list tabs, the card order detail, the coupon list and activation
 * screen, and the coupon earned by sharing. A logged-in user opens a screen; the list helper moves
 * the ViewPager to a tab and takes the RecyclerView from the fragment of the requested class, so a
 * list fetched once is reused across tab switches. Row lookups, waits and dialog handling come
 * from BuyJobsTest and TestUtil. Payment and sharing SDKs get test results only inside try/finally
 * blocks, which reset them to null afterwards.
 */
package com.ixvovan.ecartoon;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixvovan.ecartoon.activity.ActiveCouponsActivity;
import com.ixvovan.ecartoon.activity.BuySuccessActivity;
import com.ixvovan.ecartoon.activity.CardOrderDetailActivity;
import com.ixvovan.ecartoon.activity.ChallengeDetailActivity;
import com.ixvovan.ecartoon.activity.CouponsActivity;
import com.ixvovan.ecartoon.activity.OrderListActivity;
import com.ixvovan.ecartoon.activity.SubmitOrderActivity;
import com.ixvovan.ecartoon.activity.TaokeDetailActivity;
import com.ixvovan.ecartoon.fragment.MainFragment3;
import com.ixvovan.ecartoon.fragment.OrderFrament1;
import com.ixvovan.ecartoon.fragment.OrderFrament2;
import com.ixvovan.ecartoon.fragment.OrderFrament3;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.unionpay.UPPayAssistEx;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.Callable;

import static com.ixvovan.ecartoon.BuyJobsTest.confirmDialog;
import static com.ixvovan.ecartoon.BuyJobsTest.dialogMessage;
import static com.ixvovan.ecartoon.BuyJobsTest.find;
import static com.ixvovan.ecartoon.BuyJobsTest.idle;
import static com.ixvovan.ecartoon.BuyJobsTest.intent;
import static com.ixvovan.ecartoon.BuyJobsTest.row;
import static com.ixvovan.ecartoon.BuyJobsTest.text;
import static com.ixvovan.ecartoon.BuyJobsTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 20, 21, 22: my orders (pay, delete, open), the card order detail, coupons.
 */
public class OrderJobsTest extends ServerTest {

    /** The list of the order tab hosting fragment c (the pager keeps its pages' views). */
    private RecyclerView list(OrderListActivity orders, Class<? extends Fragment> c, int tab) {
        ((ViewPager) orders.findViewById(R.id.mViewPager)).setCurrentItem(tab);
        // idle lets the pager attach the fragment for the chosen tab before the fragment manager
        // is searched.
        idle();
        // The first fragment that is an instance of c is used; if none is present the
        // AssertionError names the missing class.
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f)) {
                return (RecyclerView) f.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError(c.getSimpleName() + " not shown");
    }

    @Test
    public void myOrdersPayDeleteOpen() throws Exception {
        login("13800000001", "123456");
        OrderListActivity orders = start(OrderListActivity.class, intent(OrderListActivity.class));
        RecyclerView unpaid = list(orders, OrderFrament2.class, 1);
        // The row is looked up before and after refreshThenReachBottom, so the order must be on
        // the first page and still be listed after a refresh and a load of more.
        row(unpaid, "力量训练");
        TestUtil.refreshThenReachBottom(unpaid);

        row(unpaid, "力量训练").performClick();
        Intent pay = TestUtil.nextStarted(orders);
        assertEquals(SubmitOrderActivity.class.getName(), pay.getComponent().getClassName());
        // An unpaid order opens the submit screen in order mode with productType "5", and its real
        // amount is expected to be "45.00".
        assertTrue(pay.getBooleanExtra("isOrder", false));
        assertEquals("5", pay.getStringExtra("productType"));
        SubmitOrderActivity submit = start(SubmitOrderActivity.class, pay);
        assertEquals("45.00", text(submit, R.id.tv_real_money));
        TestUtil.click(submit, R.id.ll_ums);
        // The UnionPay result is set only around the submit click and reset to null in finally, so
        // a failing assertion cannot leave it set for later tests.
        UPPayAssistEx.setTestResult("R_SUCCESS");
        try {
            TestUtil.click(submit, R.id.submitOrder);
            assertEquals(BuySuccessActivity.class.getName(), TestUtil.nextStarted(submit).getComponent().getClassName());
        } finally {
            UPPayAssistEx.setTestResult(null);
        }

        // A long press on another unpaid order asks to confirm deletion; after the success toast
        // the test polls until find no longer locates that row.
        row(unpaid, "乐动健身季卡").performLongClick();
        idle();
        assertEquals("确定删除此订单？", dialogMessage());
        confirmDialog();
        TestUtil.waitForToast("删除成功");
        // Copies the list into a final local so the anonymous Callable can capture it.
        final RecyclerView rows = unpaid;
        TestUtil.waitFor("row removed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(rows, "乐动健身季卡") == null;
            }
        });

        // Tab 0 hosts OrderFrament1; the card order row starts CardOrderDetailActivity with id
        // "1".
        row(list(orders, OrderFrament1.class, 0), "乐动健身月卡").performClick();
        Intent card = TestUtil.nextStarted(orders);
        assertEquals(CardOrderDetailActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("1", card.getStringExtra("id"));
    }

    @Test
    public void paidOrdersOpenByType() throws Exception {
        login("13800000001", "123456");
        OrderListActivity orders = start(OrderListActivity.class, intent(OrderListActivity.class));
        RecyclerView paid = list(orders, OrderFrament1.class, 0);
        row(paid, "燃脂单车");
        TestUtil.refreshThenReachBottom(paid);

        // Paid orders open by type: a course starts TaokeDetailActivity with its R.id.btn hidden,
        // and a challenge starts ChallengeDetailActivity with an id and isFromOrder.
        row(paid, "燃脂单车").performClick();
        Intent course = TestUtil.nextStarted(orders);
        assertEquals(TaokeDetailActivity.class.getName(), course.getComponent().getClassName());
        TaokeDetailActivity detail = start(TaokeDetailActivity.class, course);
        waitForText(detail, R.id.tv_name, "燃脂单车");
        assertEquals(View.GONE, detail.findViewById(R.id.btn).getVisibility());

        row(paid, "30天减重5公斤").performClick();
        Intent challenge = TestUtil.nextStarted(orders);
        assertEquals(ChallengeDetailActivity.class.getName(), challenge.getComponent().getClassName());
        assertEquals("1", challenge.getStringExtra("id"));
        assertTrue(challenge.getBooleanExtra("isFromOrder", false));

        row(paid, "14天减脂塑形计划").performClick();
        idle();
        // The plan order starts no activity; it puts MainFragment3 into R.id.fl_all of the same
        // activity, and the test polls until its price reads "199.00".
        final Fragment plan = orders.getSupportFragmentManager().findFragmentById(R.id.fl_all);
        assertTrue(plan instanceof MainFragment3);
        TestUtil.waitFor("plan", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "199.00".equals(text(plan.getView(), R.id.tv_price));
            }
        });
        // The back press must remove the plan fragment so fl_all no longer holds MainFragment3.
        orders.onBackPressed();
        idle();
        assertFalse(orders.getSupportFragmentManager().findFragmentById(R.id.fl_all) instanceof MainFragment3);

        RecyclerView ended = list(orders, OrderFrament3.class, 2);
        row(ended, "动力健身体验卡");
        TestUtil.refreshThenReachBottom(ended);
        row(ended, "动力健身体验卡").performClick();
        idle();
        // Clicking an ended order starts no activity.
        assertEquals(null, shadowOf(orders).getNextStartedActivity());
    }

    @Test
    public void cardOrderDetail() throws Exception {
        login("13800000001", "123456");
        CardOrderDetailActivity detail = start(CardOrderDetailActivity.class,
                intent(CardOrderDetailActivity.class).putExtra("id", "1"));
        // Waits for the order number to load, then reads the other fields without waiting.
        waitForText(detail, R.id.tv_no, "20240001");
        assertEquals("乐动健身月卡", text(detail, R.id.tv_name));
        assertEquals("199.00元", text(detail, R.id.tv_price));
        assertEquals("2家", text(detail, R.id.tv_store));
        assertTrue(text(detail, R.id.tv_content).contains("营业时间内不限次数"));
    }

    @Test
    public void couponsListAndActivate() throws Exception {
        login("13800000001", "123456");
        CouponsActivity coupons = start(CouponsActivity.class, intent(CouponsActivity.class));
        RecyclerView rv = (RecyclerView) coupons.findViewById(R.id.recyclerView);
        // Each coupon's status label is checked; clicking an unused coupon must not close the
        // list.
        assertEquals("已过期", text(row(rv, "过期优惠券"), R.id.tv_status));
        assertEquals("已使用", text(row(rv, "挑战抵用券"), R.id.tv_status));
        assertEquals("未使用", text(row(rv, "健身卡抵用券"), R.id.tv_status));
        row(rv, "健身卡抵用券").performClick();
        assertFalse(coupons.isFinishing());

        // The menu handler is called directly with a RoboMenuItem, and the activation screen it
        // starts for result is captured so its result can be fed back below.
        coupons.onOptionsItemSelected(new RoboMenuItem(R.id.action_1));
        ShadowActivity.IntentForResult active = shadowOf(coupons).getNextStartedActivityForResult();
        ActiveCouponsActivity code = start(ActiveCouponsActivity.class, active.intent);
        TestUtil.click(code, R.id.btn);
        // The empty-input toast is read at once, while codes checked by the server need
        // waitForToast.
        assertEquals("请输入激活码!", ShadowToast.getTextOfLatestToast());
        ((EditText) code.findViewById(R.id.et)).setText("EC2024003");
        TestUtil.click(code, R.id.btn);
        TestUtil.waitForToast("激活码无效");
        ((EditText) code.findViewById(R.id.et)).setText("EC2024002");
        TestUtil.click(code, R.id.btn);
        TestUtil.waitForToast("激活成功");
        assertTrue(code.isFinishing());
        // Robolectric does not deliver results by itself, so the activation screen's result code
        // and intent are handed to the coupon list, which must then show the new coupon as unused.
        shadowOf(coupons).receiveResult(active.intent, shadowOf(code).getResultCode(), shadowOf(code).getResultIntent());
        assertEquals("未使用", text(row(rv, "健身卡激活券"), R.id.tv_status));
    }

    @Test
    public void sharingEarnsACoupon() throws Exception {
        login("13800000001", "123456");
        // Registers a test WeChat account with uid "wx1" for the share; the finally block resets
        // it to null.
        UMShareAPI.setTestAccount(SHARE_MEDIA.WEIXIN, Collections.singletonMap("uid", "wx1"));
        try {
            BuySuccessActivity done = start(BuySuccessActivity.class, intent(BuySuccessActivity.class)
                    .putExtra("productType", "8").putExtra("name", "乐动健身月卡"));
            // Sharing from the purchase success screen must show the reward toast, and a fresh
            // coupon list must then contain the shared coupon.
            TestUtil.click(done, R.id.iv_share1);
            TestUtil.waitForToast("分享成功，获得优惠券");
        } finally {
            UMShareAPI.setTestAccount(SHARE_MEDIA.WEIXIN, null);
        }
        CouponsActivity coupons = start(CouponsActivity.class, intent(CouponsActivity.class));
        assertNotNull(row((RecyclerView) coupons.findViewById(R.id.recyclerView), "分享礼券"));
    }
}
