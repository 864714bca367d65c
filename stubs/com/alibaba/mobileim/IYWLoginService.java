/* Stand-in for the Alibaba OpenIM SDK: login and logout of a chat kit's account; answers on the main thread. */
package com.alibaba.mobileim;

import com.alibaba.mobileim.channel.event.IWxCallback;

public interface IYWLoginService {
    /** onSuccess when the parameter names the kit's own account, onError otherwise. */
    void login(YWLoginParam param, IWxCallback callback);

    void logout(IWxCallback callback);
}
