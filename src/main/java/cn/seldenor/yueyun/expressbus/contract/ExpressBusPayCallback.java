package cn.seldenor.yueyun.expressbus.contract;

public interface ExpressBusPayCallback {
    /**
     * Payment hook for one order, carrying payCode and isDriverPayT.
     */
    void onPay(int uid, String token, int orderId,int payCode,int isDriverPayT);
}
