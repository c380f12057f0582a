// Stand-in for Tencent IM's com.tencent.imsdk.TIMConversation (the IM SDK can't be had): a one-to-one chat of the logged-in user with a peer;
// messages sent here reach the peer's session in this process (TIMManager.getInstanceById).
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    private final TIMManager owner;

    TIMConversation(TIMConversationType type, String peer, TIMManager owner) {
        this.type = type;
        this.peer = peer;
        this.owner = owner;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /**
     * Answers at once on the calling thread with no network; the real SDK answers later, after the
     * server.
     */
    public void sendMessage(TIMMessage message, TIMValueCallBack<TIMMessage> callback) {
        String sender = owner.getLoginUser();
        if (sender.isEmpty()) {
            callback.onError(6014, "not logged in");
            return;
        }
        if (peer == null || peer.isEmpty()) {
            callback.onError(6017, "invalid peer");
            return;
        }
        message.sender = sender;
        message.peer = peer;
        message.timestamp = System.currentTimeMillis() / 1000;
        message.self = true;
        TIMManager.deliver(message);
        callback.onSuccess(message);
    }

    /** The last count messages before lastMsg (all the latest when lastMsg is null), oldest first. */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callback) {
        String self = owner.getLoginUser();
        if (self.isEmpty()) {
            callback.onError(6014, "not logged in");
            return;
        }
        List<TIMMessage> all = TIMManager.history(self, peer);
        int end = all.size();
        if (lastMsg != null) {
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i).timestamp == lastMsg.timestamp && all.get(i).sender.equals(lastMsg.sender)) {
                    end = i;
                    break;
                }
            }
        }
        List<TIMMessage> result = new ArrayList<>();
        for (TIMMessage message : all.subList(Math.max(0, end - count), end)) {
            result.add(message.copyFor(message.sender.equals(self)));
        }
        callback.onSuccess(result);
    }
}
