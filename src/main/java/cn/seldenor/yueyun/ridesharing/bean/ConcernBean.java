/*
 * Reply to the concern request: the BaseBean status plus one int, is_mutually.
 */
package cn.seldenor.yueyun.ridesharing.bean;

import java.io.Serializable;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

public class ConcernBean extends BaseBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * A primitive int, so it reads 0 when unset; nothing here restricts it to 0 and 1.
         */
        private int is_mutually;

        public int getIs_mutually() {
            return is_mutually;
        }

        public void setIs_mutually(int is_mutually) {
            this.is_mutually = is_mutually;
        }
    }
}
