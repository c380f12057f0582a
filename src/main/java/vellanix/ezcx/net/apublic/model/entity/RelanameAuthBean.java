/*
 * Wraps one DataBean holding an int autonym and two Strings, which are read and written only
 * through getters and setters.
 */
package vellanix.ezcx.net.apublic.model.entity;

public class RelanameAuthBean  extends BaseBean{


    /**
     * autonym:
     * 未 认证 1
     * 待认证 2
     * 已认证 3
     *  被拒绝 4
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Reads 0 when never set, which is none of the four codes listed above, so a switch over 1
         * to 4 falls to its default branch for an unset value.
         */
        private int autonym;
        private String real_name;
        private String identity_card;

        public int getAutonym() {
            return autonym;
        }

        public void setAutonym(int autonym) {
            this.autonym = autonym;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getIdentity_card() {
            return identity_card;
        }

        public void setIdentity_card(String identity_card) {
            this.identity_card = identity_card;
        }
    }
}
