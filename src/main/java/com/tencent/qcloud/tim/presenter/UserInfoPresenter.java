/*
 * Pushes the user's own nickname or avatar URL to the IM profile so chat partners see the same
 * values. Both public methods go through modifySelfProfile, which sends a single-entry map to
 * TIMFriendshipManager. Success and failure are only logged, so callers receive no result.
 */
package com.tencent.qcloud.tim.presenter;

import android.util.Log;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;

import java.util.HashMap;

/**
 * 自己的 IM 资料：把 App 里的昵称、头像同步到腾讯 IM，聊天里对方看到的是同一份（IM 演示代码）
 */
public class UserInfoPresenter {

    private static final String TAG = "UserInfoPresenter";

    public void updateSelfNick(String nick) {
        modifySelfProfile(TIMUserProfile.TIM_PROFILE_TYPE_KEY_NICK, nick);
    }

    public void updateSelfAvatar(String avatarUrl) {
        modifySelfProfile(TIMUserProfile.TIM_PROFILE_TYPE_KEY_FACEURL, avatarUrl);
    }

    /**
     * Each call changes exactly one profile key; the key is final so the callback can name it in
     * the log line.
     */
    private void modifySelfProfile(final String key, String value) {
        HashMap<String, Object> profileMap = new HashMap<>();
        profileMap.put(key, value);
        TIMFriendshipManager.getInstance().modifyProfile(profileMap, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, "modifyProfile " + key + " failed: " + code + " " + desc);
            }

            @Override
            public void onSuccess() {
                Log.i(TAG, "modifyProfile " + key + " succeeded");
            }
        });
    }
}
