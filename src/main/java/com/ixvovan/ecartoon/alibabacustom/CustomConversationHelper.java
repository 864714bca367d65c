/*
 * Keeps two entries in the IM conversation list. One is a conversation with KEFU_USER_ID, pinned
 * to the top; the other is a custom conversation identified by SYSTEM_IDENTITY. Both public
 * methods go through getConversationService and do nothing when the app's IM kit is null.
 */
package com.ixvovan.ecartoon.alibabacustom;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWCustomConversationUpdateModel;
import com.ixvovan.ecartoon.MyApp;

/**
 * 会话列表里的客服会话和自定义会话
 */
public class CustomConversationHelper {

    /** 客服账号 */
    private static final String KEFU_USER_ID = "9405";
    /** 系统消息自定义会话，点击打开 SysMessageActivity */
    private static final String SYSTEM_IDENTITY = "system";

    /**
     * 确保客服会话在列表里并置顶，系统消息会话在列表里（未登录聊天时不做任何事）
     */
    public static void addKefuConversation() {
        IYWConversationService service = getConversationService();
        if (service == null) {
            return;
        }
        // The conversation is created only if absent and pinned only when not already on top, so
        // calling this again changes nothing.
        YWConversation conversation = service.getConversationCreater().createConversationIfNotExist(KEFU_USER_ID);
        if (!conversation.isTop()) {
            service.setTopConversation(conversation);
        }
        // The custom conversation is created once with just its identity; an existing one is left
        // as it is.
        if (service.getCustomConversationByConversationId(SYSTEM_IDENTITY) == null) {
            YWCustomConversationUpdateModel model = new YWCustomConversationUpdateModel();
            model.setIdentity(SYSTEM_IDENTITY);
            service.updateOrCreateCustomConversation(model);
        }
    }

    /**
     * 把 identity 对应的自定义会话（如 "system" 系统消息）标为已读
     */
    public static void clearCustomConversationRead(String identity) {
        IYWConversationService service = getConversationService();
        if (service == null) {
            return;
        }
        YWConversation conversation = service.getCustomConversationByConversationId(identity);
        // An identity with no matching custom conversation is ignored.
        if (conversation != null) {
            service.markReaded(conversation);
        }
    }

    private static IYWConversationService getConversationService() {
        // A null kit gives a null service, and every caller returns early on that.
        YWIMKit imKit = MyApp.getInstance().getmIMKit();
        if (imKit == null) {
            return null;
        }
        return imKit.getConversationService();
    }
}
