/*
 * Response holder whose data holds a single OrderBean; OrderBean declares nothing itself, so all
 * its fields and accessors come from DriverRouteDetailedBean.DataBean.OrdersBean and change along
 * with it.
 */
package cn.seldenor.yueyun.ridesharing.bean;

import java.io.Serializable;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

/**
 * 车主接乘客各阶段（到达上车点、乘客上车、到达目的地）提交后返回的订单
 */
public class MeethimBean extends BaseBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Null until setOrder runs, so callers check both getData() and getOrder() for null.
         */
        private OrderBean order;

        public OrderBean getOrder() {
            return order;
        }

        public void setOrder(OrderBean order) {
            this.order = order;
        }

        /** 行程详情里的订单，字段相同 */
        public static class OrderBean extends DriverRouteDetailedBean.DataBean.OrdersBean {
        }
    }
}
