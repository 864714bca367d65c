/* Stand-in for the Alibaba OpenIM SDK: the concrete conversation class behind every YWConversation. */
package com.alibaba.mobileim.lib.presenter.conversation;

import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationBody;
import com.alibaba.mobileim.conversation.YWConversationType;

public class Conversation extends YWConversation {
    public Conversation(YWConversationType type, YWConversationBody body) {
        super(type, body);
    }

    public String getConversationName() {
        return getDefaultName();
    }
}
