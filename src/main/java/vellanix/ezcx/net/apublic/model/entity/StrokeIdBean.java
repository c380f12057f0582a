/*
 * Holds the trip id linked to an order, as data.stroke_id.
 */
package vellanix.ezcx.net.apublic.model.entity;

/**
 * 订单对应的行程 id
 */
public class StrokeIdBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * An int primitive, so when it is never set it reads 0, which callers cannot tell apart
         * from a real id of 0.
         */
        private int stroke_id;

        public int getStroke_id() {
            return stroke_id;
        }

        public void setStroke_id(int stroke_id) {
            this.stroke_id = stroke_id;
        }
    }
}
