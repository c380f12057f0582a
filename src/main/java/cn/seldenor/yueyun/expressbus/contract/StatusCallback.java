package cn.seldenor.yueyun.expressbus.contract;

public interface StatusCallback {
    /**
     * Status hook for one order, keyed by uid, token, orderId and payCode.
     */
    void onStatus(int uid, String token, int orderId, int payCode);
}
