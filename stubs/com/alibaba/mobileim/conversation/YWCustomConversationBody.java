/* Stand-in for the Alibaba OpenIM SDK: body of an app-defined conversation entry, named by its identity. */
package com.alibaba.mobileim.conversation;

public class YWCustomConversationBody implements YWConversationBody {
    private final String mIdentity;

    YWCustomConversationBody(String identity) {
        mIdentity = identity;
    }

    public String getIdentity() {
        return mIdentity;
    }
}
