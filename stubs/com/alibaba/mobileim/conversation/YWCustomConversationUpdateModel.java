/* Stand-in for the Alibaba OpenIM SDK: the values an app gives to create or update a custom conversation. */
package com.alibaba.mobileim.conversation;

public class YWCustomConversationUpdateModel {
    String identity;
    String content;
    long lastestTime;

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLastestTime(long lastestTime) {
        this.lastestTime = lastestTime;
    }
}
