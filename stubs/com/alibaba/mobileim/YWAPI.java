/*
 * Stand-in for the Alibaba OpenIM SDK: entry point of a plain in-memory chat service. One kit per
 * account, kept for the life of the process; no network. The deliverTest / addTest methods are
 * test hooks that play the other side (friends, tribes, incoming messages).
 */
package com.alibaba.mobileim;

import android.app.Application;

import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeType;

import java.util.HashMap;
import java.util.Map;

public class YWAPI {
    private static final Map<String, YWIMKit> sKits = new HashMap<String, YWIMKit>();
    static Application sApplication;
    private static String sAppKey;

    /** Start-up: the application (the chat screen's intents need it) and the default app key. */
    public static void init(Application application, String appKey) {
        sApplication = application;
        sAppKey = appKey;
    }

    /** The kit of this account, made on first use. */
    public static YWIMKit getIMKitInstance(String userId, String appKey) {
        YWIMKit kit = sKits.get(userId);
        if (kit == null) {
            kit = new YWIMKit(userId, appKey);
            sKits.put(userId, kit);
        }
        return kit;
    }

    /** Test hook: puts a friend (shown in the contacts list) with this name into the account's contacts. */
    public static void addTestContact(String userId, String contactId, String showName) {
        getIMKitInstance(userId, sAppKey).contacts.putContact(contactId, showName);
    }

    /** Test hook: makes the account a member of a tribe, which gets its conversation. */
    public static YWTribe addTestTribe(String userId, long tribeId, String tribeName, YWTribeType tribeType) {
        return getIMKitInstance(userId, sAppKey).tribes.addTribe(tribeId, tribeName, tribeType);
    }

    /** Test hook: a message from another user reaches the account (one more unread in that P2P conversation). */
    public static void deliverTestMessage(String userId, String fromUserId, String content) {
        YWIMKit kit = getIMKitInstance(userId, sAppKey);
        kit.conversations.receiveMessage(kit.conversations.obtainP2PConversation(fromUserId), fromUserId, content);
    }

    /** Test hook: forgets every account's kit and data. */
    public static void clearTestData() {
        sKits.clear();
    }
}
