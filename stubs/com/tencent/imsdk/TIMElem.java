// Stand-in for Tencent IM's com.tencent.imsdk.TIMElem (the IM SDK can't be had): one part of a message.
package com.tencent.imsdk;

public abstract class TIMElem {
}
