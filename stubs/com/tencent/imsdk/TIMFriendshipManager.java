// Stand-in for Tencent IM's com.tencent.imsdk.TIMFriendshipManager (the IM SDK can't be had): the logged-in user's
// own profile. modifyProfile keeps the given fields as the IM service would and answers success.
package com.tencent.imsdk;

import java.util.HashMap;
import java.util.Map;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager instance = new TIMFriendshipManager();

    private final Map<String, Object> selfProfile = new HashMap<>();

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    public void modifyProfile(HashMap<String, Object> profileMap, TIMCallBack callBack) {
        selfProfile.putAll(profileMap);
        if (callBack != null) {
            callBack.onSuccess();
        }
    }
}
