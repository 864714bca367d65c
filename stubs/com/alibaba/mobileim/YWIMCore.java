/* Stand-in for the Alibaba OpenIM SDK: the core of a chat kit (its conversations and app key). */
package com.alibaba.mobileim;

import com.alibaba.mobileim.conversation.IYWConversationService;

public class YWIMCore {
    private final IYWConversationService mConversationService;
    private final String mAppKey;

    YWIMCore(IYWConversationService conversationService, String appKey) {
        mConversationService = conversationService;
        mAppKey = appKey;
    }

    public IYWConversationService getConversationService() {
        return mConversationService;
    }

    public String getAppKey() {
        return mAppKey;
    }
}
