/*
 * Wraps an emergency-help phone number response; data holds a single string, emergency_calling,
 * which stays null until set.
 */
package vellanix.ezcx.net.apublic.model.entity;

/**
 * 紧急求助电话
 */
public class EmergencycalleBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Kept as a string, so digits and any symbols are stored as received.
         */
        private String emergency_calling;

        public String getEmergency_calling() {
            return emergency_calling;
        }

        public void setEmergency_calling(String emergency_calling) {
            this.emergency_calling = emergency_calling;
        }
    }
}
