/* Stand-in for the Alibaba OpenIM SDK: kinds of tribe (a group adds invited members at once, a tribe sends invitations). */
package com.alibaba.mobileim.gingko.model.tribe;

public enum YWTribeType {
    CHATTING_TRIBE, CHATTING_GROUP
}
