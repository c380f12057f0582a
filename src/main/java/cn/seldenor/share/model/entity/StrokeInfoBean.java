/*
 * Holds one trip from the order list. It has no BaseBean parent because it only appears as an item
 * inside OrderBean.
 */
package cn.seldenor.share.model.entity;

/** 共享汽车行程 (订单列表的一项) */
public class StrokeInfoBean {
    private int id;
    private int type;
    private int state;
    private String plate_number;
    /**
     * price, use_time and mileage are Strings as received, so callers parse them if they need
     * numbers.
     */
    private String price;
    private String created_at;
    private String use_time;
    private String mileage;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getState() {
        return state;
    }

    public String getPlate_number() {
        return plate_number;
    }

    public String getPrice() {
        return price;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUse_time() {
        return use_time;
    }

    public String getMileage() {
        return mileage;
    }
}
