package com.ixvovan.ecartoon;

import android.app.Activity;
import android.content.Intent;

import com.ixvovan.ecartoon.utils.LoginUtil;
import com.ixvovan.ecartoon.utils.Md5;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import server.EcartoonServer;

/**
 * Base of the tests that talk to the server stand-in: starts it on the app's base_url port
 * and logs a seed member in the way the app does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    /**
     * This must equal the port in the app's base_url, or the app's requests never reach the
     * server.
     */
    public static final int PORT = 8089;
    protected static EcartoonServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // There is one server per test class. Data a test adds stays visible to the class's later
        // tests.
        server = EcartoonServer.start(PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static final List<ActivityController<?>> started = new ArrayList<>();

    /** Starts a screen (set up and resumed) that closeScreens closes after the test. */
    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the screen through create, start and resume, so it is visible like a
        // screen on a device.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** The controller of a screen that start opened, to take it through its lifecycle. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> ActivityController<T> controller(T activity) {
        for (ActivityController<?> controller : started) {
            // Screens are matched by identity, not equals.
            if (controller.get() == activity) {
                return (ActivityController<T>) controller;
            }
        }
        throw new IllegalArgumentException("not started: " + activity);
    }

    /**
     * Closes the started screens. Work that outlives a test (the SMS-code countdown threads, late
     * Glide answers) must not lay out a live window during the next test's set-up.
     */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : started) {
            // Screens a test already destroyed are skipped.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        // The list is static, so it must be emptied here or the next test would see these
        // controllers.
        started.clear();
    }

    /**
     * Logs in through LoginUtil (page 3: stays on the current screen), as LoginActivity does.
     */
    protected static void login(String username, String password) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("username", username);
        // The password is sent as its MD5 hash, as the login screen sends it.
        params.put("password", Md5.MD5(password));
        // Clearing the user first means the wait below ends only on this login's answer, not on a
        // previous member's.
        MyApp.getInstance().setUserInfo(null);
        // This host screen is built outside start, so closeScreens never closes it.
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        new LoginUtil(activity, 3).login(params, 1, password);
        TestUtil.waitFor("login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MyApp.getInstance().getUserInfo() != null;
            }
        });
    }
}
