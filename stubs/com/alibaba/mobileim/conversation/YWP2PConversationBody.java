/* Stand-in for the Alibaba OpenIM SDK: body of a conversation with one user. */
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.contact.IYWContact;

public class YWP2PConversationBody implements YWConversationBody {
    private final IYWContact mContact;

    YWP2PConversationBody(IYWContact contact) {
        mContact = contact;
    }

    public IYWContact getContact() {
        return mContact;
    }
}
