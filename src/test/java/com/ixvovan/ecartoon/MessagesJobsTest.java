/*
 * Robolectric tests for the main screen's chat tab, the tribe nickname and invite screens, the
 * system message list and the web page opened from a message, checking which activity each click
 * starts and what each screen shows. Each test logs in, opens a screen and adds chat data through
 * YWAPI test helpers. It then runs the main looper with idle so posted work settles before
 * asserting. The helpers list, row and clickRow find the first ListView under a view, locate a row
 * by its rendered texts and click it, and the started intent is read back from the activity's
 * Robolectric shadow.
 */
package com.ixvovan.ecartoon;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeType;
import com.alibaba.mobileim.ui.ChattingActivity;
import com.ixvovan.ecartoon.activity.MainActivity;
import com.ixvovan.ecartoon.activity.SysMessageActivity;
import com.ixvovan.ecartoon.activity.WebViewActivity;
import com.ixvovan.ecartoon.alibabacustom.tribe.EditMyTribeProfileActivity;
import com.ixvovan.ecartoon.alibabacustom.tribe.InviteTribeMemberActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 34-36: chat (conversation list, customer service, tribes), system messages, web pages.
 */
public class MessagesJobsTest extends ServerTest {

    /**
     * Runs after every test so tribes, contacts and messages added through YWAPI in one test are
     * not seen by the next.
     */
    @After
    public void clearChat() {
        YWAPI.clearTestData();
    }

