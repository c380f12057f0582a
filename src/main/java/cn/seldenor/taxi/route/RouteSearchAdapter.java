/*
 * Lets a class listen for AMap route searches while writing only the callbacks it needs. The bus,
 * walk and ride results are dropped by empty bodies, and subclasses must implement the interface's
 * remaining methods.
 */
package cn.seldenor.taxi.route;

import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

public abstract class RouteSearchAdapter implements RouteSearch.OnRouteSearchListener {
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }
}
