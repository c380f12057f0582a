/*
 * Holds the ride-sharing system settings: the server's current time and the window before
 * departure in which cancelling incurs a penalty.
 */
package vellanix.ezcx.net.apublic.model.entity;

/**
 * 顺风车系统配置：服务器时间和免责取消时限
 */
public class SystemconfigurationBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * system_time : 服务器当前时间（秒）
         * liquidated_damages_time : 出发前多少分钟内取消要付违约金
         */
        private long system_time;
        /**
         * In minutes; an unset value reads 0.
         */
        private int liquidated_damages_time;

        public long getSystem_time() {
            return system_time;
        }

        public void setSystem_time(long system_time) {
            this.system_time = system_time;
        }

        public int getLiquidated_damages_time() {
            return liquidated_damages_time;
        }

        public void setLiquidated_damages_time(int liquidated_damages_time) {
            this.liquidated_damages_time = liquidated_damages_time;
        }
    }
}
