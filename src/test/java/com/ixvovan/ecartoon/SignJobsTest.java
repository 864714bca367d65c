/*
 * Covers club sign-in by QR code, visit reviews and their deletion, and the checks each screen
 * makes on bad input. The scanner is bypassed by handing decoded text straight to
 * SignActivity.onScanQRCodeSuccess once coarse location is granted. Reviews are driven by
 * synthetic taps on star views and by clicking the menu item action_1. Every test logs the seed
 * member in first. Results are read from views, the latest dialog or toast, and the intents each
 * screen starts; those intents are passed to start to build the next screen.
 */
package com.ixvovan.ecartoon;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvovan.ecartoon.activity.EvaluateActivity;
import com.ixvovan.ecartoon.activity.EvaluateDetailActivity;
import com.ixvovan.ecartoon.activity.MainActivity;
import com.ixvovan.ecartoon.activity.MySignInActivity;
import com.ixvovan.ecartoon.activity.SignActivity;
import com.ixvovan.ecartoon.customview.StarCountView;
import com.ixvovan.ecartoon.fragment.MainFragment2;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignJobsTest extends ServerTest {

    /**
     * A club code carrying the app marker and club id 1. The validation test drops the marker or
     * uses an unknown id to reach the two error paths.
     */
    private static final String CLUB_1 = "http://www.example/sign?app=ecatoon&id=1";

    @Before
    public void logIn() throws Exception {
        login("13800000001", "123456");
    }

    /**
     * There are two overloads because an Activity is not a View: this one reads inside a row or
     * dialog view, the next one inside an activity.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lays the list out and returns its sign rows (the load-more footer is left out). */
    private static List<View> rows(RecyclerView list) {
        // A fixed pass, 1080 wide and up to 8000 tall, makes the RecyclerView create and bind
        // child rows so they can be read. Only children holding tv_dp count as rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 8000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tv_dp) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    private static int unratedRows(RecyclerView list) {
        int count = 0;
        for (View row : rows(list)) {
            // A visible tv_dp marks a visit that has not been reviewed yet.
            if (row.findViewById(R.id.tv_dp).getVisibility() == View.VISIBLE) {
                count++;
            }
        }
        return count;
    }

    private static void waitForText(final Activity activity, final int id) throws Exception {
        TestUtil.waitFor("text", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) activity.findViewById(id)).getText().length() > 0;
            }
        });
    }

    /** Taps the star view on its n-th star, as a finger would. */
    private static void rate(Activity activity, int id, int stars) {
        // x is the centre of the n-th fifth of the width. For example, 4 stars on a 500-px view
        // gives (4 - 0.5) * 500 / 5 = 350. DOWN and UP at the same time and place at y 5 make a
        // tap.
        StarCountView view = (StarCountView) activity.findViewById(id);
        float x = (stars - 0.5f) * view.getWidth() / 5;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SignActivity scan(Intent intent, String code) throws Exception {
        // The permission is granted before the screen starts; without it SignActivity opens its
        // location dialog, as signNeedsLocationValidCodeAndUsableOrder shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        final SignActivity sign = start(SignActivity.class, intent);
        // the scanner hands what it decoded to its delegate
        sign.onScanQRCodeSuccess(code);
        TestUtil.waitFor("sign panel", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // ll_qiandao becomes visible once the club and order details for the code have
                // loaded.
                return sign.findViewById(R.id.ll_qiandao).getVisibility() == View.VISIBLE;
            }
        });
        return sign;
    }

    private static String latestAlert() {
        // Reads the message view of the latest dialog, which an AlertDialog holds under
        // android.R.id.message.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static void waitForResultDialog() throws Exception {
        TestUtil.waitFor("result", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The sign result dialog is told apart from other dialogs by its tv_count view.
                return ShadowDialog.getLatestDialog().findViewById(R.id.tv_count) != null;
            }
        });
    }

    // Job 23
    @Test
    public void signsInAtClubByQrCode() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        TestUtil.click(main, R.id.ll_1);
        // before is the sign count from login. The panel shows it, and a confirmed sign raises it
        // by one on both the result dialog and the screen.
        int before = MyApp.getInstance().getUserInfo().signCount;
        SignActivity sign = scan(shadowOf(main).getNextStartedActivity(), CLUB_1);
        assertEquals(before + "", text(sign, R.id.tv_count));
        assertEquals("乐动健身光谷店", text(sign, R.id.tv_clubname));
        assertEquals("商品： 乐动健身月卡", text(sign, R.id.tv_dsc));

        TestUtil.click(sign, R.id.tv_choose);
        Dialog choose = ShadowDialog.getLatestDialog();
        ListView orders = (ListView) choose.findViewById(R.id.listView);
        // This member has two orders at the club. The second is picked and btn2 confirms it, which
        // changes the product line.
        assertEquals(2, orders.getAdapter().getCount());
        shadowOf(orders).performItemClick(1);
        choose.findViewById(R.id.btn2).performClick();
        assertEquals("商品： 燃脂单车", text(sign, R.id.tv_dsc));

        TestUtil.click(sign, R.id.btn_config);
        waitForResultDialog();
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals((before + 1) + "", ((TextView) result.findViewById(R.id.tv_count)).getText().toString());
        assertEquals((before + 1) + "", text(sign, R.id.tv_count));

        // "go to challenges": back to the main screen on its challenge tab
        result.findViewById(R.id.btn2).performClick();
        // Runs the posted work of the dialog button so the finish and the tab switch can be
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sign.isFinishing());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof MainFragment2);
    }

    // Job 24
    @Test
    public void reviewsVisitAndDeletesReview() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        ((ViewGroup) main.findViewById(R.id.tab)).getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // On the profile tab (index 4), tv_1 opens the sign-in history.
        TestUtil.click(main, R.id.tv_1);
        MySignInActivity history = start(MySignInActivity.class,
                shadowOf(main).getNextStartedActivity());
        final RecyclerView list = (RecyclerView) history.findViewById(R.id.recyclerView);
        TestUtil.waitFor("signs", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list).size() >= 5;
            }
        });
        // The unrated count is taken after TestUtil's refresh and scroll to the bottom. The final
        // check compares against it once the review is deleted.
        TestUtil.refreshThenReachBottom(list);
        final int unrated = unratedRows(list);
        View row = null;
        for (View r : rows(list)) {
            // The row == null test keeps the first unrated row rather than the last.
            if (row == null && r.findViewById(R.id.tv_dp).getVisibility() == View.VISIBLE) {
                row = r;
            }
        }
        final String club = text(row, R.id.tv_name);
        final String day = text(row, R.id.tv_date);
        row.findViewById(R.id.ll).performClick();
        Intent asked = shadowOf(history).getNextStartedActivity();

        EvaluateActivity review = start(EvaluateActivity.class, asked);
        waitForText(review, R.id.tv_time);
        // Four stars on the total gives the 80 score expected in the history, at 20 points per
        // star. The other three views give equipment 5, environment 1 and service 3.
        rate(review, R.id.starView, 4);
        rate(review, R.id.starView1, 5);
        rate(review, R.id.starView2, 1);
        rate(review, R.id.starView3, 3);
        assertEquals("非常好", text(review, R.id.tv_status1));
        // Places a small PNG in the public pictures folder before iv_1 is tapped, so there is a
        // picture to attach; the detail later shows ll_image.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(pictures, "gym.png"));
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        TestUtil.click(review, R.id.iv_1);
        ((EditText) review.findViewById(R.id.et)).setText("教练很专业，器械也很新，就是更衣室小了点");
        shadowOf(review).clickMenuItem(R.id.action_1);
        TestUtil.waitForToast("点评成功");
        assertTrue(review.isFinishing());

        EvaluateDetailActivity detail = start(EvaluateDetailActivity.class,
                shadowOf(review).getNextStartedActivity());
        waitForText(detail, R.id.tv_dsc);
        assertEquals("设备5.0; 环境1.0; 服务3.0", text(detail, R.id.tv_pj));
        assertEquals(club, text(detail, R.id.tv_clubName));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_image).getVisibility());

        // the history was told to reload: that visit now shows its score and opens the review
        final View[] rated = new View[1];
        // The history reloads by itself after the review, so the row is matched by date, club and
        // the 80 score. The rows are re-read on each poll because a reload rebinds them.
        TestUtil.waitFor("rated row", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                rated[0] = null;
                for (View row : rows(list)) {
                    if (text(row, R.id.tv_date).equals(day) && text(row, R.id.tv_name).equals(club)
                            && text(row, R.id.tv_score).equals("80分")) {
                        rated[0] = row;
                    }
                }
                return rated[0] != null;
            }
        });
        assertEquals("设备5.0; 环境1.0; 服务3.0", text(rated[0], R.id.tv_dsc));
        rated[0].findViewById(R.id.ll).performClick();
        asked = shadowOf(history).getNextStartedActivity();
        detail = start(EvaluateDetailActivity.class, asked);
        waitForText(detail, R.id.tv_dsc);
        shadowOf(detail).clickMenuItem(R.id.action_1);
        TestUtil.waitForToast("删除成功");
        assertTrue(detail.isFinishing());
        // Hands the detail's result code to the history as the answer to the asked intent. After
        // the deletion this makes the unrated count return to its earlier value.
        shadowOf(history).receiveResult(asked, shadowOf(detail).getResultCode(), null);
        TestUtil.waitFor("unrated again", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return unratedRows(list) == unrated;
            }
        });
    }

    @Test
    public void reviewDetailWaitsForItsDataAndOpensTheTappedPicture() throws Exception {
        // Seeds a visit by member 4 at store 1 and a review of it whose only picture is image2.
        // The new sign's id is the id the detail screen is opened with.
        JsonObject visit = new JsonObject();
        visit.addProperty("member", "4");
        visit.addProperty("store", "1");
        String sign = server.add("signs", visit).get("id").getAsString();
        JsonObject review = new JsonObject();
        review.addProperty("sign", sign);
        review.addProperty("member", "4");
        review.addProperty("store", "1");
        review.addProperty("totalScore", 80);
        review.addProperty("content", "只有第二张图");
        review.addProperty("image1", "");
        review.addProperty("image2", "second.jpg");
        review.addProperty("image3", "");
        server.add("evaluations", review);

        // delete does nothing while no review is loaded
        EvaluateDetailActivity gone = start(EvaluateDetailActivity.class, new Intent().putExtra("id", "999"));
        // Id 999 matches no review, so the delete menu item leaves the screen open.
        shadowOf(gone).clickMenuItem(R.id.action_1);
        assertFalse(gone.isFinishing());

        EvaluateDetailActivity detail = start(EvaluateDetailActivity.class, new Intent().putExtra("id", sign));
        waitForText(detail, R.id.tv_dsc);
        detail.findViewById(R.id.iv_2).performClick();
        Intent photos = shadowOf(detail).getNextStartedActivity();
        ArrayList<String> urls = photos.getStringArrayListExtra("urls");
        // The viewer's position must point at second.jpg, so the empty first slot does not shift
        // the index.
        assertTrue(urls.get(photos.getIntExtra("position", -1)).endsWith("/second.jpg"));
    }

    @Test
    public void signNeedsLocationValidCodeAndUsableOrder() throws Exception {
        // Without the permission the screen opens an AlertDialog, and pressing its positive button
        // finishes the screen.
        SignActivity denied = start(SignActivity.class, null);
        AlertDialog gps = (AlertDialog) ShadowDialog.getLatestDialog();
        gps.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(denied.isFinishing());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        SignActivity sign = start(SignActivity.class, null);
        // A code without the app marker is refused at once with a toast, before any request is
        // made.
        sign.onScanQRCodeSuccess("http://www.example/sign?id=1");
        assertEquals("非有效二维码，无法解析", ShadowToast.getTextOfLatestToast());
        // A well-formed code for unknown club 99 is refused only after the server answers, and the
        // scan view stays visible.
        sign.onScanQRCodeSuccess("http://www.example/sign?app=ecatoon&id=99");
        TestUtil.waitForToast("扫描的二维码不正确");
        assertEquals(View.VISIBLE, sign.findViewById(R.id.rl_scan).getVisibility());

        // the card order signs once a day
        sign = scan(null, CLUB_1);
        // Signing with the card order works once. A second scan and confirm on the same day is
        // refused with a toast.
        TestUtil.click(sign, R.id.btn_config);
        waitForResultDialog();
        sign = scan(null, CLUB_1);
        TestUtil.click(sign, R.id.btn_config);
        TestUtil.waitForToast("该订单今天已签到");

        // a member with no usable order is told to buy one
        login("lisi", "123456");
        // This member has no usable order, so both choosing an order and confirming show the same
        // alert message.
        sign = scan(null, CLUB_1);
        TestUtil.click(sign, R.id.tv_choose);
        assertEquals("您没有有效订单，无法签到，请购买相应商品", latestAlert());
        TestUtil.click(sign, R.id.btn_config);
        assertEquals("您没有有效订单，无法签到，请购买相应商品", latestAlert());
    }

    @Test
    public void reviewNeedsAllScoresAndFifteenCharacters() throws Exception {
        EvaluateActivity review = start(EvaluateActivity.class,
                new Intent().putExtra("id", "3").putExtra("type", "8"));
        waitForText(review, R.id.tv_time);
        // Each click of the menu item reports the first missing field. A star view gets 3 stars
        // after its toast, so the next click moves on to the next message, and the fifth toast
        // asks for text.
        String[] toasts = {"请选择总分", "请选择设备分", "请选择环境分", "请选择服务分", "请输入评价内容"};
        int[] stars = {R.id.starView, R.id.starView1, R.id.starView2, R.id.starView3};
        for (int i = 0; i < toasts.length; i++) {
            shadowOf(review).clickMenuItem(R.id.action_1);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            if (i < stars.length) {
                rate(review, stars[i], 3);
            }
        }
        ((EditText) review.findViewById(R.id.et)).setText("环境不错，教练很好");
        // tv_count shows the typed length: the sentence has 9 characters, below the 15 required,
        // so the submit below is refused and the screen stays open.
        assertEquals("9", text(review, R.id.tv_count));
        shadowOf(review).clickMenuItem(R.id.action_1);
        assertEquals("评价内容不得少于15字", ShadowToast.getTextOfLatestToast());
        assertFalse(review.isFinishing());
    }
}
