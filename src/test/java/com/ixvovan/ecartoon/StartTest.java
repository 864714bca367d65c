/*
 * Checks where the splash screen leads. With nothing stored it starts the login screen. With a
 * login flag of 1, a phone number and Md5.MD5 of the password saved in preferences, it starts the
 * main screen, and by then MyApp holds the user's name and a location and the main screen has its
 * tab view.
 */
package com.ixvovan.ecartoon;

import android.content.Intent;

import com.ixvovan.ecartoon.activity.LoginActivity;
import com.ixvovan.ecartoon.activity.MainActivity;
import com.ixvovan.ecartoon.activity.SplashActivity;
import com.ixvovan.ecartoon.utils.Md5;

import org.junit.Test;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class StartTest extends ServerTest {

    @Test
    public void freshInstallOpensLogin() throws Exception {
        SplashActivity activity = start(SplashActivity.class, null);
        assertEquals(LoginActivity.class.getName(), TestUtil.nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void storedLoginOpensMainScreen() throws Exception {
        MyApp app = MyApp.getInstance();
        app.getPou().setInt("loginFlag", 1);
        app.getPou().setString("username", "13800000001");
        app.getPou().setString("password", Md5.MD5("123456"));
        SplashActivity activity = start(SplashActivity.class, null);
        // nextStarted idles the main looper for up to 15 seconds, so the splash screen's pending
        // work can fill in MyApp before the asserts below read it.
        Intent next = TestUtil.nextStarted(activity);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("张三", app.getUserInfo().name);
        assertNotNull(app.mLocation);
        assertNotNull(start(MainActivity.class, next).findViewById(R.id.tab));
    }
}
