/*
 * Stand-in for the Alibaba OpenIM SDK: the chat screen (plain views built in code) showing one
 * conversation's messages of the in-memory chat service and sending text ones; while shown, the
 * conversation counts as read. Needs a manifest entry. A tribe chat also offers the two entries of
 * the SDK's tribe page that the app fills: its own EditMyTribeProfileActivity (extras tribe_id,
 * tribe_nick) and InviteTribeMemberActivity (extra tribe_id).
 */
package com.alibaba.mobileim.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.ConversationServiceImpl;
import com.alibaba.mobileim.conversation.IYWConversationListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.lib.presenter.conversation.Conversation;
import com.ixvovan.ecartoon.alibabacustom.tribe.EditMyTribeProfileActivity;
import com.ixvovan.ecartoon.alibabacustom.tribe.InviteTribeMemberActivity;

public class ChattingActivity extends Activity {
    private static final String EXTRA_USER_ID = "im_user_id";
    private static final String EXTRA_APP_KEY = "im_app_key";
    private static final String EXTRA_TYPE = "im_conversation_type";
    private static final String EXTRA_CONVERSATION_ID = "im_conversation_id";

    private YWIMKit mKit;
    private String mUserId;
    private ConversationServiceImpl mService;
    private YWConversationType mType;
    private String mConversationId;
    private ArrayAdapter<String> mAdapter;
    private TextView mTitle;
    private EditText mInput;
    private boolean mShown;

    private final IYWConversationListener mListener = new IYWConversationListener() {
        @Override
        public void onItemUpdated() {
            refresh();
        }
    };

    /** The chat of account userId in the conversation of this type and id (P2P: the other user's id). */
    public static Intent createIntent(Context context, String userId, String appKey, YWConversationType type, String conversationId) {
        Intent intent = new Intent(context, ChattingActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_APP_KEY, appKey);
        intent.putExtra(EXTRA_TYPE, type.name());
        intent.putExtra(EXTRA_CONVERSATION_ID, conversationId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mUserId = intent.getStringExtra(EXTRA_USER_ID);
        mKit = YWAPI.getIMKitInstance(mUserId, intent.getStringExtra(EXTRA_APP_KEY));
        mService = (ConversationServiceImpl) mKit.getConversationService();
        mType = YWConversationType.valueOf(intent.getStringExtra(EXTRA_TYPE));
        mConversationId = intent.getStringExtra(EXTRA_CONVERSATION_ID);

        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTitle = new TextView(this);
        mTitle.setTextSize(18);
        mTitle.setPadding(pad, pad, pad, pad);
        root.addView(mTitle);
        if (mType == YWConversationType.Tribe) {
            final YWTribe tribe = mKit.getTribeService().getTribe(Long.parseLong(mConversationId.substring("tribe".length())));
            LinearLayout entries = new LinearLayout(this);
            Button nick = new Button(this);
            nick.setText("我的群昵称");
            nick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(ChattingActivity.this, EditMyTribeProfileActivity.class)
                            .putExtra("tribe_id", tribe.getTribeId()).putExtra("tribe_nick", tribe.getMemberNick(mUserId)));
                }
            });
            entries.addView(nick);
            Button invite = new Button(this);
            invite.setText("邀请成员");
            invite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(ChattingActivity.this, InviteTribeMemberActivity.class)
                            .putExtra("tribe_id", tribe.getTribeId()));
                }
            });
            entries.addView(invite);
            root.addView(entries);
        }
        ListView listView = new ListView(this);
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(mAdapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        mInput = new EditText(this);
        mInput.setHint("输入消息");
        bar.addView(mInput, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        bar.addView(send);
        root.addView(bar);
        setContentView(root);

        mService.addConversationListener(mListener);
        refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mShown = true;
        refresh();
    }

    @Override
    protected void onPause() {
        mShown = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mService.removeConversationListener(mListener);
        super.onDestroy();
    }

    private void send() {
        String text = mInput.getText().toString();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        YWConversation conversation = mType == YWConversationType.P2P
                ? mService.obtainP2PConversation(mConversationId)
                : mService.getConversation(mType, mConversationId);
        if (conversation == null) {
            return;
        }
        mService.sendMessage(conversation, text);
        mInput.setText("");
        refresh();
    }

    private void refresh() {
        YWConversation conversation = mService.getConversation(mType, mConversationId);
        if (conversation != null) {
            mTitle.setText(((Conversation) conversation).getConversationName());
        } else {
            mTitle.setText(nameOf(mConversationId));
        }
        setTitle(mTitle.getText());
        mAdapter.clear();
        if (conversation != null) {
            for (YWMessage message : conversation.getMessages()) {
                String author = mUserId.equals(message.getAuthorUserId()) ? "我" : nameOf(message.getAuthorUserId());
                mAdapter.add(author + "：" + message.getContent());
            }
            if (mShown) {
                mService.markReaded(conversation);
            }
        }
    }

    private String nameOf(String userId) {
        IYWContact contact = mKit.getContactService().getContactProfileInfo(userId, null);
        return contact != null ? contact.getShowName() : userId;
    }
}
