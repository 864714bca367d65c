/* Stand-in for the Alibaba OpenIM SDK: told on the main thread when an unread count changes. */
package com.alibaba.mobileim.conversation;

public interface IYWConversationUnreadChangeListener {
    void onUnreadChange();
}
