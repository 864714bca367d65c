/* Stand-in for the Alibaba OpenIM SDK: what a conversation is with (a user, a tribe, or a custom entry). */
package com.alibaba.mobileim.conversation;

public interface YWConversationBody {
}
