/*
 * Response model for a paged emergency contact list. Fields are private with getters and setters,
 * except one public checked flag on each contact. The data object holds the paging counters and
 * the contact list, and each contact has a name, mobile, id and creation time.
 */
package vellanix.ezcx.net.apublic.model.entity;

import java.util.List;

public class EmergencyContactListBean extends BaseBean{

    /**
     * Null until setData runs or the response fills it, so check it before reaching the list.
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
         * Counters are stored as given; nothing here keeps them in step with the size of
         * emergency_contact.
         */
        private int count;
        private int total;
        private int more;
        /**
         * Stays null when the payload omits it, so callers should check before iterating.
         */
        private List<EmergencyContactBean> emergency_contact;

        public int getCount() {
            return count;
        }

        public int getTotal() {
            return total;
        }

        public int getMore() {
            return more;
        }

        /**
         * Returns the stored list itself, so edits through it change this object.
         */
        public List<EmergencyContactBean> getEmergency_contact() {
            return emergency_contact;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setMore(int more) {
            this.more = more;
        }

        public void setEmergency_contact(List<EmergencyContactBean> emergency_contact) {
            this.emergency_contact = emergency_contact;
        }

        public static class EmergencyContactBean {
            /**
             * Public int with no accessors, left at 0 unless the payload or the client code sets
             * it.
             */
            public int checked;
            private String contact_name;
            private String contact_mobile;
            private int id;
            /**
             * int, so it can only hold values within the int range.
             */
            private int created_at;

            /**
             * Getters return their fields unchanged, and setters below store values without
             * checks.
             */
            public String getContact_name() {
                return contact_name;
            }

            public String getContact_mobile() {
                return contact_mobile;
            }

            public int getId() {
                return id;
            }

            public int getCreated_at() {
                return created_at;
            }

            public void setContact_name(String contact_name) {
                this.contact_name = contact_name;
            }

            public void setContact_mobile(String contact_mobile) {
                this.contact_mobile = contact_mobile;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setCreated_at(int created_at) {
                this.created_at = created_at;
            }
        }
    }
}
