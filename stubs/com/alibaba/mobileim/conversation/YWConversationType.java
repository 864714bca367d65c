/* Stand-in for the Alibaba OpenIM SDK: the kinds of conversation of the in-memory chat service. */
package com.alibaba.mobileim.conversation;

public enum YWConversationType {
    P2P, Tribe, Custom
}
