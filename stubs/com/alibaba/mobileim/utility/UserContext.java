/* Stand-in for the Alibaba OpenIM SDK: the account a chat kit belongs to. */
package com.alibaba.mobileim.utility;

public class UserContext {
    private final String mUserId;

    public UserContext(String userId) {
        mUserId = userId;
    }

    public String getLongUserId() {
        return mUserId;
    }
}
