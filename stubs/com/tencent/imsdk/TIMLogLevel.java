// Stand-in for Tencent IM's com.tencent.imsdk.TIMLogLevel (the IM SDK can't be had): the SDK's log levels.
package com.tencent.imsdk;

public enum TIMLogLevel {
    OFF, ERROR, WARN, INFO, DEBUG
}
