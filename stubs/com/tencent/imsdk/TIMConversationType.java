// Stand-in for the Tencent IM SDK (a service that can't be had): the conversation types the app puts into
// the chat screen's Intent.
package com.tencent.imsdk;

public enum TIMConversationType {
    Invalid, C2C, Group, System
}
