/* Stand-in for the Alibaba OpenIM SDK: callback of the in-memory chat service's asynchronous calls. */
package com.alibaba.mobileim.channel.event;

public interface IWxCallback {
    void onSuccess(Object... result);

    void onError(int code, String info);

    void onProgress(int progress);
}
