/*
 * Single-method listener that delivers an Order_DetailsBean to its implementer once one is
 * available.
 */
package cn.seldenor.yueyun.expressbus.callback;

import vellanix.ezcx.net.apublic.model.entity.Order_DetailsBean;
/**
 * 费用明细
 */
public interface OrderDetailsCallback {
    void onOrderDetails(Order_DetailsBean order_detailsBean);
}
