/*
 * Response holder whose data holds orderInfo, a list of StrokeBean named by its fully qualified
 * name; the setter keeps the passed list reference without copying, and the getter returns null if
 * nothing was set.
 */
package cn.seldenor.yueyun.ridesharing.bean;

import java.io.Serializable;
import java.util.List;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

public class PassengerOrderDetailBean extends BaseBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<cn.seldenor.yueyun.ridesharing.bean.StrokeBean> orderInfo;

        public List<cn.seldenor.yueyun.ridesharing.bean.StrokeBean> getOrderInfo() {
            return orderInfo;
        }

        public void setOrderInfo(List<cn.seldenor.yueyun.ridesharing.bean.StrokeBean> orderInfo) {
            this.orderInfo = orderInfo;
        }
    }
}
