// Stand-in for Aliyun push's com.alibaba.sdk.android.push.CommonCallback (Aliyun's push service can't be had): the answer of a push call.
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
