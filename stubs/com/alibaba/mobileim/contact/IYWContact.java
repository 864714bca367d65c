/* Stand-in for the Alibaba OpenIM SDK: a user known to the in-memory chat service. */
package com.alibaba.mobileim.contact;

public interface IYWContact {
    String getUserId();

    String getShowName();
}
