/* Stand-in for the Alibaba OpenIM SDK: look-up of users known to the in-memory chat service. */
package com.alibaba.mobileim.contact;

public interface IYWContactService {
    /** The user's profile, or null for a user the service has never seen. */
    IYWContact getContactProfileInfo(String userId, String appKey);

    /** The user as known across apps, or null for a user the service has never seen. */
    IYWContact getWXIMContact(String userId);
}
