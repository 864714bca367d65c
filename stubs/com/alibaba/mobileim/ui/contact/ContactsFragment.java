/*
 * Stand-in for the Alibaba OpenIM SDK: the contacts list fragment (plain views built in code). With
 * the argument "tribe_op" = "tribe_invite" it offers multi-select (read with
 * getContactsAdapter().getSelectedList()); otherwise a tap opens the chat with the contact.
 */
package com.alibaba.mobileim.ui.contact;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.contact.ContactServiceImpl;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.ui.contact.adapter.ContactsAdapter;

import java.util.ArrayList;

public class ContactsFragment extends Fragment {
    private YWIMKit mKit;
    private final ContactsAdapter mAdapter = new ContactsAdapter();

    public static ContactsFragment newInstance(YWIMKit kit) {
        ContactsFragment fragment = new ContactsFragment();
        fragment.mKit = kit;
        return fragment;
    }

    public ContactsAdapter getContactsAdapter() {
        return mAdapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        final boolean invite = args != null && "tribe_invite".equals(args.getString("tribe_op"));
        if (mKit != null) {
            mAdapter.setContacts(((ContactServiceImpl) mKit.getContactService()).getContacts(), invite);
        } else {
            mAdapter.setContacts(new ArrayList<IYWContact>(), invite);
        }
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        ListView listView = new ListView(context);
        TextView empty = new TextView(context);
        empty.setText("暂无联系人");
        empty.setGravity(Gravity.CENTER);
        root.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(empty, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setEmptyView(empty);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (invite) {
                    mAdapter.toggleSelected(position);
                } else {
                    IYWContact contact = (IYWContact) mAdapter.getItem(position);
                    startActivity(mKit.getChattingActivityIntent(contact.getUserId(), null));
                }
            }
        });
        return root;
    }
}
