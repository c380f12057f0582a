/*
 * Runs a driver's route-detail map screen: it tracks the device location, plans and runs driving
 * navigation to a chosen point, and redraws the driven path as a corrected trace, and it also
 * loads route and meet-order data from the ridesharing API for the attached view. Each successful
 * location fix stores the coordinates that planRoute later uses as the start point. A successful
 * route calculation draws the route overlay and starts navigation. Each navigation fix that
 * matches the path is appended to tracePoints, the whole list is sent for trace correction, and
 * the corrected points replace the drawn polyline. initNavi and initTrace must run before
 * planRoute and before navigation fixes arrive, and destroyNavi releases the navigator separately
 * from detachView.
 */
package cn.seldenor.yueyun.ridesharing.presenter;


import callback.ApiCallback;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.api.RidesharingApi;
import cn.seldenor.yueyun.ridesharing.bean.DriverRouteDetailedBean;
import cn.seldenor.yueyun.ridesharing.bean.MeethimBean;
import cn.seldenor.yueyun.ridesharing.ui.activity.DriverRouteDatailedAty;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviStep;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;
import com.amap.api.trace.LBSTraceClient;
import com.amap.api.trace.TraceListener;
import com.amap.api.trace.TraceLocation;
import com.autonavi.tbt.TrafficFacilityInfo;

import java.util.ArrayList;
import java.util.List;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.LocationClient;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.utils.TtsController;

/**
 * 类名: DriverRouteDetailedPresenter<br>
 */
public class DriverRouteDetailedPresenter extends BasePresenter<DriverRouteDatailedAty> {

    /**
     * Created fresh by startLocation and stopped in detachView; it stays null if startLocation was
     * never called.
     */
    private LocationClient locationClient;
    /**
     * Set only by initTrace, together with traceListener; queryTrace uses both, so initTrace must
     * run before the first matched navigation fix.
     */
    private LBSTraceClient traceClient;
    private TraceCallback traceListener;
    /**
     * Set by initNavi and released and nulled by destroyNavi, so a later initNavi can build it
     * again.
     */
    private AMapNavi naviInstance;
    private NaviListener naviListener;
    private NaviLatLng endPoint;
    private NaviLatLng startPoint;
    /**
     * Latest successful fix, written by LocationListener. Both stay 0.0 until the first fix, so a
     * planRoute call before that starts the route at latitude 0, longitude 0.
     */
    private double currentLng;
    private double currentLat;
    /**
     * Reused lists that planRoute clears and refills, so each route request carries exactly one
     * start and one end.
     */
    private List<NaviLatLng> startList = new ArrayList<>();
    private List<NaviLatLng> endList = new ArrayList<>();
    /**
     * The corrected trace currently on the map. drawTrace removes it before adding a new one, so
     * only the latest trace is shown.
     */
    private Polyline routePolyline;
    private List<AMapNaviStep> steps;
    /**
     * Path-matched positions since the current route was drawn, shared between NaviListener and
     * queryTrace. drawRouteOverlay resets it to the path start, and the recalculation callbacks
     * empty it.
     */
    private List<LatLng> tracePoints = new ArrayList<>();
    /**
     * Built once on the first route success with start and end icons, then reused for each later
     * path.
     */
    private RouteOverLay routeOverlay;

    /**
     * Removes the listener before stopping and destroying the navigator, so no callbacks reach
     * this presenter during teardown. Calling it again does nothing because naviInstance is then
     * null.
     */
    public void destroyNavi(){
        if (naviInstance != null) {
            naviInstance.removeAMapNaviListener(naviListener);
            naviInstance.stopGPS();
            naviInstance.stopNavi();
            naviInstance.destroy();
            naviInstance = null;
            naviListener = null;
        }
    }
    /**
     * Needs an attached view for its application context. Each call replaces locationClient with a
     * new client, whose fixes go to LocationListener.
     */
    public void startLocation(){
        locationClient = new LocationClient(view.getApplicationContext());
        locationClient.setLocationListener(new LocationListener());
        locationClient.setLocationOption(3000, false, false);
        locationClient.startLocation();
    }

    /**
     * Stops location updates before the base class detaches the view. The navigator is left
     * running here and needs destroyNavi.
     */
    @Override
    public void detachView() {
        if (locationClient != null)
            locationClient.stopLocation();

        super.detachView();
    }

    /**
     * Returns atan2(Δlongitude, Δlatitude) in degrees, treating both axes as equal plane units, in
     * the range -180 to 180. For example, a step north-east by 1 and 1 gives 45, due east gives
     * 90, and due south gives 180.
     */
    private float computeBearing(LatLng latLng1, LatLng latLng2) {
        return (float) (Math.atan2(latLng2.longitude - latLng1.longitude,
                latLng2.latitude - latLng1.latitude) / Math.PI * 180);
    }

