// Stand-in for Tencent IM's conversation type (the IM SDK can't be had): put into chat Intents.
package com.tencent.imsdk;

public enum TIMConversationType {
    Invalid, C2C, Group, System
}
