/*
 * Relays new IM messages to in-app observers. The first getInstance call builds the singleton, and
 * that constructor registers it with TIMManager, so listening starts on first access rather than
 * in init. init returns the config unchanged.
 */
package com.tencent.qcloud.tim.event;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMUserConfig;

import java.util.List;
import java.util.Observable;

/**
 * 消息通知事件，上层界面可以订阅此事件（观察者收到的参数为新消息 TIMMessage）
 */
public class MessageEvent extends Observable implements TIMMessageListener {
    private static volatile MessageEvent instance;

    /**
     * Runs once for the process, since only getInstance creates the instance, so the listener is
     * added only once.
     */
    private MessageEvent() {
        //注册消息监听器
        TIMManager.getInstance().addMessageListener(this);
    }

    public static MessageEvent getInstance() {
        if (instance == null) {
            synchronized (MessageEvent.class) {
                if (instance == null) {
                    instance = new MessageEvent();
                }
            }
        }
        return instance;
    }

    public TIMUserConfig init(TIMUserConfig config) {
        return config;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        // Sends one notification per message, so a batch of three messages notifies each observer
        // three times.
        for (TIMMessage item : list) {
            // java.util.Observable ignores notifyObservers unless the changed flag is set, and it
            // clears the flag after notifying, so it must be set again for each message.
            setChanged();
            notifyObservers(item);
        }
        return false;
    }
}
