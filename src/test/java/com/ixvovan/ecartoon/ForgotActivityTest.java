/*
 * Checks the password reset screen against the test server. The SMS code is sent, then read back
 * from the server through lastCode, and typed in with the new password. Success is confirmed by
 * logging in directly through DataRetrofit with the new and the old password. A second test covers
 * the checks that keep the screen open: a missing phone number, mismatched passwords and a wrong
 * code.
 */
package com.ixvovan.ecartoon;

import android.widget.EditText;

import com.ixvovan.ecartoon.activity.ForgotActivity;
import com.ixvovan.ecartoon.bean.LoginBean;
import com.ixvovan.ecartoon.utils.Md5;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ForgotActivityTest extends ServerTest {

    /**
     * The seeded member whose password is reset.
     */
    private static final String MOBILE = "13800000001";
    private void type(ForgotActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Logs in through the service directly, hashing the password with the same Md5 helper the app
     * uses. The result says whether the server accepts it now.
     */
    private LoginBean login(String password) {
        HashMap<String, String> params = new HashMap<>();
        params.put("username", MOBILE);
        params.put("password", Md5.MD5(password));
        return DataRetrofit.getService().login(params).toBlocking().first();
    }

    @Test
    public void resetsPasswordWithSmsCode() throws Exception {
        ForgotActivity activity = start(ForgotActivity.class, null);
        type(activity, R.id.et_username, MOBILE);
        TestUtil.click(activity, R.id.btn_code);
        // The toast confirms the server issued a code, which lastCode can then return.
        TestUtil.waitForToast("请求发送成功，请稍后");

        type(activity, R.id.et_code, server.lastCode(MOBILE));
        type(activity, R.id.et_password, "newpass1");
        type(activity, R.id.et_password2, "newpass1");
        TestUtil.click(activity, R.id.btn);
        TestUtil.waitForToast("密码修改成功");
        assertTrue(activity.isFinishing());

        // After the reset only the new password works. This test changes the server's password for
        // the member.
        assertTrue(login("newpass1").success);
        assertFalse(login("123456").success);
    }

    @Test
    public void checksKeepTheUserOnTheScreen() throws Exception {
        ForgotActivity activity = start(ForgotActivity.class, null);
        // With no phone number, a toast is shown and no request is sent.
        TestUtil.click(activity, R.id.btn_code);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.et_username, MOBILE);
        type(activity, R.id.et_code, "000000");
        type(activity, R.id.et_password, "abc123");
        type(activity, R.id.et_password2, "abc124");
        TestUtil.click(activity, R.id.btn);
        // The password mismatch is caught before the code is checked, so the made-up code does not
        // matter yet.
        assertEquals("第二次输入密码不一致", ShadowToast.getTextOfLatestToast());

        TestUtil.click(activity, R.id.btn_code);
        TestUtil.waitForToast("请求发送成功，请稍后");
        // The wrong code is chosen to differ from the issued one: if the server issued "000000",
        // "111111" is typed, otherwise "000000".
        String wrong = server.lastCode(MOBILE).equals("000000") ? "111111" : "000000";
        type(activity, R.id.et_code, wrong);
        type(activity, R.id.et_password2, "abc123");
        TestUtil.click(activity, R.id.btn);
        TestUtil.waitForToast("验证码错误");
        assertFalse(activity.isFinishing());
    }
}
