/*
 * Listener with a success path that delivers a HisToryBean and an error path that carries the
 * Throwable.
 */
package cn.seldenor.yueyun.expressbus.callback;

import vellanix.ezcx.net.apublic.model.entity.HisToryBean;
/**
 * 帮人叫车的历史乘车人
 */
public interface HistoryCallback {
    void onHistory(HisToryBean hisToryBean);

    void onError(Throwable e);
}
