/*
 * Base screen for turn-by-turn navigation with the AMap navigation SDK. onCreate reads start and
 * end coordinates from the intent into single-point origin and destination lists, then registers
 * this screen and the speech controller as listeners on the shared navigator. onDestroy removes
 * this screen's listener, stops GPS and navigation, and releases the navigator, speech controller
 * and map view. Most callbacks are empty; the others log, toast the road type, report a failed
 * route, or close on cancel. naviView is never assigned here, so it must be set before onResume.
 */
package vellanix.ezcx.net.apublic.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.autonavi.tbt.TrafficFacilityInfo;

import java.util.ArrayList;
import java.util.List;

import vellanix.ezcx.net.apublic.utils.LogUtil2;
import vellanix.ezcx.net.apublic.utils.TtsController;

public class BaseNavigateActivity extends Activity implements AMapNaviListener, AMapNaviViewListener {
    /**
     * Not assigned in this class, yet onResume, onPause and onDestroy call it directly.
     */
    protected AMapNaviView naviView;
    protected AMapNavi aMapNavi;
    /**
     * Added to the navigator as a listener, and also stopped on pause and released on destroy.
     */
    protected TtsController naviManager;
    // 起点
    protected final List<NaviLatLng> originPoints = new ArrayList<>();
    // 终点
    protected final List<NaviLatLng> destinationPoints = new ArrayList<>();
    //经纬度信息
    protected List<NaviLatLng> waypoints;
    /**
     * Built once from the intent extras; each is also the only element of its matching list.
     */
    protected NaviLatLng origin;
    protected NaviLatLng destination;

    /**
     * 引导 Activity 被创建
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化语音引导工具
        naviManager = TtsController.getInstance(getApplicationContext());
        Intent intent = getIntent();
        // A missing extra reads as 0, giving a point at latitude 0, longitude 0 instead of an
        // error.
        double startLat = intent.getDoubleExtra("originLat", 0);
        double startLon = intent.getDoubleExtra("originLng", 0);
        double endLat = intent.getDoubleExtra("destinationLat", 0);
        double endLon = intent.getDoubleExtra("destinationLng", 0);
        origin = new NaviLatLng(startLat, startLon);
        destination = new NaviLatLng(endLat, endLon);
        originPoints.add(origin);
        destinationPoints.add(destination);
        // The navigator comes from getInstance; onDestroy removes only this activity's listener
        // before destroying it.
        aMapNavi = AMapNavi.getInstance(getApplicationContext());
        aMapNavi.addAMapNaviListener(this);
        aMapNavi.addAMapNaviListener(naviManager);
    }

    /**
     * 引导Activity 被销毁
     */
    @Override
    protected void onDestroy() {
        // Everything in this block depends on aMapNavi; it is nulled at the end, so a second pass
        // skips the release.
        if (aMapNavi != null) {
            aMapNavi.removeAMapNaviListener(this);
            // 停止定位
            aMapNavi.stopGPS();
            // 停止导航
            aMapNavi.stopNavi();
            // 销毁导航资源
            aMapNavi.destroy();
            naviManager.release();
            naviView.onDestroy();
            aMapNavi = null;
            naviView = null;
            // The lists are final, so they are emptied rather than replaced.
            originPoints.clear();
            destinationPoints.clear();
        }
        super.onDestroy();
    }

    /**
     * 引导界面resume
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Needs naviView to have been assigned before this point, or this call throws.
        naviView.onResume();
    }

    /**
     * 引导Activity Pause
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the map view, then stops any speech that is playing.
        naviView.onPause();
        // 停止语音播报
        naviManager.stop();
    }

    @Override
    public void notifyParallelRoad(int i) {
        // Values 0, 1 and 2 each toast and log the current road position (transition between main
        // and side road, main road, side road); any other value does nothing.
        if (i == 0) {
            Toast.makeText(this, "当前在主辅路过渡", Toast.LENGTH_SHORT).show();
            Log.d("wlx", "当前在主辅路过渡");
            return;
        }
        if (i == 1) {
            Toast.makeText(this, "当前在主路", Toast.LENGTH_SHORT).show();
            Log.d("wlx", "当前在主路");
            return;
        }
        if (i == 2) {
            Toast.makeText(this, "当前在辅路", Toast.LENGTH_SHORT).show();
            Log.d("wlx", "当前在辅路");
            return;
        }

    }


    @Override
    public void onLocationChange(AMapNaviLocation location) {
    }

    @Override
    public void onArriveDestination() {
    }

    /**
     * 计算路线错误
     */
    @Override
    public void onCalculateRouteFailure(int errorCode) {
        // The error code goes only to the log; the user sees a generic long toast.
        LogUtil2.log(errorCode + "");
        Toast.makeText(this,"路线计算失败",Toast.LENGTH_LONG).show();
    }

    @Override
    public void onArrivedWayPoint(int wayPointIndex) {
    }

    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {
    }

    @Override
    public boolean onNaviBackClick() {
        return false;
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviinfo) {
    }

    @Override
    public void onEndEmulatorNavi() {
    }

    /**
     * 导航初始化成功
     */
    @Override
    public void onInitNaviSuccess() {
        // Only logs a call trace; nothing in this class starts a route calculation.
        LogUtil2.logTrace();
    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] amapServiceAreaInfos) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] trafficFacilityInfos) {
    }

    @Override
    public void onInitNaviFailure() {
        LogUtil2.logTrace();
    }

    @Override
    public void onGetNavigationText(int i, String s) {
    }

    @Override
    public void onGetNavigationText(String s) {
    }

    /**
     * 点击"取消"按钮
     */
    @Override
    public void onNaviCancel() {
        // Closes the screen, after which onDestroy releases the navigator.
        finish();
    }

    @Override
    public void onNaviSetting() {
    }

    @Override
    public void onNaviMapMode(int isLock) {
    }

    @Override
    public void onNaviViewLoaded() {
        Log.d("wlx", "导航页面加载成功");
        Log.d("wlx", "请不要使用AMapNaviView.getMap().setOnMapLoadedListener();会overwrite导航SDK内部画线逻辑");
    }

    @Override
    public void onPlayRing(int i) {

    }

    @Override
    public void onLockMap(boolean isLocked) {
    }

    @Override
    public void showCross(AMapNaviCross cross) {
    }

    @Override
    public void hideCross() {
    }

    @Override
    public void showModeCross(AMapModelCross amapModelCross) {
    }

    @Override
    public void hideModeCross() {
    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfos, byte[] laneRecommendedInfos) {
    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {
    }

    @Override
    public void onNaviTurnClick() {
    }

    @Override
    public void hideLaneInfo() {
    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
    }

    @Override
    public void onReCalculateRouteForYaw() {
    }

    @Override
    public void onNextRoadClick() {
    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {
    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {
    }

    @Override
    public void onScanViewButtonClick() {
    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {
    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }
}
