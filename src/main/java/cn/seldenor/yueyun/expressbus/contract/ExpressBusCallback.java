package cn.seldenor.yueyun.expressbus.contract;

public interface ExpressBusCallback {
    /**
     * Called with the uid, token and orderId of one order.
     */
    void onResult(int uid,String token,int orderId);
}
