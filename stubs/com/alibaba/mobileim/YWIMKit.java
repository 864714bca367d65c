/*
 * Stand-in for the Alibaba OpenIM SDK: the chat kit of one account (in-memory conversations,
 * contacts and tribes, the conversation list fragment and the chat screen).
 */
package com.alibaba.mobileim;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.ContactServiceImpl;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.conversation.ConversationServiceImpl;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.gingko.model.tribe.TribeServiceImpl;
import com.alibaba.mobileim.tribe.IYWTribeService;
import com.alibaba.mobileim.ui.ChattingActivity;
import com.alibaba.mobileim.ui.ConversationListFragment;
import com.alibaba.mobileim.ui.contact.ContactsFragment;
import com.alibaba.mobileim.utility.UserContext;

public class YWIMKit {
    private final String mUserId;
    private final String mAppKey;
    final ContactServiceImpl contacts = new ContactServiceImpl();
    final ConversationServiceImpl conversations;
    final TribeServiceImpl tribes;
    private final YWIMCore mCore;
    private final UserContext mUserContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final IYWLoginService mLoginService = new IYWLoginService() {
        @Override
        public void login(final YWLoginParam param, final IWxCallback callback) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Only the user id is compared and the password in the parameter is never
                    // read, so any password logs in, unlike the OpenIM SDK, whose login is checked
                    // against the account on its server.
                    if (!TextUtils.isEmpty(param.userId) && param.userId.equals(mUserId)) {
                        callback.onSuccess();
                    } else {
                        callback.onError(1, "账号不符");
                    }
                }
            });
        }

        @Override
        public void logout(final IWxCallback callback) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    };

    YWIMKit(String userId, String appKey) {
        mUserId = userId;
        mAppKey = appKey;
        conversations = new ConversationServiceImpl(userId, contacts);
        tribes = new TribeServiceImpl(userId, conversations);
        mCore = new YWIMCore(conversations, appKey);
        mUserContext = new UserContext(userId);
    }

    public IYWLoginService getLoginService() {
        return mLoginService;
    }

    public IYWConversationService getConversationService() {
        return conversations;
    }

    public YWIMCore getIMCore() {
        return mCore;
    }

    public IYWContactService getContactService() {
        return contacts;
    }

    public IYWTribeService getTribeService() {
        return tribes;
    }

    public UserContext getUserContext() {
        return mUserContext;
    }

    public int getUnreadCount() {
        return conversations.getAllUnreadCount();
    }

    /** A new fragment listing the account's conversations. */
    public Fragment getConversationFragment() {
        return ConversationListFragment.newInstance(mUserId, mAppKey);
    }

    /** A new fragment listing the account's friends for selection. */
    public ContactsFragment getContactsFragment() {
        return ContactsFragment.newInstance(this);
    }

    /** The chat screen with this user (needs YWAPI.init). */
    public Intent getChattingActivityIntent(String userId, String appKey) {
        return ChattingActivity.createIntent(YWAPI.sApplication, mUserId, mAppKey, YWConversationType.P2P, userId);
    }
}
