package com.ixvovan.ecartoon;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixvovan.ecartoon.activity.BindAliActivity;
import com.ixvovan.ecartoon.activity.BindUnActivity;
import com.ixvovan.ecartoon.activity.PickActivity;
import com.ixvovan.ecartoon.activity.SettingPhoneActivity;
import com.ixvovan.ecartoon.activity.WalletActivity;
import com.google.gson.JsonObject;
import com.ixvovan.ecartoon.utils.LoginUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 26-29: wallet, withdraw, bind an Alipay account, bind a bank card.
 */
public class WalletJobsTest extends ServerTest {

    private static final String MOBILE = "13800000001";

    /**
     * Joins the text of every visible TextView under the view, depth-first, each followed by '|'.
     * A hidden view hides all its children. Tests match runs such as "支付宝|138****0001|" against
     * this, so neighbouring views are pinned in order.
     */
    static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /**
     * Polls because the screens fill in from server replies.
     */
    static void waitForText(final Activity activity, final String text) throws Exception {
        TestUtil.waitFor("text " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(activity.getWindow().getDecorView()).contains(text);
            }
        });
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Asks for an SMS code on the screen's btn_code and types it into et_code. */
    private void typeCode(Activity activity, String mobile) throws Exception {
        // The toast confirms that the server has issued a code before lastCode reads it.
        TestUtil.click(activity, R.id.btn_code);
        TestUtil.waitForToast("请求发送成功，请稍后");
        type(activity, R.id.et_code, server.lastCode(mobile));
    }

    /**
     * The money extra is passed as a double, as the wallet passes it. The wait lasts until either
     * the bind choices or the bound account shows.
     */
    private PickActivity openPick(double money) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.application, PickActivity.class).putExtra("money", money);
        final PickActivity activity = start(PickActivity.class, intent);
        TestUtil.waitFor("account", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.ll_bind).isShown() || activity.findViewById(R.id.ll_haveBind).isShown();
            }
        });
        return activity;
    }

    /** Clicks on the pick screen and starts the bind screen it opens. */
    private <T extends Activity> T openBind(PickActivity pick, int id, Class<T> type) {
        TestUtil.click(pick, id);
        Intent intent = shadowOf(pick).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Opens the wallet on its withdrawals tab and waits for the balance. */
    private WalletActivity openWithdrawals() throws Exception {
        final WalletActivity activity = start(WalletActivity.class, null);
        ((ViewPager) activity.findViewById(R.id.mViewPager)).setCurrentItem(2);
        TestUtil.waitFor("balance", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !"0.00".equals(balance(activity));
            }
        });
        return activity;
    }

    private static String balance(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_money)).getText().toString();
    }

    @Test
    public void walletListsIncomeExpensesAndWithdrawals() throws Exception {
        login(MOBILE, "123456");
        WalletActivity activity = openWithdrawals();
        waitForText(activity, "百日坚持打卡|50.50|付款人：钱七|");
        waitForText(activity, "燃脂单车|39.00|收款人：乐动健身光谷店|");
        String screen = texts(activity.getWindow().getDecorView());
        assertTrue(screen, screen.contains("支付宝|138****0001|"));
        assertTrue(screen, screen.contains("-50.00 RMB|审核中|"));
        ((ViewPager) activity.findViewById(R.id.mViewPager)).setCurrentItem(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            TestUtil.refreshThenReachBottom((RecyclerView) tab.getView().findViewById(R.id.recyclerView));
        }
        TestUtil.click(activity, R.id.btn);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(PickActivity.class.getName(), pick.getComponent().getClassName());
        // The pick screen receives the balance the wallet shows.
        assertEquals(Double.parseDouble(balance(activity)), pick.getDoubleExtra("money", 0), 0.001);
    }

    @Test
    public void withdrawsToTheBoundAccount() throws Exception {
        login(MOBILE, "123456");
        final WalletActivity wallet = openWithdrawals();
        final double before = Double.parseDouble(balance(wallet));
        TestUtil.click(wallet, R.id.btn);
        Intent intent = shadowOf(wallet).getNextStartedActivity();
        PickActivity activity = start(PickActivity.class, intent);
        waitForText(activity, "138****0001");
        TestUtil.click(activity, R.id.btn_all);
        // btn_all fills in the balance as Java prints a double, for example 200.5 or 100.0, not as
        // a two-decimal string.
        assertEquals(before + "", ((EditText) activity.findViewById(R.id.et)).getText().toString());
        type(activity, R.id.et, "20");
        typeCode(activity, MOBILE);
        TestUtil.click(activity, R.id.btn);
        // The withdrawal goes through only after the positive button of this confirm dialog is
        // pressed.
        TestUtil.waitFor("dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof AlertDialog;
            }
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // Robolectric does not pass results between activities by itself. The pick screen's result
        // is therefore handed to the wallet here, together with the intent the wallet started it
        // with.
        shadowOf(wallet).receiveResult(intent, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        TestUtil.waitFor("new balance", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // This compares with ==, so the shown balance must parse to exactly before - 20.
                return Double.parseDouble(balance(wallet)) == before - 20;
            }
        });
        assertTrue(texts(wallet.getWindow().getDecorView()).contains("-20.00 RMB|审核中|"));
    }

    @Test
    public void bindsAnAlipayAccount() throws Exception {
        login("13800000003", "123456");
        PickActivity pick = openPick(0);
        BindAliActivity activity = openBind(pick, R.id.tv_bind_ali, BindAliActivity.class);
        assertTrue(texts(activity.getWindow().getDecorView()).contains("138****0003"));
        type(activity, R.id.et, "wangwu@example.com");
        typeCode(activity, "13800000003");
        TestUtil.click(activity, R.id.btn);
        TestUtil.waitForToast("绑定成功！");
        assertTrue(activity.isFinishing());

        shadowOf(pick).receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(),
                shadowOf(activity).getResultIntent());
        waitForText(pick, "wan****example.com");
        assertTrue(texts(pick.getWindow().getDecorView()).contains("支付宝|"));
    }

    @Test
    public void shortAlipayAccountIsMaskedToo() throws Exception {
        // Member 6 gets a bound Alipay account and one withdrawal before logging in, so both
        // screens load them from the server.
        JsonObject account = new JsonObject();
        account.addProperty("member", "6");
        account.addProperty("name", "孙教练");
        account.addProperty("account", "w@e.cn");
        account.addProperty("bankName", "支付宝");
        server.add("pickAccounts", account);
        JsonObject pick = account.deepCopy();
        pick.addProperty("pickMoney", "10.00");
        pick.addProperty("evalTime", "2026-01-05 10:00:00");
        pick.addProperty("status", 1);
        server.add("picks", pick);
        login("13800000006", "123456");
        waitForText(openPick(0), "w@e****");
        WalletActivity wallet = start(WalletActivity.class, null);
        ((ViewPager) wallet.findViewById(R.id.mViewPager)).setCurrentItem(2);
        waitForText(wallet, "支付宝|w@e****|");
    }

    @Test
    public void bindsABankCard() throws Exception {
        login("13800000004", "123456");
        PickActivity pick = openPick(0);
        BindUnActivity activity = openBind(pick, R.id.tv_bind_un, BindUnActivity.class);
        type(activity, R.id.et_1, "赵六");
        type(activity, R.id.et_2, "6222020200001234");
        type(activity, R.id.et_3, "工商银行");
        typeCode(activity, "13800000004");
        TestUtil.click(activity, R.id.btn);
        TestUtil.waitForToast("绑定成功！");

        shadowOf(pick).receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(),
                shadowOf(activity).getResultIntent());
        // The bound card shows as the bank name, then the holder and the last four digits of
        // 6222020200001234.
        waitForText(pick, "工商银行|赵六 尾号1234|");
    }

    @Test
    public void withdrawalChecksAndServerRules() throws Exception {
        login(MOBILE, "123456");
        // The screen checks in this order: code, empty amount, zero amount. Each click shows one
        // toast.
        PickActivity activity = openPick(200.5);
        TestUtil.click(activity, R.id.btn);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_code, "000000");
        TestUtil.click(activity, R.id.btn);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et, "0.00");
        TestUtil.click(activity, R.id.btn);
        assertEquals("提现金额不能为0", ShadowToast.getTextOfLatestToast());
        // The next check expects the same text again, so it must not pass on this toast.
        ShadowToast.reset();
        // A lone "." counts as zero rather than failing to parse.
        type(activity, R.id.et, ".");
        TestUtil.click(activity, R.id.btn);
        assertEquals("提现金额不能为0", ShadowToast.getTextOfLatestToast());

        typeCode(activity, MOBILE);
        String code = server.lastCode(MOBILE);
        // Picks a code that is sure to differ from the one the server issued.
        type(activity, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        type(activity, R.id.et, "10");
        TestUtil.click(activity, R.id.btn);
        TestUtil.waitForToast("验证码错误");
        type(activity, R.id.et_code, code);
        // This amount is far over the 200.5 passed in, so the reply is an error and the screen
        // stays open.
        type(activity, R.id.et, "100000");
        TestUtil.click(activity, R.id.btn);
        TestUtil.waitForToast("提现金额超出可提现余额");
        assertFalse(activity.isFinishing());
    }

    @Test
    public void bindChecksKeepTheUserOnTheScreen() throws Exception {
        login(MOBILE, "123456");
        BindAliActivity ali = start(BindAliActivity.class, null);
        TestUtil.click(ali, R.id.btn);
        assertEquals("请输入支付宝账号", ShadowToast.getTextOfLatestToast());
        type(ali, R.id.et, "abc");
        TestUtil.click(ali, R.id.btn);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        typeCode(ali, MOBILE);
        TestUtil.click(ali, R.id.btn);
        TestUtil.waitForToast("请输入正确的支付宝账号");
        assertFalse(ali.isFinishing());

        BindUnActivity un = start(BindUnActivity.class, null);
        // Each click reports the first empty field. The loop then fills that field with "x" so the
        // next click reaches the next check. The array order is the order of the checks.
        String[] toasts = {"请输入户名", "请输入卡号", "请输入开户行", "请输入验证码"};
        int[] fields = {R.id.et_1, R.id.et_2, R.id.et_3, R.id.et_code};
        for (int i = 0; i < fields.length; i++) {
            TestUtil.click(un, R.id.btn);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            type(un, fields[i], "x");
        }
    }

    @Test
    public void memberWithoutPhoneMustVerifyFirst() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("thirdType", "W");
        params.put("thirdId", "wx-wallet");
        params.put("url", "");
        params.put("nick", "微信用户");
        // A login with these params and no phone leaves the member without a verified phone.
        new LoginUtil(start(BaseActivity.class, null), 3).login(params, 2, "");
        TestUtil.waitFor("login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MyApp.getInstance().getUserInfo() != null;
            }
        });
        // All three screens must refuse both the code request and submit until a phone is
        // verified.
        Activity[] screens = {openPick(0), start(BindAliActivity.class, null), start(BindUnActivity.class, null)};
        for (Activity activity : screens) {
            assertTrue(texts(activity.getWindow().getDecorView()).contains("未验证手机号"));
            TestUtil.click(activity, R.id.btn_code);
            assertEquals("请先验证手机号", ShadowToast.getTextOfLatestToast());
            // The submit click expects the same text, so the toast from the code click must not
            // count.
            ShadowToast.reset();
            TestUtil.click(activity, R.id.btn);
            assertEquals("请先验证手机号", ShadowToast.getTextOfLatestToast());
            // BindAli's ll_phone: AccountJobsTest.verifiedPhoneReachesTheCallerAndItsChecks
            if (!(activity instanceof BindAliActivity)) {
                TestUtil.click(activity, R.id.ll_phone);
                assertEquals(SettingPhoneActivity.class.getName(),
                        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }
}
