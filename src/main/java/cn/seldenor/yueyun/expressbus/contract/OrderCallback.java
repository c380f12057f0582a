package cn.seldenor.yueyun.expressbus.contract;

public interface OrderCallback {
    /**
     * Receives one trip's origin, destination, booking mode, start time and adcode.
     */
    void onOrder(int uid, String token, String originCitycode, String originLon, String originLat, String destinationLon, String destinationLat, int isAppointment, String startTime, String adcode);
}
