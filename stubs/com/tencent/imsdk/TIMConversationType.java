// Stand-in for Tencent IM's com.tencent.imsdk.TIMConversationType (the IM SDK can't be had): the conversation kinds,
// passed to the chat screen in an Intent.
package com.tencent.imsdk;

public enum TIMConversationType {
    Invalid, C2C, Group, System
}
