/*
 * Stand-in for the Alibaba OpenIM SDK: the in-memory conversation store of one account. Every
 * change is told to the registered listeners on the main thread.
 */
package com.alibaba.mobileim.conversation;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.contact.ContactServiceImpl;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.lib.presenter.conversation.Conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ConversationServiceImpl implements IYWConversationService {
    private final String mUserId;
    private final ContactServiceImpl mContacts;
    private final List<YWConversation> mConversations = new ArrayList<YWConversation>();
    private final List<IYWConversationUnreadChangeListener> mUnreadListeners = new ArrayList<IYWConversationUnreadChangeListener>();
    private final List<IYWConversationListener> mListeners = new ArrayList<IYWConversationListener>();
    private final YWConversationCreater mCreater = new YWConversationCreater(this);
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public ConversationServiceImpl(String userId, ContactServiceImpl contacts) {
        mUserId = userId;
        mContacts = contacts;
    }

    @Override
    public void addTotalUnreadChangeListener(IYWConversationUnreadChangeListener listener) {
        mUnreadListeners.add(listener);
    }

    @Override
    public void removeTotalUnreadChangeListener(IYWConversationUnreadChangeListener listener) {
        mUnreadListeners.remove(listener);
    }

    @Override
    public void addConversationListener(IYWConversationListener listener) {
        mListeners.add(listener);
    }

    @Override
    public void removeConversationListener(IYWConversationListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public int getAllUnreadCount() {
        int count = 0;
        for (YWConversation conversation : mConversations) {
            count += conversation.unreadCount;
        }
        return count;
    }

    @Override
    public YWConversation getConversationByUserId(String userId) {
        return getConversation(YWConversationType.P2P, userId);
    }

    @Override
    public void deleteConversation(YWConversation conversation) {
        if (mConversations.remove(conversation)) {
            notifyChanged(conversation.unreadCount > 0);
        }
    }

    @Override
    public YWConversationCreater getConversationCreater() {
        return mCreater;
    }

    @Override
    public void setTopConversation(YWConversation conversation) {
        if (!conversation.top && mConversations.contains(conversation)) {
            conversation.top = true;
            notifyChanged(false);
        }
    }

    @Override
    public YWConversation getCustomConversationByConversationId(String conversationId) {
        return getConversation(YWConversationType.Custom, conversationId);
    }

    @Override
    public void markReaded(YWConversation conversation) {
        if (conversation.unreadCount != 0) {
            conversation.unreadCount = 0;
            notifyChanged(true);
        }
    }

    @Override
    public void updateOrCreateCustomConversation(YWCustomConversationUpdateModel model) {
        YWConversation conversation = getCustomConversationByConversationId(model.identity);
        if (conversation == null) {
            conversation = new Conversation(YWConversationType.Custom, new YWCustomConversationBody(model.identity));
            mConversations.add(conversation);
        }
        // A missing entry is created and listeners are told, but no content or time is stored, so
        // an existing entry's latest text and place in the list stay as they were, unlike the
        // OpenIM SDK, which updates both from the model.
        notifyChanged(false);
    }

    /** All conversations, pinned ones first, then the most recent first. */
    public List<YWConversation> getConversationList() {
        List<YWConversation> list = new ArrayList<YWConversation>(mConversations);
        Collections.sort(list, new Comparator<YWConversation>() {
            @Override
            public int compare(YWConversation a, YWConversation b) {
                if (a.top != b.top) {
                    return a.top ? -1 : 1;
                }
                return a.latestTime == b.latestTime ? 0 : (a.latestTime > b.latestTime ? -1 : 1);
            }
        });
        return list;
    }

    /** The conversation of this type whose getConversationId() is the given id, or null. */
    public YWConversation getConversation(YWConversationType type, String conversationId) {
        for (YWConversation conversation : mConversations) {
            if (conversation.getConversationType() == type && conversation.getConversationId().equals(conversationId)) {
                return conversation;
            }
        }
        return null;
    }

    public YWConversation obtainP2PConversation(String userId) {
        YWConversation conversation = getConversationByUserId(userId);
        if (conversation == null) {
            conversation = new Conversation(YWConversationType.P2P, new YWP2PConversationBody(mContacts.obtainContact(userId)));
            mConversations.add(conversation);
            notifyChanged(false);
        }
        return conversation;
    }

    public YWConversation obtainTribeConversation(YWTribe tribe) {
        YWConversation conversation = getConversation(YWConversationType.Tribe, "tribe" + tribe.getTribeId());
        if (conversation == null) {
            conversation = new Conversation(YWConversationType.Tribe, new TribeConversationBody(tribe));
            mConversations.add(conversation);
            notifyChanged(false);
        }
        return conversation;
    }

    /** A message from another user arrives: it becomes the latest and counts as unread. */
    public void receiveMessage(YWConversation conversation, String authorUserId, String content) {
        mContacts.obtainContact(authorUserId);
        conversation.messages.add(new YWMessage(authorUserId, content));
        conversation.latestContent = content;
        conversation.latestTime = System.currentTimeMillis();
        conversation.unreadCount++;
        notifyChanged(true);
    }

    /** The account's own message: it becomes the latest, unread counts stay. */
    public void sendMessage(YWConversation conversation, String content) {
        conversation.messages.add(new YWMessage(mUserId, content));
        conversation.latestContent = content;
        conversation.latestTime = System.currentTimeMillis();
        notifyChanged(false);
    }

    private void notifyChanged(final boolean unreadChanged) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IYWConversationListener listener : new ArrayList<IYWConversationListener>(mListeners)) {
                    listener.onItemUpdated();
                }
                if (unreadChanged) {
                    for (IYWConversationUnreadChangeListener listener : new ArrayList<IYWConversationUnreadChangeListener>(mUnreadListeners)) {
                        listener.onUnreadChange();
                    }
                }
            }
        });
    }
}
