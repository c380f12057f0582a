// Stand-in for Tencent IM's com.tencent.imsdk.TIMMessageListener (the IM SDK can't be had): new messages for the logged-in user.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> messages);
}
