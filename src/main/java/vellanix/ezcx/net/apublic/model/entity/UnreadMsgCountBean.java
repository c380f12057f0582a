/*
 * Holds an unread-message count under data.unread.
 */
package vellanix.ezcx.net.apublic.model.entity;

/**
 * 未读消息数
 */
public class UnreadMsgCountBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A primitive int, so a missing value reads 0, the same as having no unread messages.
         */
        private int unread;

        public int getUnread() {
            return unread;
        }

        public void setUnread(int unread) {
            this.unread = unread;
        }
    }
}
