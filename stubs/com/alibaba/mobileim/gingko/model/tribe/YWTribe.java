/* Stand-in for the Alibaba OpenIM SDK: a tribe (chat group) with its members and their nicks, kept in memory. */
package com.alibaba.mobileim.gingko.model.tribe;

import java.util.LinkedHashMap;
import java.util.Map;

public class YWTribe {
    private final long mTribeId;
    private final String mTribeName;
    private final YWTribeType mTribeType;
    /** Member user id to nick in this tribe (null: none set). */
    final Map<String, String> members = new LinkedHashMap<String, String>();

    YWTribe(long tribeId, String tribeName, YWTribeType tribeType) {
        mTribeId = tribeId;
        mTribeName = tribeName;
        mTribeType = tribeType;
    }

    public long getTribeId() {
        return mTribeId;
    }

    public String getTribeName() {
        return mTribeName;
    }

    public YWTribeType getTribeType() {
        return mTribeType;
    }

    /** The member's nick in this tribe, or null when none is set. */
    public String getMemberNick(String userId) {
        return members.get(userId);
    }
}
