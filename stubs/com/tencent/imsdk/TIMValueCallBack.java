// Stand-in for Tencent IM's com.tencent.imsdk.TIMValueCallBack (the IM SDK can't be had): the answer of a call that returns a value.
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
