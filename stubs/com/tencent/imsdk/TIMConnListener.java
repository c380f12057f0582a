// Stand-in for Tencent IM's com.tencent.imsdk.TIMConnListener (the IM SDK can't be had): connection state of the IM channel.
package com.tencent.imsdk;

public interface TIMConnListener {
    void onConnected();

    void onDisconnected(int code, String desc);

    void onWifiNeedAuth(String name);
}
