/*
 * Runs end-to-end account tests on top of ServerTest. Each test drives real screens through their
 * views (typing, clicking, menu items and back keys), then checks toasts, next-started intents,
 * stored preferences and the user info on MyApp. It also confirms what the server kept by logging
 * in directly through the Retrofit service. The flows covered are password and QQ login,
 * registration with an SMS code, phone verification, profile and nickname editing, area, password
 * and avatar changes, and logout and expired-session handling. Results from child screens are
 * handed back by hand with receiveResult. Tests that set a QQ test account clear it in finally so
 * later tests are not affected.
 */
package com.ixvovan.ecartoon;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ixvovan.ecartoon.activity.BindAliActivity;
import com.ixvovan.ecartoon.activity.LoginActivity;
import com.ixvovan.ecartoon.activity.MainActivity;
import com.ixvovan.ecartoon.activity.MyAccountActivity;
import com.ixvovan.ecartoon.activity.RegisterActivity;
import com.ixvovan.ecartoon.activity.SettingNickActivity;
import com.ixvovan.ecartoon.activity.SettingPhoneActivity;
import com.ixvovan.ecartoon.activity.SettingPwdActivity;
import com.ixvovan.ecartoon.activity.SplashActivity;
import com.ixvovan.ecartoon.bean.LoginBean;
import com.ixvovan.ecartoon.utils.Md5;
import com.ixvovan.ecartoon.utils.UploadUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountJobsTest extends ServerTest {

    /**
     * Sets the field as if the user typed it; the view must be an EditText.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Checks that the captured intent really targets the expected class before starting it, so a
     * wrong navigation fails here instead of later.
     */
    protected static <T extends Activity> T start(Class<T> c, Intent intent) {
        assertEquals(c.getName(), intent.getComponent().getClassName());
        return ServerTest.start(c, intent);
    }

    /**
     * Hashes the password with MD5 the same way the stored password is, and blocks on the first
     * emitted result, so server state can be checked without any screen.
     */
    private static LoginBean serverLogin(String username, String password) {
        HashMap<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", Md5.MD5(password));
        return DataRetrofit.getService().login(params).toBlocking().first();
    }

    // ---------------------------------------------------------------- job 2: password login

    @Test
    public void logsInWithPhoneAndPassword() throws Exception {
        LoginActivity activity = ServerTest.start(LoginActivity.class, null);
        // loginFlag 1 is the value asserted after a password login; QQ login below expects 2.
        type(activity, R.id.et_username, "13800000001");
        type(activity, R.id.et_password, "123456");
        TestUtil.click(activity, R.id.btn_login);
        Intent next = TestUtil.nextStarted(activity);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("张三", MyApp.getInstance().getUserInfo().name);
        assertEquals(1, MyApp.getInstance().getPou().getInt("loginFlag", 0));

        // only the password's MD5 is stored: the next visit shows the account, not the password,
        // and the next start logs in again with it
        assertEquals(Md5.MD5("123456"), MyApp.getInstance().getPou().getString("password", ""));
        // Opening the login screen again checks what was saved: the account is refilled and the
        // password field stays empty.
        LoginActivity again = ServerTest.start(LoginActivity.class, null);
        assertEquals("13800000001", text(again, R.id.et_username));
        assertEquals("", text(again, R.id.et_password));
        // Starting the splash screen again goes straight to the main screen, because the saved
        // credentials still work.
        SplashActivity splash = ServerTest.start(SplashActivity.class, null);
        assertEquals(MainActivity.class.getName(), TestUtil.nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void loginChecksAndWrongPasswordStayOnScreen() throws Exception {
        LoginActivity activity = ServerTest.start(LoginActivity.class, null);
        // Field checks run locally in order: the username is checked first, then the password,
        // each with its own toast.
        TestUtil.click(activity, R.id.btn_login);
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_username, "zhangsan");
        TestUtil.click(activity, R.id.btn_login);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.et_password, "654321");
        TestUtil.click(activity, R.id.btn_login);
        // The wrong-password message comes from the server, so the test waits for the toast
        // instead of reading it at once.
        TestUtil.waitForToast("用户名或密码错误");
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(MyApp.getInstance().getUserInfo());
        assertEquals(0, MyApp.getInstance().getPou().getInt("loginFlag", 0));
    }

    // ---------------------------------------------------------------- job 3: third-party login

    @Test
    public void logsInWithQqAccount() throws Exception {
        // These map entries stand in for what the share SDK returns for a QQ login: uid, name and
        // icon.
        Map<String, String> account = new HashMap<>();
        account.put("uid", "qq-openid-1");
        account.put("name", "小青");
        account.put("iconurl", "http://qq.example/head.png");
        UMShareAPI.setTestAccount(SHARE_MEDIA.QQ, account);
        try {
            LoginActivity activity = ServerTest.start(LoginActivity.class, null);
            TestUtil.click(activity, R.id.iv_qq);
            assertEquals(MainActivity.class.getName(), TestUtil.nextStarted(activity).getComponent().getClassName());
            assertEquals("小青", MyApp.getInstance().getUserInfo().name);
            assertEquals(2, MyApp.getInstance().getPou().getInt("loginFlag", 0));
            // The third-party type and id are saved so that a later start can log in again the
            // same way.
            assertEquals("Q", MyApp.getInstance().getPou().getString("thirdType", ""));
            assertEquals("qq-openid-1", MyApp.getInstance().getPou().getString("thirdId", ""));
        } finally {
            UMShareAPI.setTestAccount(SHARE_MEDIA.QQ, null);
        }
    }

    @Test
    public void thirdPartyLoginWithoutPlatformAppStaysOnScreen() throws Exception {
        LoginActivity activity = ServerTest.start(LoginActivity.class, null);
        TestUtil.click(activity, R.id.iv_weixin);
        // The main looper is idled so the posted failure runs and closes the progress dialog
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(MyApp.getInstance().getUserInfo());
    }

    // ---------------------------------------------------------------- job 4: register

    @Test
    public void registersAndLogsIn() throws Exception {
        LoginActivity login = ServerTest.start(LoginActivity.class, null);
        TestUtil.click(login, R.id.tv_register);
        RegisterActivity activity = start(RegisterActivity.class, shadowOf(login).getNextStartedActivity());
        type(activity, R.id.et_username, "13900000009");
        TestUtil.click(activity, R.id.btn_code);
        TestUtil.waitForToast("请求发送成功，请稍后");
        // The code is read back from the test server's last SMS for this number, just as a user
        // would copy it.
        type(activity, R.id.et_code, server.lastCode("13900000009"));
        type(activity, R.id.et_password, "pass99");
        type(activity, R.id.et_password2, "pass99");
        TestUtil.click(activity, R.id.btn);
        assertEquals(MainActivity.class.getName(), TestUtil.nextStarted(activity).getComponent().getClassName());
        // Both registration and the login screen beneath it close once registration logs the user
        // in.
        assertTrue(activity.isFinishing() && login.isFinishing());
        assertEquals("13900000009", MyApp.getInstance().getUserInfo().mobilephone);
        assertEquals(1, MyApp.getInstance().getUserInfo().mobileValid);
        // A direct login with the new password proves the account exists on the server, not just
        // locally.
        assertTrue(serverLogin("13900000009", "pass99").success);
    }

    @Test
    public void registerRefusesTakenNumberAndWrongCode() throws Exception {
        RegisterActivity activity = ServerTest.start(RegisterActivity.class, null);
        type(activity, R.id.et_username, "13800000001");
        TestUtil.click(activity, R.id.btn_code);
        TestUtil.waitForToast("该手机号已注册");

        type(activity, R.id.et_username, "13900000008");
        TestUtil.click(activity, R.id.btn_code);
        TestUtil.waitForToast("请求发送成功，请稍后");
        // Chooses a code certain to differ from the one issued.
        String wrong = server.lastCode("13900000008").equals("000000") ? "111111" : "000000";
        type(activity, R.id.et_code, wrong);
        type(activity, R.id.et_password, "pass99");
        type(activity, R.id.et_password2, "pass98");
        TestUtil.click(activity, R.id.btn);
        // The mismatched confirmation is caught locally before any request.
        assertEquals("第二次输入密码不一致", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_password2, "pass99");
        TestUtil.click(activity, R.id.btn);
        TestUtil.waitForToast("验证码错误");
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The refused registration must leave no account behind.
        assertFalse(serverLogin("13900000008", "pass99").success);
    }

    // ---------------------------------------------------------------- job 30: verify phone number

    @Test
    public void verifiesPhoneFromAccountScreen() throws Exception {
        // This account starts unverified, which the "点击验证手机" label confirms.
        login("lisi", "123456");
        MyAccountActivity account = ServerTest.start(MyAccountActivity.class, null);
        assertEquals("点击验证手机", text(account, R.id.tv_phone));
        TestUtil.click(account, R.id.ll_setting_phone);
        Intent open = shadowOf(account).getNextStartedActivity();
        SettingPhoneActivity activity = start(SettingPhoneActivity.class, open);
        type(activity, R.id.et_username, "13800000002");
        TestUtil.click(activity, R.id.btn_code);
        TestUtil.waitForToast("请求发送成功，请稍后");
        type(activity, R.id.et_code, server.lastCode("13800000002"));
        TestUtil.click(activity, R.id.btn);
        TestUtil.waitForToast("验证成功");
        assertTrue(activity.isFinishing());
        // The child's result code and intent are passed back by hand so that the account screen's
        // result handling runs.
        shadowOf(account).receiveResult(open, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        assertEquals("13800000002", text(account, R.id.tv_phone));
        // Once verified, the phone row is disabled so it cannot be verified again.
        assertFalse(account.findViewById(R.id.ll_setting_phone).isEnabled());
        assertEquals(1, serverLogin("13800000002", "123456").mobileValid);
    }

    @Test
    public void verifiedPhoneReachesTheCallerAndItsChecks() throws Exception {
        Map<String, String> account = new HashMap<>();
        account.put("uid", "qq-openid-2");
        account.put("name", "小绿");
        account.put("iconurl", "");
        UMShareAPI.setTestAccount(SHARE_MEDIA.QQ, account);
        try {
            LoginActivity login = ServerTest.start(LoginActivity.class, null);
            TestUtil.click(login, R.id.iv_qq);
            // Only the navigation is awaited here; this QQ login just puts a logged-in user in
            // place for the bind screen.
            TestUtil.nextStarted(login);
        } finally {
            UMShareAPI.setTestAccount(SHARE_MEDIA.QQ, null);
        }
        BindAliActivity bind = ServerTest.start(BindAliActivity.class, null);
        TestUtil.click(bind, R.id.ll_phone);
        Intent open = shadowOf(bind).getNextStartedActivity();
        SettingPhoneActivity activity = start(SettingPhoneActivity.class, open);

        // Too short a number fails the local format check, before any request.
        type(activity, R.id.et_username, "1390000");
        TestUtil.click(activity, R.id.btn_code);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_username, "13800000001");
        TestUtil.click(activity, R.id.btn_code);
        TestUtil.waitForToast("该手机号已注册");
        type(activity, R.id.et_username, "13900000007");
        // Submitting before requesting a code is refused locally.
        TestUtil.click(activity, R.id.btn);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        TestUtil.click(activity, R.id.btn_code);
        TestUtil.waitForToast("请求发送成功，请稍后");
        String code = server.lastCode("13900000007");
        type(activity, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        TestUtil.click(activity, R.id.btn);
        TestUtil.waitForToast("验证码错误");
        // A wrong code keeps the screen open, so the user can retry with the right code.
        assertFalse(activity.isFinishing());
        type(activity, R.id.et_code, code);
        TestUtil.click(activity, R.id.btn);
        TestUtil.waitForToast("验证成功");

        shadowOf(bind).receiveResult(open, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        // The bind screen shows the verified number masked, with the middle four digits starred.
        assertEquals("139****0007", text(bind, R.id.tv_phone));
        // With a verified number in place, the bind screen can now request its own code.
        TestUtil.click(bind, R.id.btn_code);
        TestUtil.waitForToast("请求发送成功，请稍后");
    }

    // ---------------------------------------------------------------- job 31: profile tab

    @Test
    public void profileTabShowsMemberAndTakesBackNewNickname() throws Exception {
        login("13800000005", "123456");
        final MainActivity main = ServerTest.start(MainActivity.class, null);
        ((ViewGroup) main.findViewById(R.id.tab)).getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("钱七", text(main, R.id.tv_name));
        // The area text arrives from a later member-detail request, so the test polls instead of
        // asserting at once.
        TestUtil.waitFor("member detail", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "武汉市-汉阳区".equals(text(main, R.id.tv_area));
            }
        });
        assertEquals("1", text(main, R.id.tv_count));

        TestUtil.click(main, R.id.iv_top);
        Intent open = shadowOf(main).getNextStartedActivity();
        MyAccountActivity account = start(MyAccountActivity.class, open);
        TestUtil.click(account, R.id.ll_setting_nick);
        Intent openNick = shadowOf(account).getNextStartedActivity();
        SettingNickActivity nick = start(SettingNickActivity.class, openNick);
        assertEquals("钱七", text(nick, R.id.et_nick));
        type(nick, R.id.et_nick, "钱七七");
        // Saving is a menu action, so it is triggered through onOptionsItemSelected with a fake
        // menu item.
        nick.onOptionsItemSelected(new RoboMenuItem(R.id.action_1));
        TestUtil.waitForToast("修改成功");
        shadowOf(account).receiveResult(openNick, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        assertEquals("钱七七", text(account, R.id.tv_nick));

        // The back key, not finish, is used so the account screen sets its result on the way out.
        account.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(account.isFinishing());
        // no new picture was taken, so no picture path comes back
        assertNull(shadowOf(account).getResultIntent().getStringExtra("path"));
        // The main screen receives the account result and refreshes the shown name from it.
        shadowOf(main).receiveResult(open, shadowOf(account).getResultCode(), shadowOf(account).getResultIntent());
        assertEquals("钱七七", text(main, R.id.tv_name));
        assertEquals("钱七七", serverLogin("13800000005", "123456").name);
    }

    // ---------------------------------------------------------------- job 32: account settings

    @Test
    public void changesAreaAndPasswordThenLogsOut() throws Exception {
        login("13800000003", "123456");
        final MyAccountActivity account = ServerTest.start(MyAccountActivity.class, null);
        assertEquals("湖北省 武汉市 武昌区", text(account, R.id.tv_area));
        TestUtil.click(account, R.id.ll_setting_area);
        // The picker dialog appears only after the area data loads in the background, so the test
        // waits for it.
        TestUtil.waitFor("area picker", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        Dialog picker = ShadowDialog.getLatestDialog();
        // The third NumberPicker found depth-first is the county wheel, after province and city.
        NumberPicker county = wheels(picker.getWindow().getDecorView())[2];
        assertEquals("武昌区", county.getDisplayedValues()[county.getValue()]);
        // Turning to index 0 picks the first county in the list, which the area-saved check below
        // expects to be "江岸区".
        turn(county, 0);
        clickText(picker.getWindow().getDecorView(), "确定");
        TestUtil.waitFor("area saved", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "湖北省 武汉市 江岸区".equals(text(account, R.id.tv_area));
            }
        });
        assertEquals("江岸区", serverLogin("13800000003", "123456").county);

        TestUtil.click(account, R.id.ll_setting_password);
        SettingPwdActivity pwd = start(SettingPwdActivity.class, shadowOf(account).getNextStartedActivity());
        type(pwd, R.id.et_password, "abc888");
        type(pwd, R.id.et_password2, "abc888");
        TestUtil.click(pwd, R.id.btn);
        TestUtil.waitForToast("密码修改成功");
        assertTrue(serverLogin("13800000003", "abc888").success);
        // The old password must stop working once the change is saved.
        assertFalse(serverLogin("13800000003", "123456").success);

        // R.id.btn on the account screen is the logout button; it closes the screen and opens
        // login.
        TestUtil.click(account, R.id.btn);
        assertTrue(account.isFinishing());
        LoginActivity login = start(LoginActivity.class, shadowOf(account).getNextStartedActivity());
        assertEquals("13800000003", text(login, R.id.et_username));
        assertEquals("", text(login, R.id.et_password));
        // After logout the last password's hash stays saved, yet the splash screen below still
        // routes to login.
        assertEquals(Md5.MD5("abc888"), MyApp.getInstance().getPou().getString("password", ""));
        SplashActivity splash = ServerTest.start(SplashActivity.class, null);
        assertEquals(LoginActivity.class.getName(), TestUtil.nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void uploadsAvatarFromGallery() throws Exception {
        // A 40×40 PNG is written to the public pictures folder to act as the gallery picture the
        // app will pick up.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File picture = new File(dir, "me.png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        login("13800000001", "123456");
        MyAccountActivity account = ServerTest.start(MyAccountActivity.class, null);
        TestUtil.click(account, R.id.ll_setting_image);
        // tv_2 is the dialog option this test uses to take the picture from the gallery.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_2).performClick();
        TestUtil.waitForToast("修改头像成功！");
        // The server's image name must change away from the account's original one.
        assertFalse("member1.jpg".equals(serverLogin("13800000001", "123456").image));

        account.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Activity.RESULT_OK, shadowOf(account).getResultCode());
        // The picked picture's file URI is returned to the caller on back.
        assertEquals("file://" + picture.getAbsolutePath(), shadowOf(account).getResultIntent().getStringExtra("path"));

        // the upload also ends well when its temp folder can't be made (a file has its name)
        File temp = new File(UploadUtils.imageCameraPath);
        File[] left = temp.listFiles();
        // The temp folder and its contents are removed first, so that its path can be blocked in
        // the next steps.
        for (int i = 0; left != null && i < left.length; i++) {
            left[i].delete();
        }
        temp.delete();
        temp.getParentFile().delete();
        temp.getParentFile().getParentFile().mkdirs();
        // A plain file created at the parent folder's path makes it impossible to create the temp
        // folder there.
        new FileOutputStream(temp.getParentFile()).close();
        try {
            account = ServerTest.start(MyAccountActivity.class, null);
            ShadowToast.reset();
            TestUtil.click(account, R.id.ll_setting_image);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_2).performClick();
            TestUtil.waitForToast("修改头像成功！");
        } finally {
            // Removes the blocking file so later tests can create the folder again.
            temp.getParentFile().delete();
        }
    }

    @Test
    public void settingsChecksAndExpiredSession() throws Exception {
        login("13800000001", "123456");
        SettingNickActivity nick = ServerTest.start(SettingNickActivity.class, null);
        // A nickname of only spaces counts as empty.
        type(nick, R.id.et_nick, "  ");
        nick.onOptionsItemSelected(new RoboMenuItem(R.id.action_1));
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());

        SettingPwdActivity pwd = ServerTest.start(SettingPwdActivity.class, null);
        TestUtil.click(pwd, R.id.btn);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.et_password, "abc888");
        TestUtil.click(pwd, R.id.btn);
        assertEquals("请确认密码", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.et_password2, "abc889");
        TestUtil.click(pwd, R.id.btn);
        assertEquals("第二次输入密码不一致", ShadowToast.getTextOfLatestToast());

        // a session the server no longer knows sends the user back to the login screen
        MyApp.getInstance().getUserInfo().message = "expired";
        type(nick, R.id.et_nick, "新名字");
        nick.onOptionsItemSelected(new RoboMenuItem(R.id.action_1));
        TestUtil.waitForToast("登录已过期，请重新登录");
        assertTrue(nick.isFinishing());
        // Both open settings screens close, and the login screen is opened from the one that made
        // the request.
        assertTrue(pwd.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(nick).getNextStartedActivity().getComponent().getClassName());
        // The name sent during the expired session must not reach the server.
        assertFalse("新名字".equals(serverLogin("13800000001", "123456").name));
    }

    private static NumberPicker[] wheels(View root) {
        List<NumberPicker> found = new ArrayList<>();
        collect(root, found);
        return found.toArray(new NumberPicker[0]);
    }

    /**
     * Depth-first, so wheels are collected in layout order; the search does not look inside a
     * NumberPicker's own children.
     */
    private static void collect(View v, List<NumberPicker> found) {
        if (v instanceof NumberPicker) {
            found.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), found);
            }
        }
    }

    /** Turns a wheel to a value as the user's swipe does: the value changes and its listener hears it. */
    private static void turn(NumberPicker wheel, int value) {
        // The listener is read from NumberPicker's private field by reflection, because setValue
        // alone does not notify it.
        int old = wheel.getValue();
        wheel.setValue(value);
        NumberPicker.OnValueChangeListener listener = ReflectionHelpers.getField(wheel, "mOnValueChangeListener");
        listener.onValueChange(wheel, old, value);
    }

    /**
     * Clicks every matching TextView in the tree, not only the first, and does not stop after a
     * click.
     */
    private static void clickText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            v.performClick();
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                clickText(((ViewGroup) v).getChildAt(i), text);
            }
        }
    }
}
