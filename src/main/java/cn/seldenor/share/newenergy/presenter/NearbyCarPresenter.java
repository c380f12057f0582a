/*
 * Drives the nearby-car map screen: it gets the device location, loads parked cars near it, books
 * a car and draws a walking route. Each location update flows from LocationCallback into
 * updateParkingInfo and loadParkingCars, whose result reaches updateCarMarkers. A walk search goes
 * through the shared RouteSearch to routeSearchListener, which owns the one walkRouteOverlay on
 * the map. initRouteSearch must run before searchWalkRoute, and each network request is added to
 * the base presenter's subscriptions using the uid and token read from shared preferences.
 */
package cn.seldenor.share.newenergy.presenter;

import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import cn.seldenor.share.newenergy.R;
import cn.seldenor.share.newenergy.data.bean.AppointmentCarBean;
import cn.seldenor.share.newenergy.data.bean.ParkingCarBean;
import cn.seldenor.share.newenergy.shared.SharedRepository;
import cn.seldenor.share.newenergy.ui.fragment.NewenergyFragment;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

import rx.Subscriber;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.LocationClient;
import vellanix.ezcx.net.apublic.utils.LogUtil2;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.WalkRouteOverlay;

public class NearbyCarPresenter extends BasePresenter<NewenergyFragment> {
    /**
     * Created by initRouteSearch and null until then, so calling searchWalkRoute first throws a
     * NullPointerException.
     */
    private RouteSearch routeSearch;
    /**
     * Replaced on every startLocation call, so stopLocation reaches only the most recent client.
     */
    private LocationClient locationClient;
    /**
     * The walking route currently drawn, or null. The listener and clearWalkOverlay remove it from
     * the map before dropping the reference, so at most one such route is shown.
     */
    private WalkRouteOverlay walkRouteOverlay;

