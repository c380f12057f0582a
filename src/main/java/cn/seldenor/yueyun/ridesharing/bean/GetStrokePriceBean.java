/*
 * Response holder whose data has two prices, price and pinzuo_price, both kept as Strings, so any
 * arithmetic or comparison needs the caller to parse them and to handle null when a value was
 * never set.
 */
package cn.seldenor.yueyun.ridesharing.bean;

import java.io.Serializable;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

public class GetStrokePriceBean extends BaseBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String price;
        private String pinzuo_price;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPinzuo_price() {
            return pinzuo_price;
        }

        public void setPinzuo_price(String pinzuo_price) {
            this.pinzuo_price = pinzuo_price;
        }
    }
}
