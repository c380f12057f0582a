package cn.seldenor.yueyun.expressbus.contract;

public interface OrderCallback {
    void onOrder(int uid, String token, String originLon, String originLat, String destinationLon, String destinationLat, String startTime, int seatNum, String price, String remark);
}
