// Stand-in for Tencent IM's com.tencent.imsdk.TIMCallBack (the IM SDK can't be had): the answer to an IM request.
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
