// Stand-in for Tencent IM's com.tencent.imsdk.TIMUserProfile (the IM SDK can't be had): the keys of the profile
// fields that TIMFriendshipManager.modifyProfile takes.
package com.tencent.imsdk;

public class TIMUserProfile {
    public static final String TIM_PROFILE_TYPE_KEY_NICK = "Tag_Profile_IM_Nick";
    public static final String TIM_PROFILE_TYPE_KEY_FACEURL = "Tag_Profile_IM_Image";
}
