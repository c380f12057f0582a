/*
 * Declares one operation that places a ride order from user credentials, origin and destination
 * coordinates and addresses, timing, seats, price, coupon and optional scanned-driver details.
 */
package cn.seldenor.yueyun.expressbus.contract;

public interface CallCarContract {
    void callCar(int uid, String token, int isAppointment, int isPooling, String originLon, String originLat, String originAddress, String cityCode, String destinationLon, String destinationLat, String destinationAddress, String startTime, int seatNum, String price, int couponId, String platform, int carType, String changeName, String changeMobile, int isChange, int isInform, String driverId, boolean isScan, String driverUserId, String adCode);
}