    /**
     * Requests parked cars around lat and lng, using the stored uid and token or the defaults 0
     * and empty when none are stored. It decrypts the response and passes the car list to the view
     * when the status is 200. Unlike requestAppointment, it does not show loading itself.
     */
    public void loadParkingCars(double lat, double lng) {
        subscriptions.add(SharedRepository.getInstance()
                .getParkingCar((int) SpUtils.get(view.getActivity().getApplicationContext(), "uid", 0),
                        (String) SpUtils.get(view.getActivity().getApplicationContext(), "token", ""), lat, lng)
                .compose(new ResponseDecryptor(view.getActivity().getApplicationContext()))
                .subscribe(new Subscriber<ParkingCarBean>() {
                    @Override
                    public void onCompleted() {
                        // Rx delivers either onCompleted or onError, never both, so loading is
                        // hidden here only when the stream ends without an error.
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(ParkingCarBean parkingCarBean) {
                        // Any other status is dropped without notice, and the view still gets
                        // hideLoading from onCompleted.
                        if (parkingCarBean.getStatus() == 200) {
                            view.updateCarMarkers(parkingCarBean.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onRequestFailed();
                        e.printStackTrace();
                    }
                }));
    }

    /**
     * Only the walking callback does any work; bus, drive and ride results are ignored.
     */
    RouteSearch.OnRouteSearchListener routeSearchListener = new RouteSearch.OnRouteSearchListener() {
        @Override
        public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

        }

        @Override
        public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
            // The search SDK's success code is 1000. Any other code, a null result or a null path
            // list goes to the failure toast below.
            if (errorCode == 1000 && result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    // Removing the old overlay first stops routes from earlier searches from
                    // piling up on the map.
                    if (walkRouteOverlay != null) {
                        walkRouteOverlay.removeFromMap();
                        walkRouteOverlay = null;
                    }
                    // Only the first returned path is drawn, even when the search gives several.
                    walkRouteOverlay = new WalkRouteOverlay(view.getContext(), view.getMap(),
                            result.getPaths().get(0), result.getStartPos(),
                            result.getTargetPos());
                    walkRouteOverlay.setNodeIconVisibility(false);
                    walkRouteOverlay.setRouteTexture(R.mipmap.amap_alr);
                    walkRouteOverlay.setStartIcon(-1);
                    walkRouteOverlay.setEndIcon(-1);
                    walkRouteOverlay.addToMap();
                    // The point with the smaller latitude is passed first. A start at 30.1 and a
                    // target at 30.3 gives zoomToRoute(start, target), while a start at 30.5 swaps
                    // them; equal latitudes also take the swapped branch.
                    if (result.getStartPos().getLatitude() < result.getTargetPos().getLatitude()) {
                        view.zoomToRoute(result.getStartPos(), result.getTargetPos());
                    } else {
                        view.zoomToRoute(result.getTargetPos(), result.getStartPos());
                    }
                } else if (result.getPaths() == null) {
                    ToastUtil.showShortToast(view.getActivity().getApplicationContext(), "未查询到路线");
                }
            } else {
                LogUtil2.log("error code = " + errorCode);
                ToastUtil.showShortToast(view.getActivity().getApplicationContext(), "路线查询失败");
            }
        }

        @Override
        public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

        }
    };

    /**
     * The search runs asynchronously, so the route arrives later in routeSearchListener, not as a
     * return value.
     */
    public void searchWalkRoute(LatLonPoint startPos, LatLonPoint endPos) {
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPos, endPos);
        RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo);
        routeSearch.calculateWalkRouteAsyn(query);
    }

    /**
     * Builds a RouteSearch from the application context and binds the listener to it; calling this
     * again replaces the earlier instance.
     */
    public void initRouteSearch() {
        routeSearch = new RouteSearch(view.getActivity().getApplicationContext());
        routeSearch.setRouteSearchListener(routeSearchListener);
    }

    /**
     * Books carId of carModel for the stored user. On status 200 the view receives the new order
     * id from the response data.
     */
    public void requestAppointment(String carId, String carModel) {
        view.showLoading();
        subscriptions.add(SharedRepository.getInstance()
                .useCar((int) SpUtils.get(view.getActivity().getApplicationContext(), "uid", 0),
                        (String) SpUtils.get(view.getActivity().getApplicationContext(), "token", ""),
                        carId, carModel, 2)
                .compose(new ResponseDecryptor(view.getActivity().getApplicationContext()))
                .subscribe(new Subscriber<AppointmentCarBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(AppointmentCarBean appointmentCarBean) {
                        if (appointmentCarBean.getStatus() == 200) {
                            view.showAppointmentSuccess(appointmentCarBean.getData().getOrder_id());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onRequestFailed();
                        e.printStackTrace();
                    }
                }));
    }

    /**
     * Returns a spinner animation that turns once about the view's own centre every 1000 ms at a
     * constant speed and restarts forever until it is cleared.
     */
    public Animation createRotateAnimation() {
        Animation rotateAnim = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setDuration(1000);
        rotateAnim.setInterpolator(new LinearInterpolator());
        rotateAnim.setRepeatMode(Animation.RESTART);
        rotateAnim.setRepeatCount(Animation.INFINITE);
        return rotateAnim;
    }

    private class LocationCallback implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Each branch checks view first, so an update that arrives while view is null does
            // nothing.
            if (null != aMapLocation && view != null) {
                // Error code 0 marks a usable location. The view gets the coordinates, city, city
                // code and address, and then parked cars are loaded for the same point, so every
                // good update starts a new request.
                if (0 == aMapLocation.getErrorCode()) {
                    view.updateParkingInfo(aMapLocation.getLatitude(), aMapLocation.getLongitude(),
                            aMapLocation.getCity(), aMapLocation.getCityCode(), aMapLocation.getAddress());

                    LogUtil2.log(aMapLocation.toString());
                    loadParkingCars(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                } else {
                    view.onRequestFailed();
                    //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            } else if (view != null) {
                // A null location counts as a failed request but, unlike a nonzero error code, is
                // not logged.
                view.onRequestFailed();
            }
        }
    }

    public void startLocation() {
        locationClient = new LocationClient(view.getActivity().getApplicationContext());
        locationClient.setLocationListener(new LocationCallback());
        // The client is built on the application context, and the callback is set before
        // startLocation so the first update is not missed.
        locationClient.startLocation(0, true, false);
    }

    public void stopLocation() {
        // Does nothing if startLocation was never called.
        if (locationClient != null)
            locationClient.stopLocation();
    }

    public void clearWalkOverlay(){
        // The reference is nulled after removal, so a second call does nothing.
        if (walkRouteOverlay != null) {
            walkRouteOverlay.removeFromMap();
            walkRouteOverlay = null;
        }
    }
}
