package cn.seldenor.yueyun.ridesharing.callback;

import vellanix.ezcx.net.apublic.model.entity.OrderDetaileBean;

/**
 * Receives the order detail that OrderDetailModel decodes, once per successful reply.
 */
public interface OrderDetailCallback {
    public void showOrderDetail(OrderDetaileBean orderDetaileBean);
}