    /**
     * 绘制轨迹
     *
     * */
    private void drawTrace(List<LatLng> linePoints) {

        // A bearing needs at least two points, and the map belongs to the view, so a shorter list
        // or a detached view leaves the old trace in place.
        if (linePoints == null || linePoints.size() < 2 || view == null) {
            return;
        }
        if (routePolyline != null) {
            routePolyline.remove();
        }
        PolylineOptions options = new PolylineOptions()
                .width(30)
                .setCustomTexture(BitmapDescriptorFactory.fromResource(
                        R.mipmap.grasp_trace_line1))
                .addAll(linePoints);
        routePolyline = view.getAMap().addPolyline(options);
        // The bearing of the last segment, from the second-to-last point to the newest one, gives
        // the current heading.
        float rotate = computeBearing(
                linePoints.get(linePoints.size() - 2),
                linePoints.get(linePoints.size() - 1)
        );
        // A result of 0, from a segment heading due north or from two identical points (atan2(0,0)
        // is 0), leaves the camera bearing unchanged.
        if (rotate != 0) {
            view.getAMap().animateCamera(CameraUpdateFactory.changeBearing(rotate));
        }
    }

    //查询行驶轨迹
    private void queryTrace() {
        // Rebuilds the request from every stored point on each call, so the request grows by one
        // point with each matched fix until tracePoints is cleared.
        List<TraceLocation> traceList = new ArrayList<>();

        for (LatLng latLng : tracePoints) {
            TraceLocation traceLocation = new TraceLocation();
            traceLocation.setLatitude(latLng.latitude);
            traceLocation.setLongitude(latLng.longitude);
            traceList.add(traceLocation);
        }

        // Always uses line id 1. The corrected result arrives asynchronously in
        // traceListener.onFinished.
        traceClient.queryProcessedTrace(1,
                traceList,
                LBSTraceClient.TYPE_AMAP,
                traceListener);
    }

    /**
     * 声明 AMapLocationListener 接口.
     */
    private class LocationListener implements AMapLocationListener {
        /**
         * 定位完成的回调函数
         */
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Fixes that arrive after the view has detached are dropped.
            if (amapLocation != null && view != null) {
                // Error code 0 marks success. On any other code only a log line is written, and
                // currentLat and currentLng keep the previous fix.
                if (amapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    currentLat = amapLocation.getLatitude();//获取纬度
                    currentLng = amapLocation.getLongitude();//获取经度
                    //保存当前定位信息
                    view.saveCurrentLocation(
                            amapLocation.getLatitude(), //获取纬度
                            amapLocation.getLongitude(),
                            amapLocation.getCity(), //城市名字
                            amapLocation.getCityCode(), //城市编码
                            amapLocation.getDistrict(), //地区名称
                            amapLocation.getPoiName() //兴趣点名称
                    );
                } else {
                    //记录错误信息，ErrCode是错误码，errInfo是错误信息
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    }

    /**
     * 轨迹回调
     *
     * */
    private class TraceCallback implements TraceListener {

        /**
         * Failures are ignored, so the previously drawn trace stays on the map.
         */
        @Override
        public void onRequestFailed(int lineID, String errorInfo) {

        }

        @Override
        public void onTraceProcessing(int lineID, int index, List<LatLng> segments) {

        }

        /**
         * Draws the corrected point list that the trace client returns for the whole request.
         */
        @Override
        public void onFinished(int lineID, List<LatLng> linepoints, int distance, int waitingtime) {
            drawTrace(linepoints);
        }
    }

    /**
     * 导航
     */
    private class NaviListener implements AMapNaviListener {
        @Override
        public void onInitNaviFailure() {

        }

        @Override
        public void onInitNaviSuccess() {

        }

        @Override
        public void onStartNavi(int i) {

        }

        @Override
        public void onTrafficStatusUpdate() {

        }

        @Override
        public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
            // Only fixes matched to the planned path move the marker and extend the trace, so
            // off-route positions never enter tracePoints.
            if (aMapNaviLocation.isMatchNaviPath()){
                view.moveLocationMarker(
                        new LatLng(
                                aMapNaviLocation.getCoord().getLatitude(),
                                aMapNaviLocation.getCoord().getLongitude()
                        )
                );
                tracePoints.add(
                        new LatLng(
                                aMapNaviLocation.getCoord().getLatitude(),
                                aMapNaviLocation.getCoord().getLongitude()
                        )
                );
                // Sends the entire trace so far, including the point just added, for correction.
                queryTrace();
            }
        }

        @Override
        public void onGetNavigationText(int i, String s) {
        }

        @Override
        public void onGetNavigationText(String s) {

        }

        @Override
        public void onEndEmulatorNavi() {

        }

        @Override
        public void onArriveDestination() {

        }

        /**
         * Draws the calculated route and starts navigation on it.
         */
        @Override
        public void onCalculateRouteSuccess(int[] ints) {
            drawRouteOverlay();
        }

        @Override
        public void onCalculateRouteFailure(int i) {

        }

        @Override
        public void onReCalculateRouteForYaw() {
            // Drops the old trace when the route changes, so new matched fixes build a fresh
            // trace.
            tracePoints.clear();
        }

        @Override
        public void onReCalculateRouteForTrafficJam() {
            tracePoints.clear();
        }

        @Override
        public void onArrivedWayPoint(int i) {

        }

        @Override
        public void onGpsOpenStatus(boolean b) {

        }

        /**
         * Passes the remaining route distance as a float and the remaining time to the view, only
         * while a view is attached.
         */
        @Override
        public void onNaviInfoUpdate(NaviInfo naviInfo) {
            if (view != null) {
                view.onSlide(
                        (float) naviInfo.getPathRetainDistance(),
                        naviInfo.getPathRetainTime()
                );
            }
        }

        @Override
        public void updateCameraInfo(AMapNaviCameraInfo[] aMapCameraInfos) {

        }

        @Override
        public void onServiceAreaUpdate(AMapServiceAreaInfo[] amapServiceAreaInfos) {

        }

        @Override
        public void showCross(AMapNaviCross aMapNaviCross) {

        }

        @Override
        public void hideCross() {

        }

        @Override
        public void showModeCross(AMapModelCross aMapModelCross) {

        }

        @Override
        public void hideModeCross() {

        }

        @Override
        public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

        }

