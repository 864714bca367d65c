/* Stand-in for the Alibaba OpenIM SDK: creates P2P conversations of the in-memory chat service. */
package com.alibaba.mobileim.conversation;

public class YWConversationCreater {
    private final ConversationServiceImpl mService;

    YWConversationCreater(ConversationServiceImpl service) {
        mService = service;
    }

    public YWConversation createConversationIfNotExist(String userId) {
        return mService.obtainP2PConversation(userId);
    }
}
