/*
 * Response holder whose data pairs an int more with a stroke list of PassingDriverlistBean
 * entries. The list reference is stored and returned as is, staying null until set, and more reads
 * 0 when never set.
 */
package cn.seldenor.yueyun.ridesharing.bean;

import java.io.Serializable;
import java.util.List;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

public class PassingDriverBean extends BaseBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int more;
        private List<PassingDriverlistBean> stroke;

        public int getMore() {
            return more;
        }

        public void setMore(int more) {
            this.more = more;
        }

        public List<PassingDriverlistBean> getStroke() {
            return stroke;
        }

        public void setStroke(List<PassingDriverlistBean> stroke) {
            this.stroke = stroke;
        }
    }
}