    private static void idle() {
        // Runs every task queued on the paused main looper; clicks and delivered messages post
        // work there, so assertions made without this would see the screen before it updates.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs 张三 (chat account "1") in and opens the main screen's chat tab. */
    private static MainActivity openChatTab() throws Exception {
        login("13800000001", "123456");
        // After the login, the click on child 3 of the R.id.tab bar selects the chat tab, and idle
        // lets it attach so callers can search R.id.frameLayout for the chat list.
        MainActivity activity = start(MainActivity.class, null);
        ((ViewGroup) activity.findViewById(R.id.tab)).getChildAt(3).performClick();
        idle();
        return activity;
    }

    /**
     * Depth-first search in child order, including root itself, returning the first ListView
     * found; it returns null when there is none, so callers that use the result directly fail with
     * a NullPointerException rather than an assertion.
     */
    private static ListView list(View root) {
        if (root instanceof ListView) {
            return (ListView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ListView found = list(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The position of the row whose texts contain text. */
    private static int row(ListView list, String text) {
        // Builds each adapter view fresh with a null convertView and matches against all its texts
        // joined by WalletJobsTest.texts; the first match wins, so a text shown in two rows
        // resolves to the lower position.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View view = list.getAdapter().getView(i, null, list);
            if (WalletJobsTest.texts(view).contains(text)) {
                return i;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static Intent clickRow(Activity activity, String text) {
        ListView list = list(activity.findViewById(R.id.frameLayout));
        // The item click passes a null view and id 0, so the listener can rely only on the
        // position; getNextStartedActivity then returns null if the click started nothing.
        list.performItemClick(null, row(list, text), 0);
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void longClickRow(Activity activity, String text) {
        ListView list = list(activity.findViewById(R.id.frameLayout));
        int position = row(list, text);
        // Calls the long-click listener directly instead of simulating a gesture, and requires it
        // to report the event as consumed for every row, including rows that open no dialog.
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, position, 0));
        idle();
    }

    @Test
    public void chatListOpensConversationsAndCustomerService() throws Exception {
        MainActivity activity = openChatTab();
        // A message from account "3" to the logged-in account "1"; after idle the chat list gains
        // a row holding its text.
        YWAPI.deliverTestMessage("1", "3", "周末一起练吗");
        idle();
        ListView list = list(activity.findViewById(R.id.frameLayout));
        // The row containing "9405" must be first, while the system message row only has to exist,
        // since row throws when it is absent.
        assertEquals(0, row(list, "9405"));
        row(list, "系统消息");

        Intent chat = clickRow(activity, "周末一起练吗");
        assertEquals(ChattingActivity.class.getName(), chat.getComponent().getClassName());

        ((ViewGroup) activity.findViewById(R.id.tab)).getChildAt(4).performClick();
        // Tab index 4 shows a different tab whose R.id.ll_my_kf also starts ChattingActivity.
        idle();
        TestUtil.click(activity, R.id.ll_my_kf);
        Intent kefu = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChattingActivity.class.getName(), kefu.getComponent().getClassName());
    }

    @Test
    public void longPressDeletesChatsButNotCustomerService() throws Exception {
        MainActivity activity = openChatTab();
        YWAPI.deliverTestMessage("1", "3", "周末一起练吗");
        idle();
        // Clears earlier dialogs so getLatestDialog reflects only what the long presses below
        // open.
        ShadowDialog.reset();
        longClickRow(activity, "9405");
        longClickRow(activity, "系统消息");
        // Neither the "9405" row nor the system message row opens a dialog on long press.
        assertNull(ShadowDialog.getLatestDialog());

        longClickRow(activity, "周末一起练吗");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog title is the other party's id "3"; btn1 deletes the conversation, which is
        // checked both in the conversation service and in the texts left on screen.
        assertEquals("3", ((android.widget.TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.btn1).performClick();
        idle();
        assertNull(MyApp.getInstance().getmIMKit().getConversationService().getConversationByUserId("3"));
        String screen = WalletJobsTest.texts(activity.findViewById(R.id.frameLayout));
        assertFalse(screen, screen.contains("周末一起练吗"));
    }

    /** Clicks the chat screen's button with this text and returns the screen it starts. */
    private static Intent clickButton(Activity activity, String text) {
        // findViewsWithText searches the whole decor view by visible text and only the first match
        // is clicked; get(0) throws IndexOutOfBoundsException when no view carries the text.
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void tribeChatEditsTheNickAndInvitesFriends() throws Exception {
        MainActivity activity = openChatTab();
        // The two tribes have different types, and the loop below expects a different toast for
        // each; contact "3" is the friend later picked in the invite list.
        YWAPI.addTestTribe("1", 100, "周末跑团", YWTribeType.CHATTING_GROUP);
        YWAPI.addTestTribe("1", 200, "减脂群", YWTribeType.CHATTING_TRIBE);
        YWAPI.addTestContact("1", "3", "王五");
        idle();

        Activity chat = start(ChattingActivity.class, clickRow(activity, "周末跑团"));
        EditMyTribeProfileActivity edit = start(EditMyTribeProfileActivity.class, clickButton(chat, "我的群昵称"));
        EditText nick = (EditText) edit.findViewById(R.id.my_profile_input);
        nick.setText("跑者张三");
        // action_1 saves the nickname, which comes back under "tribe_nick"; reopening the edit
        // screen then shows the saved value, so the change outlives that result.
        shadowOf(edit).clickMenuItem(R.id.action_1);
        idle();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("跑者张三", shadowOf(edit).getResultIntent().getStringExtra("tribe_nick"));
        edit = start(EditMyTribeProfileActivity.class, clickButton(chat, "我的群昵称"));
        assertEquals("跑者张三", ((EditText) edit.findViewById(R.id.my_profile_input)).getText().toString());

        String[] tribes = {"周末跑团", "减脂群"};
        String[] toasts = {"添加群成员成功！", "群邀请发送成功！"};
        // tribes[i] pairs with toasts[i]: index 0 is the CHATTING_GROUP tribe, index 1 the
        // CHATTING_TRIBE one.
        for (int i = 0; i < tribes.length; i++) {
            chat = start(ChattingActivity.class, clickRow(activity, tribes[i]));
            InviteTribeMemberActivity invite = start(InviteTribeMemberActivity.class, clickButton(chat, "邀请成员"));
            idle();
            // A first press of action_1 with no contact picked must leave the screen open; only
            // after picking the contact does the second press finish it with the type's toast.
            shadowOf(invite).clickMenuItem(R.id.action_1);
            idle();
            assertFalse(invite.isFinishing());
            ListView contacts = list(invite.findViewById(R.id.contact_list_container));
            contacts.performItemClick(null, row(contacts, "王五"), 0);
            shadowOf(invite).clickMenuItem(R.id.action_1);
            idle();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertTrue(invite.isFinishing());
        }
    }

    @Test
    public void systemMessagesOpenFromTheChatList() throws Exception {
        MainActivity activity = openChatTab();
        Intent intent = clickRow(activity, "系统消息");
        assertEquals(SysMessageActivity.class.getName(), intent.getComponent().getClassName());
        SysMessageActivity messages = start(SysMessageActivity.class, intent);
        // Waits for the first message title to appear, then checks that the second item is on
        // screen too.
        WalletJobsTest.waitForText(messages, "系统升级通知");
        assertTrue(WalletJobsTest.texts(messages.getWindow().getDecorView()).contains("新用户福利"));
    }

    @Test
    public void webPageOpensFromASystemMessage() throws Exception {
        login("13800000001", "123456");
        SysMessageActivity messages = start(SysMessageActivity.class, null);
        WalletJobsTest.waitForText(messages, "系统升级通知");
        // Clicking the message's R.id.ll starts WebViewActivity, which is expected to take the
        // message title as its own and to have loaded about:blank in its WebView.
        TestUtil.click(messages, R.id.ll);
        Intent intent = shadowOf(messages).getNextStartedActivity();
        WebViewActivity web = start(WebViewActivity.class, intent);
        assertEquals("系统升级通知", web.getTitle().toString());
        WebView webView = (WebView) web.findViewById(R.id.webView);
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
    }
}
