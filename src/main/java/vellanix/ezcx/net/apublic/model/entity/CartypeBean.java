/*
 * Response listing vehicle brands or models: data wraps a list of entries. Each entry has an id,
 * name, icon address, initial letter and a local selected flag.
 */
package vellanix.ezcx.net.apublic.model.entity;

import java.util.List;

public class CartypeBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null until set; the list is stored as given, not copied.
         */
        private List<VehiclesBean> vehicles;

        public List<VehiclesBean> getVehicles() {
            return vehicles;
        }

        public void setVehicles(List<VehiclesBean> vehicles) {
            this.vehicles = vehicles;
        }

        public static class VehiclesBean {
            /**
             * id : 品牌/车型 id
             * name : 名称
             * img : 图标地址
             * initial : 首字母（按它分组排序）
             * select : 列表中是否选中（本地状态）
             */
            private int id;
            private String name;
            private String img;
            private String initial;
            /**
             * select starts false and setSelect changes only this entry, so keeping a single entry
             * selected means clearing the others in the list.
             */
            private boolean select;

            /**
             * Leaves every field at its Java default: null strings, id 0, select false.
             */
            public VehiclesBean() {
            }

            /**
             * The argument order differs from the field order: initial comes first, then name,
             * img, id and select.
             */
            public VehiclesBean(String initial, String name, String img, int id, boolean select) {
                this.initial = initial;
                this.name = name;
                this.img = img;
                this.id = id;
                this.select = select;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getInitial() {
                return initial;
            }

            public void setInitial(String initial) {
                this.initial = initial;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
