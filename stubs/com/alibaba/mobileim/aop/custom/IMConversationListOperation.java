/* Stand-in for the Alibaba OpenIM SDK: customisation hooks of the conversation list; the defaults keep the list's own behaviour. */
package com.alibaba.mobileim.aop.custom;

import androidx.fragment.app.Fragment;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;

public class IMConversationListOperation {
    protected final Pointcut pointcut;

    public IMConversationListOperation(Pointcut pointcut) {
        this.pointcut = pointcut;
    }

    /** Drawable resource of the conversation's avatar; 0 = the default one. */
    public int getConversationDefaultHead(Fragment fragment, YWConversation conversation) {
        return 0;
    }

    /** The name shown for the conversation; null = its own name. */
    public String getConversationName(Fragment fragment, YWConversation conversation) {
        return null;
    }

    /** true = the click is handled here; false = the list opens the chat. */
    public boolean onItemClick(Fragment fragment, YWConversation conversation) {
        return false;
    }

    /** true = the long press is handled here. */
    public boolean onConversationItemLongClick(Fragment fragment, YWConversation conversation) {
        return false;
    }
}
