/* Stand-in for the Alibaba OpenIM SDK: the in-memory tribe store of one account; answers on the main thread. */
package com.alibaba.mobileim.gingko.model.tribe;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.ConversationServiceImpl;
import com.alibaba.mobileim.tribe.IYWTribeService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TribeServiceImpl implements IYWTribeService {
    private final String mUserId;
    private final ConversationServiceImpl mConversations;
    private final Map<Long, YWTribe> mTribes = new HashMap<Long, YWTribe>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public TribeServiceImpl(String userId, ConversationServiceImpl conversations) {
        mUserId = userId;
        mConversations = conversations;
    }

    @Override
    public YWTribe getTribe(long tribeId) {
        return mTribes.get(tribeId);
    }

    @Override
    public void inviteMembers(long tribeId, List<IYWContact> contacts, final IWxCallback callback) {
        YWTribe tribe = mTribes.get(tribeId);
        if (tribe == null) {
            postError(callback, 1, "群不存在");
            return;
        }
        if (tribe.getTribeType() == YWTribeType.CHATTING_GROUP) {
            for (IYWContact contact : contacts) {
                if (!tribe.members.containsKey(contact.getUserId())) {
                    tribe.members.put(contact.getUserId(), null);
                }
            }
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(0);
            }
        });
    }

    @Override
    public void modifyTribeUserNick(long tribeId, String appKey, String userId, final String nick, final IWxCallback callback) {
        YWTribe tribe = mTribes.get(tribeId);
        if (tribe == null) {
            postError(callback, 1, "群不存在");
            return;
        }
        if (!tribe.members.containsKey(userId)) {
            postError(callback, 2, "不是群成员");
            return;
        }
        tribe.members.put(userId, nick);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    /** Creates a tribe with the account as its member, and its conversation. */
    public YWTribe addTribe(long tribeId, String tribeName, YWTribeType tribeType) {
        YWTribe tribe = mTribes.get(tribeId);
        if (tribe == null) {
            tribe = new YWTribe(tribeId, tribeName, tribeType);
            tribe.members.put(mUserId, null);
            mTribes.put(tribeId, tribe);
            mConversations.obtainTribeConversation(tribe);
        }
        return tribe;
    }

    private void postError(final IWxCallback callback, final int code, final String info) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, info);
            }
        });
    }
}
