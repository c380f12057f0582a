// Stand-in for Aliyun push's com.alibaba.sdk.android.push.CloudPushService (Aliyun's push service can't be had): register this device, bind/unbind an alias.
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
    void register(Context context, CommonCallback callback);

    String getDeviceId();

    void addAlias(String alias, CommonCallback callback);

    void removeAlias(String alias, CommonCallback callback);
}
