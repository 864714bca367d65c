/* Stand-in for the Alibaba OpenIM SDK: the conversations of the logged-in account, kept in memory. */
package com.alibaba.mobileim.conversation;

public interface IYWConversationService {
    void addTotalUnreadChangeListener(IYWConversationUnreadChangeListener listener);

    void removeTotalUnreadChangeListener(IYWConversationUnreadChangeListener listener);

    void addConversationListener(IYWConversationListener listener);

    void removeConversationListener(IYWConversationListener listener);

    /** Sum of the unread counts of all conversations. */
    int getAllUnreadCount();

    /** The P2P conversation with the user, or null. */
    YWConversation getConversationByUserId(String userId);

    void deleteConversation(YWConversation conversation);

    YWConversationCreater getConversationCreater();

    /** Pins the conversation at the top of the list. */
    void setTopConversation(YWConversation conversation);

    /** The custom conversation with this identity, or null. */
    YWConversation getCustomConversationByConversationId(String conversationId);

    /** Sets the conversation's unread count to 0. */
    void markReaded(YWConversation conversation);

    /** Creates the custom conversation of the model's identity if missing, and sets its content and time. */
    void updateOrCreateCustomConversation(YWCustomConversationUpdateModel model);
}
