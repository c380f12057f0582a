/*
 * Response holding the saved addresses: data wraps a list of CommonAddressBean entries, and both
 * data and the list are null until set.
 */
package vellanix.ezcx.net.apublic.model.entity;

import java.util.List;

public class CommonAddressEntity extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<CommonAddressBean> common_address;

        public List<CommonAddressBean> getCommon_address() {
            return common_address;
        }

        public void setCommon_address(List<CommonAddressBean> common_address) {
            this.common_address = common_address;
        }
    }
}
