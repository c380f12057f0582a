/*
 * Holder type for body color choices; the outer class has no fields, and each DataBean carries a
 * color name, its value text and a selected flag.
 */
package vellanix.ezcx.net.apublic.model.entity;

/**
 * 车身颜色
 */
public class ColorBean {

    public static class DataBean {
        /**
         * name : 颜色名，如 "白色"
         * value : 颜色值，如 "#ffffff"
         * colorClick : 是否选中
         */
        private String name;
        private String value;
        /**
         * Starts false; only setColorClick changes it, one entry at a time.
         */
        private boolean colorClick;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public boolean isColorClick() {
            return colorClick;
        }

        public void setColorClick(boolean colorClick) {
            this.colorClick = colorClick;
        }
    }
}
