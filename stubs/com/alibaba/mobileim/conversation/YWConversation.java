/* Stand-in for the Alibaba OpenIM SDK: a conversation of the in-memory chat service with its messages and unread count. */
package com.alibaba.mobileim.conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class YWConversation {
    private final YWConversationType mType;
    private final YWConversationBody mBody;
    boolean top;
    int unreadCount;
    String latestContent = "";
    long latestTime;
    final List<YWMessage> messages = new ArrayList<YWMessage>();

    protected YWConversation(YWConversationType type, YWConversationBody body) {
        mType = type;
        mBody = body;
        latestTime = System.currentTimeMillis();
    }

    public YWConversationType getConversationType() {
        return mType;
    }

    public YWConversationBody getConversationBody() {
        return mBody;
    }

    public boolean isTop() {
        return top;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public String getLatestContent() {
        return latestContent;
    }

    /** The user id (P2P), "tribe" + tribe id (Tribe) or the identity (Custom). */
    public String getConversationId() {
        if (mType == YWConversationType.P2P) {
            return ((YWP2PConversationBody) mBody).getContact().getUserId();
        } else if (mType == YWConversationType.Tribe) {
            return "tribe" + ((TribeConversationBody) mBody).tribe.getTribeId();
        }
        return ((YWCustomConversationBody) mBody).getIdentity();
    }

    public List<YWMessage> getMessages() {
        return Collections.unmodifiableList(new ArrayList<YWMessage>(messages));
    }

    /** The contact's name (P2P), the tribe's name (Tribe) or the identity (Custom). */
    protected String getDefaultName() {
        if (mType == YWConversationType.P2P) {
            return ((YWP2PConversationBody) mBody).getContact().getShowName();
        } else if (mType == YWConversationType.Tribe) {
            return ((TribeConversationBody) mBody).tribe.getTribeName();
        }
        return ((YWCustomConversationBody) mBody).getIdentity();
    }
}
