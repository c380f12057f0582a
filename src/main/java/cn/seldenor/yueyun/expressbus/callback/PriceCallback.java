/*
 * Single-method listener that hands a PirceBean result to its implementer.
 */
package cn.seldenor.yueyun.expressbus.callback;

import vellanix.ezcx.net.apublic.model.entity.PirceBean;
/**
 * 预估价格
 */
public interface PriceCallback {
    void onPrice(PirceBean pirceBean);
}
