/*
 * Customizes how the IM SDK's conversation list shows and handles conversations. It gives a
 * special avatar and name to the custom conversation whose identity is "system", and a special
 * avatar to the P2P contact whose userId is "9405". A tap on a system conversation opens
 * SysMessageActivity, and a long press on a P2P or Tribe conversation opens a delete dialog. The
 * SDK calls the overridden hooks. showNormalDialog is driven only by onConversationItemLongClick,
 * and it uses the IM kit held by MyApp to resolve names and to delete the conversation.
 */
package com.ixvovan.ecartoon.alibabacustom;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListOperation;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWCustomConversationBody;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.lib.presenter.conversation.Conversation;
import com.ixvovan.ecartoon.MyApp;
import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.activity.SysMessageActivity;

/**
 * 聊天列表定制类
 */
public class ConversationListOperationCustomSample extends IMConversationListOperation {
    public ConversationListOperationCustomSample(Pointcut pointcut) {
        super(pointcut);
    }

    /**
     * 重写此方法可以替换会话默认头像。
     *
     * @param fragment
     * @param conversation
     * @return 头像资源id，返回0时使用默认头像
     */
    @Override
    public int getConversationDefaultHead(Fragment fragment, YWConversation conversation) {
        // The body is cast according to the conversation type, so a Custom conversation must carry
        // a YWCustomConversationBody and a P2P one a YWP2PConversationBody. Any other type, or an
        // identity or userId that does not match, falls through to 0.
        if (conversation.getConversationType() == YWConversationType.Custom) {
            YWCustomConversationBody body = (YWCustomConversationBody) conversation.getConversationBody();
            // The match is exact, so only "system" qualifies here, while onItemClick accepts any
            // identity that starts with "system".
            if (body.getIdentity().equals("system")) {
                return R.drawable.icon_system_message;
            }
        } else if (conversation.getConversationType() == YWConversationType.P2P) {
            YWP2PConversationBody conversationBody = (YWP2PConversationBody) conversation.getConversationBody();
            //客服头像
            if (conversationBody.getContact().getUserId().equals("9405")) {
                return R.drawable.icon_customer_service;
            }
        }
        return 0;
    }


    /**
     * 重写此方法可以替换会话名称。
     *
     * @param fragment
     * @param conversation
     * @return
     */
    @Override
    public String getConversationName(Fragment fragment, YWConversation conversation) {
        // The test is on the class of the body rather than on the conversation type. Only the
        // "system" custom body gets a fixed name, and every other conversation returns null.
        if (conversation.getConversationBody() instanceof YWCustomConversationBody) {
            YWCustomConversationBody body = (YWCustomConversationBody) conversation.getConversationBody();
            if (body.getIdentity().equals("system")) {
                return "系统消息";
            }
        }
        return null;
    }

    /**
     * 重写此方法可控制会话列表的点击事件。
     *
     * @param fragment
     * @param conversation
     * @return 若返回true，则表示您自己处理点击事件，否则使用SDK默认处理事件。
     */
    @Override
    public boolean onItemClick(Fragment fragment, YWConversation conversation) {
        if (conversation.getConversationType() == YWConversationType.Custom) {
            YWCustomConversationBody body = (YWCustomConversationBody) conversation.getConversationBody();
            // Any identity beginning with "system" matches, for example "system" or "system_x".
            // Returning true after starting the activity keeps the SDK from handling the same tap.
            if (body.getIdentity().startsWith("system")) {
                Intent intent = new Intent(fragment.getActivity(), SysMessageActivity.class);
                fragment.getActivity().startActivity(intent);
                // The unread state is cleared under the fixed identity "system", even when a
                // longer identity matched above.
                CustomConversationHelper.clearCustomConversationRead("system");
                return true;
            }
        }
        return false;
    }

    /**
     * 重写此方法控制会话列表的长按事件。
     *
     * @param fragment
     * @param conversation
     * @return
     */
    @Override
    public boolean onConversationItemLongClick(Fragment fragment, YWConversation conversation) {
        // isHandle starts true, so P2P, Tribe and Custom conversations all report the long press
        // as handled, and only other types return false to the SDK. A long press on the P2P
        // contact "9405", or on any Custom conversation, therefore shows nothing but still
        // consumes the event.
        boolean isHandle = true;
        YWConversationType type = conversation.getConversationType();

        //单聊对话
        if (type == YWConversationType.P2P) {
            YWP2PConversationBody conversationBody = (YWP2PConversationBody) conversation.getConversationBody();

            //与客服的会话不弹出长按对话框
            if(	!conversationBody.getContact().getUserId().equals("9405")) {
                showNormalDialog(fragment.getContext(), conversation);
            }
        } else if (type == YWConversationType.Tribe) {//解散或者退出群
            showNormalDialog(fragment.getContext(), conversation);
        } else if (type != YWConversationType.Custom) {
            isHandle = false;
        }
        return isHandle;
    }

    /**
     * Builds the long-press dialog: btn_delete deletes the conversation and btn_cancel only closes the dialog.
     * The title is filled only for P2P and Tribe conversations.
     */
    public void showNormalDialog(Context context, final YWConversation conversation){
        final Dialog dialog = new Dialog(context, R.style.dialog);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_im_longclick, null);
        dialog.setContentView(v);
        // Touching outside the dialog or pressing back also closes it, the same as btn_cancel.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        // btn1 serves as delete and btn2 as cancel, both inside dialog_im_longclick.
        TextView btn_delete = (TextView) v.findViewById(R.id.btn1);
        TextView btn_cancel = (TextView) v.findViewById(R.id.btn2);
        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
        if (conversation.getConversationType() == YWConversationType.P2P) {
            YWP2PConversationBody conversationBody = (YWP2PConversationBody) conversation.getConversationBody();
            IYWContact contact = conversationBody.getContact();
            String userId = contact.getUserId();

            String name = userId;
            // The contact profile is looked up under the app key that MyApp gives YWAPI.init. If
            // that gives no show name, the show name of the contact from getWXIMContact is tried.
            // If both lookups fail, the raw userId stays as the title.
            IYWContact appContact = MyApp.getInstance().getmIMKit().getContactService()
                    .getContactProfileInfo(userId, "YOUR_APP_KEY");
            if (appContact != null && !TextUtils.isEmpty(appContact.getShowName())) {
                name = appContact.getShowName();
            } else {//通过appkey获取不到显示名时，通过全网的方式获取
                IYWContact wxContact = MyApp.getInstance().getmIMKit().getContactService().getWXIMContact(userId);
                if (wxContact != null && !TextUtils.isEmpty(wxContact.getShowName())) {
                    name = wxContact.getShowName();
                }
            }
            tv_title.setText(name);
        }else if (conversation.getConversationType() == YWConversationType.Tribe) {
            // The cast to the SDK's Conversation class is needed for getConversationName. A
            // YWConversation of any other class would throw ClassCastException here.
            tv_title.setText(((Conversation) conversation).getConversationName());
        }

        DisplayMetrics dm = context.getResources()
                .getDisplayMetrics();
        int displayWidth = dm.widthPixels;
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // The width is 70% of the screen width in pixels, truncated to an int. For example, a
        // 1080-pixel-wide screen gives lp.width = 756, while the height wraps the content and the
        // window is centered.
        lp.width = (int) (0.7 * displayWidth); // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, then the conversation captured from the long
                // press is passed to deleteConversation on the IM kit's conversation service.
                dialog.dismiss();
                MyApp.getInstance().getmIMKit().getConversationService().deleteConversation(conversation);
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

}
