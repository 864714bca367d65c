/*
 * Drives the challenge screens end to end against the test server: browsing, searching, joining,
 * creating and listing a member's own challenges. Each test signs in first, opens real activities
 * and fragments, and fires clicks and editor actions. Screens that Robolectric only records as
 * started intents are launched by hand with those intents, and results are passed back through
 * receiveResult. Lists are checked by laying out each RecyclerView and reading the names in its
 * rows. Some outcomes are checked by asking the server directly through DataRetrofit rather than
 * through the UI.
 */
package com.ixvovan.ecartoon;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;

import com.ixvovan.ecartoon.activity.AwardActivity;
import com.ixvovan.ecartoon.activity.BuySuccessActivity;
import com.ixvovan.ecartoon.activity.ChallengeDetailActivity;
import com.ixvovan.ecartoon.activity.ChallengeTargetActivity;
import com.ixvovan.ecartoon.activity.CreatChallengeActivity;
import com.ixvovan.ecartoon.activity.JoinChallengeActivity;
import com.ixvovan.ecartoon.activity.MainActivity;
import com.ixvovan.ecartoon.activity.MyChallengeActivity;
import com.ixvovan.ecartoon.activity.MyChallengeDetailActivity;
import com.ixvovan.ecartoon.activity.SubmitOrderActivity;
import com.ixvovan.ecartoon.bean.ActiveList;
import com.ixvovan.ecartoon.bean.ProductInfo;
import com.ixvovan.ecartoon.customview.MyScrollView;
import com.ixvovan.ecartoon.fragment.MyChallengeFragment2;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.EcartoonServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChallengeJobsTest extends ServerTest {

    /**
     * Runs before every test, so each screen opens as the signed-in member whose uuid myChallenges
     * sends.
     */
    @Before
    public void logIn() throws Exception {
        login("13800000001", "123456");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Lays the list out and returns its rows that show nameId (the load-more footer has none). */
    private static List<View> rows(RecyclerView list, int nameId) {
        // A RecyclerView only creates row views during layout, so the list is measured and laid
        // out first. Rows that fall below the 5000px bound are never created and so are never
        // counted.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 5000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows holding the name view are kept, which drops the load-more footer and any
            // other row type.
            if (list.getChildAt(i).findViewById(nameId) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    /** Waits until the list shows exactly these names, in this order. */
    private static List<View> waitForNames(final RecyclerView list, final int nameId, final String... names) throws Exception {
        TestUtil.waitFor(Arrays.toString(names), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<String> shown = new ArrayList<>();
                for (View row : rows(list, nameId)) {
                    shown.add(text(row, nameId));
                }
                // The check needs the same names in the same order, so an extra, missing or
                // reordered row keeps the wait going.
                return shown.equals(Arrays.asList(names));
            }
        });
        // The rows are laid out and collected again because the views inside the wait callback are
        // not handed out.
        return rows(list, nameId);
    }

    private static MainActivity mainOnTab(int tab) {
        MainActivity main = start(MainActivity.class, null);
        ((ViewGroup) main.findViewById(R.id.tab)).getChildAt(tab).performClick();
        // Runs the pending main-thread work, such as the fragment switch the tab click posted,
        // before the caller reads views.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static List<String> myChallenges(String type) {
        HashMap<String, String> params = new HashMap<>();
        // The user id sent to the server is read from the message field of the stored user info.
        params.put("uuid", MyApp.getInstance().getUserInfo().message);
        params.put("type", type);
        List<String> names = new ArrayList<>();
        // Blocks on the first emission of the Rx call, so the server's own list is checked without
        // going through any screen. Type "2" is what joinsChallenge checks for a joined challenge,
        // and "1" is what createsChallenge checks for a created one.
        for (ActiveList.ActiveListItem item : DataRetrofit.getService().findActive(params).toBlocking().first().items) {
            names.add(item.name);
        }
        return names;
    }

    private static ChallengeDetailActivity openDetail(Intent intent) throws Exception {
        ChallengeDetailActivity detail = start(ChallengeDetailActivity.class, intent);
        TestUtil.waitFor("challenge", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A non-empty name is the sign that the challenge detail has loaded; later
                // assertions read fields filled by the same response.
                return ((TextView) detail.findViewById(R.id.tv_name)).getText().length() > 0;
            }
        });
        return detail;
    }

    // Job 14
    @Test
    public void browsesAndSearchesChallenges() throws Exception {
        MainActivity main = mainOnTab(1);
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.recyclerView);
        List<View> rows = waitForNames(grid, R.id.tv_name, "30天减重5公斤", "夏日瘦身挑战");
        // The count label of the first row is checked against the seeded number of participants.
        assertEquals("已参加3", text(rows.get(0), R.id.tv_count));
        // The top list is a separate RecyclerView with its own order, so it is checked apart from
        // the main grid.
        waitForNames((RecyclerView) main.findViewById(R.id.rlv_top), R.id.tv_name, "21天健身20次", "30天减重5公斤");

        ((ViewGroup) main.findViewById(R.id.tl)).getChildAt(1).performClick();
        // The second category tab swaps the whole grid for that category's seeded challenges.
        waitForNames(grid, R.id.tv_name, "百日坚持打卡", "21天健身20次");

        EditText search = (EditText) main.findViewById(R.id.et);
        search.setText("增肌");
        // The search runs on the keyboard's search action, not on each change to the text.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        rows = waitForNames(grid, R.id.tv_name, "60天增肌2公斤");
        // While search results are shown, the category tabs are hidden.
        assertEquals(View.GONE, main.findViewById(R.id.tl).getVisibility());

        // The click goes to the row's inner layout because that view carries the listener that
        // starts the detail screen.
        rows.get(0).findViewById(R.id.rl).performClick();
        ChallengeDetailActivity detail = openDetail(shadowOf(main).getNextStartedActivity());
        assertEquals("60天增重2kg", text(detail.findViewById(R.id.sv), R.id.tv_goal));
        assertEquals("钱七", text(detail.findViewById(R.id.sv), R.id.tv_man));
    }

    @Test
    public void challengeTabsShowTheirOwnListAndRetry() throws Exception {
        // without the server the first load offers a retry
        server.stop();
        MainActivity main;
        final View error;
        try {
            main = mainOnTab(1);
            error = main.findViewById(R.id.view_error_text);
            TestUtil.waitFor("error view", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return error.isShown();
                }
            });
        } finally {
            // The server is restarted in finally, so later code and tests still have a server even
            // when the error view never appears.
            server = EcartoonServer.start(PORT);
        }
        try {
            // The freshly started server is signed in to again before the error view is tapped to
            // retry the load.
            login("13800000001", "123456");
            ((View) error.getParent()).performClick();
            final RecyclerView grid = (RecyclerView) main.findViewById(R.id.recyclerView);
            waitForNames(grid, R.id.tv_name, "30天减重5公斤", "夏日瘦身挑战");

            // the other tab, opened while a next page loads, shows its own list
            for (int i = 0; i < 19; i++) {
                JsonObject challenge = new JsonObject();
                challenge.addProperty("name", "加练挑战" + i);
                challenge.addProperty("target", "A");
                challenge.addProperty("category", "减脂");
                challenge.addProperty("status", "1");
                // The seconds in createTime rise with i, which gives the added challenges a fixed
                // order by time. The one with i = 18 is the newest, at 00:00:28, and is expected
                // at the top.
                challenge.addProperty("createTime", "2099-01-01 00:00:" + (10 + i));
                server.add("challenges", challenge);
            }
            // The pull-to-refresh listener is read from a private field so a refresh can be fired
            // directly, without a swipe gesture.
            SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(main.findViewById(R.id.swipeRl), "mListener");
            pull.onRefresh();
            TestUtil.waitFor("first page", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // The grid must finish filling from the refresh before the next page is asked
                    // for. Otherwise the page request and the refresh could race each other.
                    return grid.getAdapter().getItemCount() == 21;
                }
            });
            MyScrollView.OnScrollToBottomListener bottom = ReflectionHelpers.getField(main.findViewById(R.id.sv), "listener");
            // Asks for the next page of the first tab, then switches tab at once while that page
            // is still loading.
            bottom.onBottom();
            ViewGroup tabs = (ViewGroup) main.findViewById(R.id.tl);
            tabs.getChildAt(1).performClick();
            // The second tab must show only its own two challenges, even though the first tab's
            // page answers after the switch.
            waitForNames(grid, R.id.tv_name, "百日坚持打卡", "21天健身20次");

            // a refresh answered after its tab was left stays out of the shown tab
            pull.onRefresh();
            tabs.getChildAt(0).performClick();
            // Gives the refresh, fired on the second tab, time to answer before queued main-thread
            // work is run.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            // The first tab still holds its own list after the late answer, with the newest added
            // challenge on top.
            assertEquals(22, grid.getAdapter().getItemCount());
            assertEquals("加练挑战18", text(rows(grid, R.id.tv_name).get(0), R.id.tv_name));
        } finally {
            // back to the seed for the other tests
            server.stop();
            // The test added challenges to the server, so the server is restarted to bring back
            // the seeded data.
            server = EcartoonServer.start(PORT);
        }
    }

    // Job 15
    @Test
    public void joinsChallenge() throws Exception {
        // The detail screen loads the challenge by the id extra. The join button must be visible
        // for a challenge the member has not joined.
        Intent intent = new Intent().putExtra("id", "3");
        ChallengeDetailActivity detail = openDetail(intent);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn).getVisibility());
        assertEquals("14天减重3kg", text(detail.findViewById(R.id.sv), R.id.tv_goal));
        TestUtil.click(detail, R.id.btn);

        // Robolectric only records the started intent, so the join screen is launched by hand with
        // it.
        JoinChallengeActivity join = start(JoinChallengeActivity.class,
                shadowOf(detail).getNextStartedActivity());
        assertEquals("夏日瘦身挑战", ((TextView) join.findViewById(R.id.tv_name)).getText().toString());
        type(join, R.id.et_weight, "68");
        TestUtil.click(join, R.id.btn);

        Intent next = shadowOf(join).getNextStartedActivity();
        // The intent to the order screen carries the weight typed on the join screen and the price
        // inside the serialized ProductInfo.
        assertEquals("2", next.getStringExtra("productType"));
        ProductInfo product = (ProductInfo) next.getSerializableExtra("data");
        assertEquals("68", product.weight);
        // This challenge costs nothing, so submitting the order reports payment success without
        // any amount.
        assertEquals(0.0, product.cost, 0);
        SubmitOrderActivity submit = start(SubmitOrderActivity.class, next);
        TestUtil.click(submit, R.id.submitOrder);
        TestUtil.waitForToast("支付成功");
        next = shadowOf(submit).getNextStartedActivity();
        assertEquals(BuySuccessActivity.class.getName(), next.getComponent().getClassName());
        // The join screen is closed once payment succeeds, and the server then lists the challenge
        // under type "2".
        assertTrue(join.isFinishing());
        assertTrue(myChallenges("2").contains("夏日瘦身挑战"));
    }

    // Job 16
    @Test
    public void createsChallenge() throws Exception {
        // Writes an 8x8 PNG into the public pictures folder, so the picture chooser opened from
        // the image button has a real file to offer.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(pictures, "challenge.png"));
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        MainActivity main = mainOnTab(1);
        Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar);
        assertEquals("发起", toolbar.getMenu().findItem(R.id.action_1).getTitle());
        // The toolbar's first menu item starts the create screen.
        toolbar.getMenu().performIdentifierAction(R.id.action_1, 0);
        CreatChallengeActivity create = start(CreatChallengeActivity.class,
                shadowOf(main).getNextStartedActivity());

        TestUtil.click(create, R.id.iv_image);
        // Picks the second option of the dialog the image tap opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_2).performClick();
        type(create, R.id.et_name, "7天增重1公斤");

        TestUtil.click(create, R.id.ll_target);
        Intent asked = shadowOf(create).getNextStartedActivity();
        ChallengeTargetActivity target = start(ChallengeTargetActivity.class, asked);
        type(target, R.id.et_dayNum, "7");
        TestUtil.click(target, R.id.layout_3);
        type(target, R.id.et_count3, "1");
        // The menu action checks the target's values and finishes the screen with a result.
        shadowOf(target).clickMenuItem(R.id.action_1);
        assertTrue(target.isFinishing());
        // The create screen only sees the target through onActivityResult, so the target screen's
        // result is handed back here.
        shadowOf(create).receiveResult(asked, shadowOf(target).getResultCode(), shadowOf(target).getResultIntent());
        // Seven days with a weight gain of one gives a summary of "7天增重1kg": the day count, the
        // gain and the unit in kg.
        assertEquals("7天增重1kg", text(create.findViewById(R.id.ll_target), R.id.tv_target));

        TestUtil.click(create, R.id.ll_award);
        asked = shadowOf(create).getNextStartedActivity();
        AwardActivity award = start(AwardActivity.class, asked);
        type(award, R.id.et, "运动毛巾一条");
        shadowOf(award).clickMenuItem(R.id.action_1);
        shadowOf(create).receiveResult(asked, shadowOf(award).getResultCode(), shadowOf(award).getResultIntent());
        assertEquals("运动毛巾一条", text(create.findViewById(R.id.ll_award), R.id.tv_award));

        // The flag is held in a one-element array so the anonymous receiver can set it.
        final boolean[] refreshed = new boolean[1];
        LocalBroadcastManager.getInstance(create).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshed[0] = true;
            }
        }, new IntentFilter(EcartoonConstants.ACTION_NOTIFY_REFRESH_MYCHALLENGE));
        // The amount is typed just before submitting, after the target and the award have been
        // set.
        type(create, R.id.et_money, "10");
        TestUtil.click(create, R.id.btn);
        TestUtil.waitForToast("发起成功");
        assertTrue(create.isFinishing());
        // Creating a challenge broadcasts the refresh action for the member's challenge lists.
        assertTrue(refreshed[0]);
        assertTrue(myChallenges("1").contains("7天增重1公斤"));

        // its goal line shows in 我发起的
        MyChallengeActivity mine = start(MyChallengeActivity.class, null);
        // The second fragment of the screen is the list of challenges the member created.
        final RecyclerView created = (RecyclerView) mine.getSupportFragmentManager().getFragments().get(1)
                .getView().findViewById(R.id.recyclerView);
        final View[] row = new View[1];
        TestUtil.waitFor("created", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (View r : rows(created, R.id.tv_itemchalleng_name)) {
                    if (text(r, R.id.tv_itemchalleng_name).equals("7天增重1公斤")) {
                        row[0] = r;
                    }
                }
                return row[0] != null;
            }
        });
        // The detail line of the row shows the goal summary in its short kg form, not the name.
        assertEquals("7天增重1kg", text(row[0], R.id.tv_itemchalleng_detail));
    }

    // Job 17
    @Test
    public void showsMyChallenges() throws Exception {
        // Tab 4 is the member page, where the second text entry opens the member's challenges.
        MainActivity main = mainOnTab(4);
        TestUtil.click(main, R.id.tv_2);
        MyChallengeActivity mine = start(MyChallengeActivity.class,
                shadowOf(main).getNextStartedActivity());
        List<Fragment> tabs = mine.getSupportFragmentManager().getFragments();

        // The first fragment lists the challenges the member joined.
        RecyclerView joined = (RecyclerView) tabs.get(0).getView().findViewById(R.id.recyclerView);
        TestUtil.waitFor("joined", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(joined, R.id.tv_itemchalleng_name).size() >= 2;
            }
        });
        // Refreshing and then reaching the bottom must still leave the seeded joined challenge in
        // the list.
        TestUtil.refreshThenReachBottom(joined);
        View row = null;
        for (View r : rows(joined, R.id.tv_itemchalleng_name)) {
            if (text(r, R.id.tv_itemchalleng_name).equals("30天减重5公斤")) {
                row = r;
            }
        }
        assertEquals("30天减重5kg", text(row, R.id.tv_itemchalleng_detail));
        row.findViewById(R.id.ll).performClick();
        MyChallengeDetailActivity detail = start(MyChallengeDetailActivity.class,
                shadowOf(mine).getNextStartedActivity());
        // The status, weight and payment number views are looked up from the root view of the
        // page.
        View page = detail.findViewById(R.id.tv_name).getRootView();
        assertEquals("正在进行", text(page, R.id.tv_status));
        assertEquals("初始 72kg", text(page, R.id.tv_weight));
        assertEquals("PAY20240010", text(page, R.id.tv_pay_no));

        // The created list is served by its own fragment class.
        assertTrue(tabs.get(1) instanceof MyChallengeFragment2);
        RecyclerView created = (RecyclerView) tabs.get(1).getView().findViewById(R.id.recyclerView);
        TestUtil.waitFor("created", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(created, R.id.tv_itemchalleng_name).size() >= 2;
            }
        });
        TestUtil.refreshThenReachBottom(created);
        // The first created row is opened, and the detail screen must show the same name that the
        // row showed.
        row = rows(created, R.id.tv_itemchalleng_name).get(0);
        String name = text(row, R.id.tv_itemchalleng_name);
        row.findViewById(R.id.ll).performClick();
        ChallengeDetailActivity open = openDetail(shadowOf(mine).getNextStartedActivity());
        assertEquals(name, text(open.findViewById(R.id.sv), R.id.tv_name));
    }

    @Test
    public void targetAndAwardNeedTheirValues() throws Exception {
        // Each press of the menu action reports the first missing value and keeps the screen open.
        // The day count is checked first, then the value for the chosen target type.
        ChallengeTargetActivity target = start(ChallengeTargetActivity.class, null);
        shadowOf(target).clickMenuItem(R.id.action_1);
        assertEquals("请输入挑战天数", ShadowToast.getTextOfLatestToast());
        type(target, R.id.et_dayNum, "30");
        shadowOf(target).clickMenuItem(R.id.action_1);
        assertEquals("请输入健身次数", ShadowToast.getTextOfLatestToast());
        // Picking the second target type asks for a weight loss. The count typed for the default
        // type no longer counts.
        TestUtil.click(target, R.id.layout_2);
        type(target, R.id.et_count1, "5");
        shadowOf(target).clickMenuItem(R.id.action_1);
        assertEquals("请输入减少体重", ShadowToast.getTextOfLatestToast());
        // The third target type asks for a weight gain.
        TestUtil.click(target, R.id.layout_3);
        shadowOf(target).clickMenuItem(R.id.action_1);
        assertEquals("请输入增加体重", ShadowToast.getTextOfLatestToast());
        assertFalse(target.isFinishing());

        // The award screen refuses to finish while its content is empty.
        AwardActivity award = start(AwardActivity.class, null);
        shadowOf(award).clickMenuItem(R.id.action_1);
        assertEquals("请输入奖励内容", ShadowToast.getTextOfLatestToast());
        assertFalse(award.isFinishing());
    }

    @Test
    public void joinRules() throws Exception {
        // from a paid order the detail offers no join button
        ChallengeDetailActivity fromOrder = openDetail(new Intent().putExtra("id", "1").putExtra("isFromOrder", true));
        // Opened from an order, the detail hides the join button for this challenge.
        assertEquals(View.GONE, fromOrder.findViewById(R.id.btn).getVisibility());

        // a weight challenge needs the current weight; the member has already joined this one
        ChallengeDetailActivity detail = openDetail(new Intent().putExtra("id", "1"));
        TestUtil.click(detail, R.id.btn);
        JoinChallengeActivity join = start(JoinChallengeActivity.class,
                shadowOf(detail).getNextStartedActivity());
        // With no weight entered, a warning toast is shown and no activity is started.
        TestUtil.click(join, R.id.btn);
        assertEquals("请输入当前体重", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(join).getNextStartedActivity());
        type(join, R.id.et_weight, "71");
        TestUtil.click(join, R.id.btn);
        SubmitOrderActivity submit = start(SubmitOrderActivity.class,
                shadowOf(join).getNextStartedActivity());
        TestUtil.click(submit, R.id.submitOrder);
        // The seeded member already joined this challenge, so the server's reply refuses the
        // order.
        TestUtil.waitForToast("您已参加该挑战");

        // a workout-count challenge asks no weight and sends 0
        detail = openDetail(new Intent().putExtra("id", "4"));
        TestUtil.click(detail, R.id.btn);
        join = start(JoinChallengeActivity.class, shadowOf(detail).getNextStartedActivity());
        // For this challenge the weight field is hidden, yet the join still goes through.
        assertEquals(View.GONE, join.findViewById(R.id.ll_weight).getVisibility());
        TestUtil.click(join, R.id.btn);
        ProductInfo product = (ProductInfo) shadowOf(join).getNextStartedActivity().getSerializableExtra("data");
        // The weight is sent as "0" and the cost of 100 reaches the order.
        assertEquals("0", product.weight);
        assertEquals(100.0, product.cost, 0);
    }
}
