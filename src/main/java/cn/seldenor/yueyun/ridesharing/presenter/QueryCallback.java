/*
 * Receives a request to query fellow travelers by area, keyword and page.
 */
package cn.seldenor.yueyun.ridesharing.presenter;

public interface QueryCallback {
    void queryFellowTravelers(int theArea, String theKey, int pageIndex, int size);
}
