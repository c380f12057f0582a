// Stand-in for Tencent IM's com.tencent.imsdk.TIMManager (the IM SDK can't be had): one IM session per user in this process
// (getInstance() is the app's own, getInstanceById(id) another user's, as the multi-account SDK had);
// messages between users are kept here and handed to the receiver's message listeners.
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps every session of this process in static maps, the app's own apart from the others, and
 * deliver files each message under the unordered pair of user ids before handing a copy to the
 * receiver's listeners. Nothing leaves the process: only a session logged in here receives, and
 * history lives in memory.
 */
public class TIMManager {
    private static final TIMManager DEFAULT = new TIMManager();
    private static final Map<String, TIMManager> SESSIONS = new HashMap<>();
    private static final Map<String, List<TIMMessage>> HISTORY = new HashMap<>();

    private final List<TIMMessageListener> messageListeners = new ArrayList<>();
    private TIMUserConfig userConfig = new TIMUserConfig();
    private String loginUser = "";
    private Context context;

    public static TIMManager getInstance() {
        return DEFAULT;
    }

    public static synchronized TIMManager getInstanceById(String identifier) {
        if (identifier.equals(DEFAULT.loginUser)) {
            return DEFAULT;
        }
        TIMManager session = SESSIONS.get(identifier);
        if (session == null) {
            session = new TIMManager();
            SESSIONS.put(identifier, session);
        }
        return session;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setUserConfig(TIMUserConfig config) {
        this.userConfig = config;
    }

    public TIMUserConfig getUserConfig() {
        return userConfig;
    }

    /**
     * No server is asked and the signature is never checked, so any non-empty identifier logs in
     * at once, unlike the SDK, which verifies it remotely.
     */
    public void login(String identifier, String userSig, TIMCallBack callback) {
        if (identifier == null || identifier.isEmpty()) {
            callback.onError(6017, "invalid identifier");
            return;
        }
        synchronized (TIMManager.class) {
            if (this != DEFAULT) {
                SESSIONS.put(identifier, this);
            }
            loginUser = identifier;
        }
        if (userConfig.getConnectionListener() != null) {
            userConfig.getConnectionListener().onConnected();
        }
        callback.onSuccess();
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (!messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer, this);
    }

    private static String key(String a, String b) {
        return a.compareTo(b) < 0 ? a + "|" + b : b + "|" + a;
    }

    static synchronized List<TIMMessage> history(String a, String b) {
        List<TIMMessage> list = HISTORY.get(key(a, b));
        return list == null ? new ArrayList<TIMMessage>() : new ArrayList<>(list);
    }

    /** Keeps the message and hands it to the receiver's listeners (on the main thread). */
    static void deliver(TIMMessage message) {
        final TIMManager receiver;
        synchronized (TIMManager.class) {
            String key = key(message.sender, message.peer);
            List<TIMMessage> list = HISTORY.get(key);
            if (list == null) {
                list = new ArrayList<>();
                HISTORY.put(key, list);
            }
            list.add(message.copyFor(false));
            receiver = message.peer.equals(DEFAULT.loginUser) ? DEFAULT : SESSIONS.get(message.peer);
        }
        if (receiver == null || !message.peer.equals(receiver.loginUser)) {
            return;
        }
        final List<TIMMessage> received = new ArrayList<>();
        received.add(message.copyFor(false));
        Runnable hand = new Runnable() {
            @Override
            public void run() {
                for (TIMMessageListener listener : new ArrayList<>(receiver.messageListeners)) {
                    if (listener.onNewMessages(received)) {
                        break;
                    }
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            hand.run();
        } else {
            new Handler(Looper.getMainLooper()).post(hand);
        }
    }
}
