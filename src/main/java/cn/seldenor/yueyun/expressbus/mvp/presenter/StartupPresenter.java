/*
 * Holds a context and a publisher callback. load() registers that callback with the shared
 * RedisPublisher singleton so that it begins receiving events. Nothing is registered until load()
 * is called, and calling it again registers the same callback again.
 */
package cn.seldenor.yueyun.expressbus.mvp.presenter;

import android.content.Context;

import vellanix.ezcx.net.apublic.utils.RedisPublisher;

/**
 * 等待应答页面启动时：连上订单状态的长连接，连上后页面开始发心跳（isReceiving / strokeData）
 */
public class StartupPresenter {
    private final Context context;
    private final RedisPublisher.PublisherCallback callback;

    public StartupPresenter(Context context, RedisPublisher.PublisherCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void load() {
        RedisPublisher.getInstance().register(callback);
    }
}
