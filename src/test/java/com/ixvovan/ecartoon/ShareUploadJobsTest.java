/*
 * Checks sharing from the profile tab and avatar upload against the test server. A share to a
 * platform without a test account toasts a failure. With a QZONE test account, the first share of
 * the day earns a coupon and a second one does not, which is counted by fetching the member's
 * ticket list before and after. The upload test writes a large random PNG into the public pictures
 * folder and picks it through the account screen's gallery option. It then checks that the server
 * kept a smaller file and that the temp folder ends up empty.
 */
package com.ixvovan.ecartoon;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.ixvovan.ecartoon.activity.MainActivity;
import com.ixvovan.ecartoon.activity.MyAccountActivity;
import com.ixvovan.ecartoon.utils.UploadUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 37 and 39: sharing / inviting friends, image upload.
 */
public class ShareUploadJobsTest extends ServerTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts the member's coupons straight from the service by blocking on the first emission; the
     * uuid sent is the value kept in UserInfo.message.
     */
    private static int tickets() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uuid", MyApp.getInstance().getUserInfo().message);
        return DataRetrofit.getService().findTicketList(params).toBlocking().first().tickets.size();
    }

    /** Opens the share sheet of "邀请好友" on the profile tab and taps one platform. */
    private static void inviteFriends(MainActivity activity, int platform) {
        // ll_my_5 opens the share sheet, which is then the latest dialog. Tapping a platform must
        // close it, which the assertion below checks.
        TestUtil.click(activity, R.id.ll_my_5);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(platform).performClick();
        idle();
        assertTrue(!sheet.isShowing());
    }

    /**
     * Logs the given member in before MainActivity starts, then picks the fifth tab (index 4) and
     * idles so the profile views exist.
     */
    private static MainActivity openProfileTab(String username) throws Exception {
        login(username, "123456");
        MainActivity activity = start(MainActivity.class, null);
        ((ViewGroup) activity.findViewById(R.id.tab)).getChildAt(4).performClick();
        idle();
        return activity;
    }

    @Test
    public void shareFailsWithoutThePlatformAndPaysOncePerDay() throws Exception {
        MainActivity activity = openProfileTab("lisi");
        // tv_3 is a platform that has no test account, so the share ends in the failure toast.
        inviteFriends(activity, R.id.tv_3);
        TestUtil.waitForToast("分享失败");

        int before = tickets();
        // Registers an empty QZONE test account for the shares below. The finally block clears it
        // with null even if a wait fails, so later tests see no account.
        UMShareAPI.setTestAccount(SHARE_MEDIA.QZONE, new HashMap<String, String>());
        try {
            inviteFriends(activity, R.id.tv_4);
            TestUtil.waitForToast("分享成功，获得优惠券");
            inviteFriends(activity, R.id.tv_4);
            TestUtil.waitForToast("分享成功");
            // About a second of real time, with the looper idled twenty times, gives a late reward
            // for the second share a chance to appear before the latest toast and the coupon count
            // are checked.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                idle();
            }
        } finally {
            UMShareAPI.setTestAccount(SHARE_MEDIA.QZONE, null);
        }
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // Exactly one more coupon: the second share on the same day paid nothing.
        assertEquals(before + 1, tickets());
    }

    /** Puts a picture of the given size into the device's pictures folder, where the gallery finds it. */
    private static File picture(String name, int size) throws Exception {
        // Random pixels keep PNG compression from shrinking the file, so a 1000x1000 image (about
        // 3 MB of raw RGB) stays above 1 MiB. The fixed seed of 1 produces the same image on every
        // run.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(size, size, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.util.Random random = new java.util.Random(1);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                image.setRGB(x, y, random.nextInt());
            }
        }
        javax.imageio.ImageIO.write(image, "png", file);
        return file;
    }

    /** Changes the avatar from the gallery on the account screen, as the user does. */
    private static MyAccountActivity uploadAvatar() throws Exception {
        // tv_2 in the picker dialog is the gallery choice. The success toast marks the end of the
        // upload.
        MyAccountActivity activity = start(MyAccountActivity.class, null);
        TestUtil.click(activity, R.id.ll_setting_image);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_2).performClick();
        TestUtil.waitForToast("修改头像成功！");
        return activity;
    }

    private static String avatarOnServer() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uuid", MyApp.getInstance().getUserInfo().message);
        // Reads the avatar path the server now holds in memberDetail.image.
        return DataRetrofit.getService().findMemberDetail(params).toBlocking().first().memberDetail.image;
    }

    /** Native graphics, as the README start draws: decoding reads the file's descriptor. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void largePictureIsScaledInTheTempFolderFirst() throws Exception {
        // This class has no @Before, so the test logs in itself.
        login("13800000001", "123456");
        File file = picture("big.png", 1000);
        assertTrue(file.length() >= 1048576);
        uploadAvatar();
        // The stored name ends with an underscore followed by the picked file's name.
        assertTrue(avatarOnServer().endsWith("_big.png"));
        // The stored file is smaller than the 1 MiB-plus source, which shows the picture was
        // scaled before it was sent.
        assertTrue(server.uploaded(avatarOnServer()).length() < file.length());
        TestUtil.waitFor("temp folder emptied", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The temp folder must reach zero entries, which shows the scaled copy was removed
                // after the upload.
                return new File(UploadUtils.imageCameraPath).list().length == 0;
            }
        });
    }
}
