/*
 * Serializable response model whose payload is a single URL string, wrapped in a DataBean under a
 * BaseBean-derived outer class.
 */
package cn.seldenor.yueyun.ridesharing.bean;

import java.io.Serializable;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

public class StrokesharelinkBean extends BaseBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Null until set, as is the DataBean that holds it.
         */
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
