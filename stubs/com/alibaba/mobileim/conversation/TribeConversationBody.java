/* Stand-in for the Alibaba OpenIM SDK: body of a tribe (group) conversation. */
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.gingko.model.tribe.YWTribe;

class TribeConversationBody implements YWConversationBody {
    final YWTribe tribe;

    TribeConversationBody(YWTribe tribe) {
        this.tribe = tribe;
    }
}
