/* Stand-in for the Alibaba OpenIM SDK: told on the main thread when a conversation is added, changed or deleted. */
package com.alibaba.mobileim.conversation;

public interface IYWConversationListener {
    void onItemUpdated();
}
