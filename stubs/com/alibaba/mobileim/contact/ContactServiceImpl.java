/*
 * Stand-in for the Alibaba OpenIM SDK: the in-memory contact store of one account. It knows every
 * user met in a conversation or tribe (profiles) and a friend list (the contacts a test added).
 */
package com.alibaba.mobileim.contact;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContactServiceImpl implements IYWContactService {
    private final Map<String, Contact> mProfiles = new LinkedHashMap<String, Contact>();
    private final List<String> mFriendIds = new ArrayList<String>();

    @Override
    public IYWContact getContactProfileInfo(String userId, String appKey) {
        return mProfiles.get(userId);
    }

    @Override
    public IYWContact getWXIMContact(String userId) {
        return mProfiles.get(userId);
    }

    /** The profile of a user, added with the user id as its name when first met. */
    public IYWContact obtainContact(String userId) {
        Contact contact = mProfiles.get(userId);
        if (contact == null) {
            contact = new Contact(userId, userId);
            mProfiles.put(userId, contact);
        }
        return contact;
    }

    /** Adds a user to the friend list, or renames one already known. */
    public IYWContact putContact(String userId, String showName) {
        Contact contact = (Contact) obtainContact(userId);
        contact.showName = showName;
        if (!mFriendIds.contains(userId)) {
            mFriendIds.add(userId);
        }
        return contact;
    }

    /** The friend list, in the order the friends were added. */
    public List<IYWContact> getContacts() {
        List<IYWContact> list = new ArrayList<IYWContact>();
        for (String id : mFriendIds) {
            list.add(mProfiles.get(id));
        }
        return list;
    }

    private static class Contact implements IYWContact {
        private final String userId;
        private String showName;

        Contact(String userId, String showName) {
            this.userId = userId;
            this.showName = showName;
        }

        @Override
        public String getUserId() {
            return userId;
        }

        @Override
        public String getShowName() {
            return showName;
        }
    }
}
