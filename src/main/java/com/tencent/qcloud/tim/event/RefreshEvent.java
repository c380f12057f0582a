/*
 * Lazily built singleton Observable with an init that passes the IM user config back as is.
 */
package com.tencent.qcloud.tim.event;

import com.tencent.imsdk.TIMUserConfig;

import java.util.Observable;

/**
 * 会话刷新事件（本应用只有单聊，没有需要额外监听的内容）
 */
public class RefreshEvent extends Observable {
    /**
     * Volatile makes the double-checked locking in getInstance hand other threads only a fully
     * constructed object.
     */
    private static volatile RefreshEvent instance;

    private RefreshEvent() {
    }

    public static RefreshEvent getInstance() {
        if (instance == null) {
            synchronized (RefreshEvent.class) {
                if (instance == null) {
                    instance = new RefreshEvent();
                }
            }
        }
        return instance;
    }

    public TIMUserConfig init(TIMUserConfig config) {
        return config;
    }
}
