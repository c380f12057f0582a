/*
 * Lazily created singleton Observable whose init returns the given IM config untouched.
 */
package com.tencent.qcloud.tim.event;

import com.tencent.imsdk.TIMUserConfig;

import java.util.Observable;

/**
 * 群组事件（本应用只有单聊，没有需要额外监听的内容）
 */
public class GroupEvent extends Observable {
    /**
     * Volatile, so the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile GroupEvent instance;

    private GroupEvent() {
    }

    public static GroupEvent getInstance() {
        if (instance == null) {
            synchronized (GroupEvent.class) {
                if (instance == null) {
                    instance = new GroupEvent();
                }
            }
        }
        return instance;
    }

    public TIMUserConfig init(TIMUserConfig config) {
        return config;
    }
}
