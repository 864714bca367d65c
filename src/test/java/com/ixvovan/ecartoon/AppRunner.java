/*
 * Walks the app from SplashActivity through whichever activities it starts, against a local server
 * on port 8089. Each round idles the main looper, then takes the intent the current activity
 * started and builds that activity from it. The shared variables `current` and `username` carry
 * state across rounds, and `username` is cleared after one login attempt. On MainActivity, every
 * child of the tab container is clicked in turn. The final activity's decor view is then drawn to
 * a PNG, and the server is stopped in the finally block even when a step throws.
 */
package com.ixvovan.ecartoon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvovan.ecartoon.activity.LoginActivity;
import com.ixvovan.ecartoon.activity.MainActivity;
import com.ixvovan.ecartoon.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import server.EcartoonServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric (see README): not part of the normal test run.
 * Starts the server stand-in, launches the launcher, follows the activities it starts and prints
 * each screen; with -Dusername and -Dpassword it logs in on the login screen and opens the main
 * screen's five tabs. The last screen is saved as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {

    @Test
    public void run() throws Exception {
        // The server has to be up before the first activity is built, because network calls made
        // from SplashActivity onward go to this port.
        EcartoonServer server = EcartoonServer.start(8089);
        try {
            String username = System.getProperty("username");
            String password = System.getProperty("password");
            // `setup()` takes the activity through create, start and resume, so anything it starts
            // at once is already queued as a next-started intent.
            Activity current = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Ten rounds bound the walk, so activities that keep starting one another cannot loop
            // forever.
            for (int step = 0; step < 10; step++) {
                settle();
                Intent next = shadowOf(current).getNextStartedActivity();
                // Login is only tried when the login screen started nothing by itself and a
                // username is still pending. If the username property is absent, the walk ends on
                // the login screen.
                if (next == null && current instanceof LoginActivity && username != null) {
                    // This prints the form before typing, so the output shows the empty fields
                    // with their hints.
                    print(current);
                    ((EditText) current.findViewById(R.id.et_username)).setText(username);
                    ((EditText) current.findViewById(R.id.et_password)).setText(password);
                    current.findViewById(R.id.btn_login).performClick();
                    // Clearing the username makes login a one-shot. If the login screen is reached
                    // again, nothing is started and the loop breaks instead of retrying.
                    username = null;
                    settle();
                    next = shadowOf(current).getNextStartedActivity();
                }
                // No started intent means `current` is the last screen. The loop stops here, or
                // after ten rounds.
                if (next == null) {
                    break;
                }
                // Each screen is printed just before it is left. The last one is printed after the
                // loop.
                print(current);
                // The class is resolved from the intent's component name. `asSubclass` throws
                // ClassCastException for a non-activity, and passing `next` keeps its extras.
                current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            }
            if (current instanceof MainActivity) {
                ViewGroup tabs = (ViewGroup) current.findViewById(R.id.tab);
                // With five children this gives five clicks, each followed by a settle and a
                // printed snapshot of the same activity.
                for (int i = 0; i < tabs.getChildCount(); i++) {
                    tabs.getChildAt(i).performClick();
                    settle();
                    print(current);
                }
            } else {
                print(current);
            }
            save(current);
        } finally {
            server.stop();
        }
    }

    /**
     * 100 rounds of idle plus a 20 ms sleep give background threads about two seconds to post
     * their results back. Each idle then runs whatever has been posted so far.
     */
    private static void settle() throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * This prints a line such as "== LoginActivity: [...]" listing the visible texts in tree
     * order.
     */
    private static void print(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + texts);
    }

    /**
     * A depth-first, pre-order walk. A view that is INVISIBLE or GONE is skipped together with its
     * whole subtree.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty EditText contributes its hint instead. The hint can be null, which the next
            // check covers.
            if (text.length() == 0 && view instanceof EditText) {
                text = ((EditText) view).getHint();
            }
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void save(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Clamping both sides to at least 1 avoids the exception `createBitmap` throws for a zero
        // width or height when the view was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory. If `target` does not exist,
        // FileOutputStream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
