/* Stand-in for the Alibaba OpenIM SDK: the values an app gives to create or update a custom conversation. */
package com.alibaba.mobileim.conversation;

public class YWCustomConversationUpdateModel {
    String identity;

    public void setIdentity(String identity) {
        this.identity = identity;
    }
}
