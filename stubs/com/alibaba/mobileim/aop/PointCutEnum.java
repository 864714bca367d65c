/* Stand-in for the Alibaba OpenIM SDK: the places an app may customise. */
package com.alibaba.mobileim.aop;

public enum PointCutEnum {
    /** The conversation list fragment; the advice extends IMConversationListOperation. */
    CONVERSATION_FRAGMENT_OPERATION_POINTCUT
}
