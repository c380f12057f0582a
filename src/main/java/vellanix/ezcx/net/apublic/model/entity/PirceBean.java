/*
 * The outer toString reaches DataBean's toString through string concatenation, giving text like
 * PirceBean{data=DataBean{...}}, or data=null when unset.
 */
package vellanix.ezcx.net.apublic.model.entity;

public class PirceBean extends  BaseBean{


    /**
     * data : {"pinche_on_off":1,"pinche_price":"10.00","price":"20"}
     */

    public DataBean data;

    @Override
    public String toString() {
        return "PirceBean{" +
                "data=" + data +
                '}';
    }

    public static class DataBean {
        /**
         * pinche_on_off : 1
         * pinche_price : 10.00
         * price : 20
         */

        public int pinche_on_off;
        public String pinche_price;
        public String pinche_price_two;
        public String price;

        /**
         * Prints pinche_on_off, pinche_price and price only; pinche_price_two is not part of the
         * text.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "pinche_on_off=" + pinche_on_off +
                    ", pinche_price='" + pinche_price + '\'' +
                    ", price='" + price + '\'' +
                    '}';
        }
    }
}
