/* Stand-in for the Alibaba OpenIM SDK: a text message kept in memory in its conversation. */
package com.alibaba.mobileim.conversation;

public class YWMessage {
    private final String mAuthorUserId;
    private final String mContent;

    YWMessage(String authorUserId, String content) {
        mAuthorUserId = authorUserId;
        mContent = content;
    }

    public String getAuthorUserId() {
        return mAuthorUserId;
    }

    public String getContent() {
        return mContent;
    }
}