        @Override
        public void hideLaneInfo() {

        }

        @Override
        public void notifyParallelRoad(int i) {

        }

        @Override
        public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

        }

        @Override
        public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

        }

        @Override
        public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

        }

        @Override
        public void onPlayRing(int i) {

        }

        @Override
        public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

        }

        @Override
        public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

        }

        @Override
        public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

        }

        /**
         * 绘制路线
         */
        public void drawRouteOverlay() {
            // Navigation starts before the path is read, so it starts even when the method then
            // returns early.
            naviInstance.startNavi(1);
            AMapNaviPath aMapNaviPath = naviInstance.getNaviPath();
            if (aMapNaviPath == null || view == null) {
                return;
            }
            // The first route creates the overlay and sets its icons. Later routes remove the old
            // drawing and swap in the new path, so the map never shows two route overlays.
            if (routeOverlay == null) {
                routeOverlay = new RouteOverLay(view.getAMap(), aMapNaviPath, view);
                Bitmap start = BitmapFactory.decodeResource(view.getResources(), R.mipmap.starting_point);
                routeOverlay.setStartPointBitmap(start);
                Bitmap end = BitmapFactory.decodeResource(view.getResources(), R.mipmap.end_point);
                routeOverlay.setEndPointBitmap(end);
            } else {
                routeOverlay.removeFromMap();
                routeOverlay.setAMapNaviPath(aMapNaviPath);
            }
            routeOverlay.addToMap();
            // Resets the trace to the route's start point, so the first matched fix already forms
            // a two-point segment that drawTrace can use.
            tracePoints.clear();
            tracePoints.add(
                    new LatLng(
                            aMapNaviPath.getStartPoint().getLatitude(),
                            aMapNaviPath.getStartPoint().getLongitude()
                    )
            );

            // Points the camera along the first step, using the bearing from that step's first
            // coordinate to its last. For example, a first step heading east rotates the camera to
            // 90.
            steps = aMapNaviPath.getSteps();
            List<NaviLatLng> stepLatLngs = steps.get(0).getCoords();
            float rotate = computeBearing(
                    new LatLng(
                            stepLatLngs.get(0).getLatitude(),
                            stepLatLngs.get(0).getLongitude()
                    ),
                    new LatLng(
                            stepLatLngs.get(stepLatLngs.size() - 1).getLatitude(),
                            stepLatLngs.get(stepLatLngs.size() - 1).getLongitude()
                    )
            );
            view.getAMap().animateCamera(CameraUpdateFactory.changeBearing(rotate));
        }
    }

    /**
     * Obtains the shared speech controller with the application context; the returned instance is
     * not kept.
     */
    public void updatePrivacy(){
        TtsController.getInstance(view.getApplicationContext());
    }

    /**
     * Must run before any navigation fix reaches queryTrace.
     */
    public void initTrace() {
        traceClient = LBSTraceClient.getInstance(view.getApplicationContext());
        traceListener = new TraceCallback();
    }

    /**
     * Registers the listener that receives route, location and guidance callbacks. Must run before
     * planRoute, which calls naviInstance directly.
     */
    public void initNavi() {
        naviInstance = AMapNavi.getInstance(view.getApplicationContext());
        naviListener = new NaviListener();
        naviInstance.addAMapNaviListener(naviListener);
    }

    /**
     * Stops any running navigation, then requests a driving route from the last stored fix to the
     * given point. The result arrives through NaviListener.
     */
    public void planRoute(double toLatitude, double toLongitude) {
        if (naviInstance != null){
            naviInstance.stopNavi();
        }

        startPoint = new NaviLatLng(currentLat, currentLng);
        endPoint = new NaviLatLng(toLatitude, toLongitude);
        startList.clear();
        endList.clear();
        startList.add(startPoint);
        endList.add(endPoint);

        // A false return means the request could not be issued, and only a short toast is shown.
        // The location marker below is still moved to the start point.
        if (!naviInstance.calculateDriveRoute(startList, endList, null, 0)) {
            ToastUtil.showShortToast(view.getApplicationContext(), "路线计算失败");
        }
        view.moveLocationMarker(new LatLng(
                currentLat, currentLng
        ));
    }

    /**
     * Sends the stored uid (default 0) and token (default empty) with the route id, decrypts the
     * response through ResponseDecryptor, and keeps the subscription in subscriptions.
     */
    public void loadDriverRoute(int strokeId) {
        subscriptions.add(
                RidesharingApi.getInstance().getDriverRouteDetail(((int) SpUtils.get(view.getApplicationContext(), "uid", 0)), ((String) SpUtils.get(view.getApplicationContext(), "token", "")), strokeId)
                        .compose(new ResponseDecryptor(view.getApplicationContext()))
                        .subscribe(new ApiCallback<DriverRouteDetailedBean>() {

                                       @Override
                                       public void onStart() {
                                           view.onRequestFinished();
                                       }
                                       @Override
                                       public void onSuccess(DriverRouteDetailedBean detailedBean) {
                                           // Only status 200 binds the route data. Any other
                                           // status is ignored without telling the user.
                                           switch (detailedBean.getStatus()) {
                                               case 200:
                                                   view.bindStrokeData(detailedBean.getData());

                                                   break;
                                           }
                                       }
                                       @Override
                                       public void onError(Throwable e) {
                                            // Transport or decryption failures show the view's
                                            // network error state and print the stack trace.
                                            view.onNetworkError();
                                           e.printStackTrace();
                                       }
                                   }

                        )
        );
    }

    /**
     * Shows the loading indicator before the request. The type argument is sent to the API and
     * passed back unchanged to showOrderDetail.
     */
    public void loadMeetOrder(int public_strode_id, final int type) {
        view.showDefaultLoading();
        subscriptions.add(
                RidesharingApi.getInstance().getMeetInfo(((int) SpUtils.get(view.getApplicationContext(), "uid", 0)), ((String) SpUtils.get(view.getApplicationContext(), "token", "")), public_strode_id, type)
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new ApiCallback<MeethimBean>() {
                               @Override
                               public void onStart() {
                                   view.onRequestFinished();
                               }

                               @Override
                               public void onError(Throwable e) {
                                    view.onNetworkError();
                                   e.printStackTrace();
                               }

                               @Override
                               public void onSuccess(MeethimBean meethimBean) {
                                   // Status 200 shows the order. Status 16 sends the force-offline
                                   // broadcast instead of a toast. The listed error codes each
                                   // show a short toast, and any unlisted status does nothing.
                                   switch(meethimBean.getStatus()){
                                       case 200:
                                           view.showOrderDetail(meethimBean.getData().getOrder(), type);
                                           break;
                                       case 16:
                                          view.sendBroadcast(new Intent("cn.seldenor.sanqincustom.FORCE_OFFLINE"));
                                           break;
                                       case 11:
                                           ToastUtil.showShortToast(view, "用户不存在");
                                           break;
                                       case 10:
                                           ToastUtil.showShortToast(view, "没有权限");
                                           break;
                                       case 20:
                                           ToastUtil.showShortToast(view, "该行程不存在");
                                           break;
                                       case 24:
                                           ToastUtil.showShortToast(view, "订单状态不符合");
                                           break;
                                       case 1:
                                           ToastUtil.showShortToast(view, "该订单不存在");
                                           break;

                                   }
                               }
                           }
                )

        );
    }

}
