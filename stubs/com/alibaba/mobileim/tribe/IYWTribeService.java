/* Stand-in for the Alibaba OpenIM SDK: the tribes of the logged-in account, kept in memory. */
package com.alibaba.mobileim.tribe;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;

import java.util.List;

public interface IYWTribeService {
    /** The tribe, or null for one the account is not in. */
    YWTribe getTribe(long tribeId);

    /** Answers onSuccess(0) once the contacts are added (group) or invited (tribe). */
    void inviteMembers(long tribeId, List<IYWContact> contacts, IWxCallback callback);

    /** Sets a member's nick in the tribe; onError for an unknown tribe or a non-member. */
    void modifyTribeUserNick(long tribeId, String appKey, String userId, String nick, IWxCallback callback);
}
