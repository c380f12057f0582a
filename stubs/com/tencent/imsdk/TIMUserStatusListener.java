// Stand-in for Tencent IM's com.tencent.imsdk.TIMUserStatusListener (the IM SDK can't be had): the logged-in user was pushed off or the sig expired.
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
