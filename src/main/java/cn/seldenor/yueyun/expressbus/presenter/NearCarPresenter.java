/*
 * Keeps map markers for nearby cars in step with each nearby-search result. onNearbySearchResult
 * matches result entries to tracked cars by user id. Matched cars slide from their stored position
 * to the new point, tracked cars missing from the result fade out and are dropped, and new ids get
 * a fresh SmoothMoveMarker that fades in before moving. nearCars is the state all helpers read and
 * update. clearMarkers removes every tracked marker from the map without emptying that list.
 */
package cn.seldenor.yueyun.expressbus.presenter;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import cn.seldenor.yueyun.expressbus.R;
import cn.seldenor.yueyun.expressbus.model.bean.ExpressbussNearinfo;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.animation.AlphaAnimation;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.nearby.NearbyInfo;
import com.amap.api.services.nearby.NearbySearchResult;

import java.util.ArrayList;
import java.util.List;

import vellanix.ezcx.net.apublic.base.BasePresenter;

public class NearCarPresenter extends BasePresenter{

    /**
     * Map on which every car marker is created.
     */
    AMap map;



    /**
     * One entry per tracked car holding its marker, user id and last known lat/lon. moveNearCar
     * addresses entries by index, so an index must refer to this list as it stands at call time.
     */
    private List<ExpressbussNearinfo> nearCars;

    public NearCarPresenter(Context context,AMap map){
        this.map =map;
        nearCars = new ArrayList<>();
    }
    /**
     * Reads the array as lon/lat pairs and builds LatLng(lat, lon) for each, so its length must be
     * even. Example: {113.2, 23.1, 113.3, 23.2} gives the two points (23.1, 113.2) and (23.2,
     * 113.3).
     */
    private List<LatLng> toLatLngs(double[] lonlat) {
        List<LatLng> latLngs = new ArrayList<LatLng>();
        for (int j = 0; j < lonlat.length; j+=2) {
            latLngs.add(new LatLng(lonlat[j+1], lonlat[j]));
        }
        return latLngs;
    }
    /**
     * 移动附近车辆
     */
    private void moveNearCar(double e_lon, double e_lat, double s_lon, double s_lat, final SmoothMoveMarker smoothMoveMarker, int index){
        // The path runs from the stored start point to the new end point, in the lon/lat order
        // toLatLngs expects.
        double[] startD = {s_lon, s_lat, e_lon, e_lat};
        List<LatLng> latLngs = toLatLngs(startD);
        LatLng driverLatLng = latLngs.get(0);
        // The search point is the path's own first point, so the nearest index found is 0 and the
        // sublist below keeps the whole two-point path.
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(latLngs, driverLatLng);
        latLngs.set(pair.first, driverLatLng);
        smoothMoveMarker.setPoints(latLngs.subList(pair.first, latLngs.size()));
        // The slide from the old to the new position takes 3 seconds.
        smoothMoveMarker.setTotalDuration(3);
        smoothMoveMarker.startSmoothMove();
        // Stores the new end point so the next result moves the car on from here.
        nearCars.get(index).setLat(e_lat);
        nearCars.get(index).setLon(e_lon);
    }
    /**
     * 添加附近车辆
     */
    private void addNearCar(double lat, double lon, String user_id){
        Log.e("addNearCar","*****");
        // A single point, so the new marker is placed without a movement path.
        double[] startD = {lon, lat};
        final List<LatLng> latLngs = toLatLngs(startD);
        final SmoothMoveMarker smoothMarker = new SmoothMoveMarker(map);
        // 设置滑动的图标
        smoothMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.express_car));
        LatLng drivePoint = latLngs.get(0);
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(latLngs, drivePoint);
        // With one point the nearest index is 0, so setPoints receives just that point.
        latLngs.set(pair.first, drivePoint);
        smoothMarker.setPoints(latLngs.subList(pair.first, latLngs.size()));
        smoothMarker.setTotalDuration(3);
        // The smooth move is started only when the fade-in animation ends.
        fadeInMarker(smoothMarker);
        ExpressbussNearinfo nearinfo =new ExpressbussNearinfo();
        nearinfo.setMarker(smoothMarker);
        nearinfo.setUser_id(user_id);
        nearinfo.setLat(lat);
        nearinfo.setLon(lon);
        // Appended last, after any fade-outs for the same result have already been started.
        nearCars.add(nearinfo);
    }

    /**
     * 附近车辆淡入
     */
    private void fadeInMarker(final SmoothMoveMarker smoothMarker) {
        // Alpha rises from 0.8 to 1.0 over 500 ms.
        AlphaAnimation animation = new AlphaAnimation(0.8f,1.0f);
// 动画时间
        animation.setDuration(500);
// 设置动画监听
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart() {
                // 动画开始时不加操作
            }

            @Override
            public void onAnimationEnd() {
                // Starting the move here keeps a new car still until it is fully shown.
                smoothMarker.startSmoothMove();
            }
        });

// 给Marker设置动画
        smoothMarker.getMarker().setAnimation(animation);
// 开始动画

        smoothMarker.getMarker().startAnimation();
    }

    /**
     * 附件车辆返回信息
     */
    public void onNearbySearchResult(NearbySearchResult nearbySearchResult, int rCode) {
        Log.e("NearCarTask", "搜索结果");
        // Any other result code leaves all markers and nearCars as they are.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            // A missing or empty result fades out every tracked car. Each car is removed from the
            // map and from nearCars only when its own animation ends.
            if (nearbySearchResult == null || nearbySearchResult.getNearbyInfoList() == null || nearbySearchResult.getNearbyInfoList().size() <= 0) {
                for (int i = 0; i < nearCars.size(); i++) {
                    //淡出
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                    alphaAnimation.setDuration(500);
                    // Captured as final so the listener removes this exact entry, whatever its
                    // index is by then.
                    final ExpressbussNearinfo car = nearCars.get(i);
                    alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart() {

                        }
                        @Override
                        public void onAnimationEnd() {
                            car.getMarker().getMarker().remove();
                            nearCars.remove(car);
                        }
                    });
                    nearCars.get(i).getMarker().getMarker().setAnimation(alphaAnimation);
                    nearCars.get(i).getMarker().getMarker().startAnimation();

                }
                return;
            }
            List<NearbyInfo> nearbyInfo = nearbySearchResult.getNearbyInfoList();
            Log.e("NearCarTask", "搜索个数" + nearbyInfo.size());
            for (NearbyInfo n : nearbyInfo) {
                Log.e("NearCarTask", "车辆id" + n.getUserID());
            }
            List<ExpressbussNearinfo>matchCars =new ArrayList<>();
            List<NearbyInfo> matchInfos = new ArrayList<>();
            // Example: with tracked cars A and B and result ids B and C, B is moved and recorded
            // in both match lists. A is left to fade out, and C becomes a new marker.
            for (int i = 0; i < nearbySearchResult.getNearbyInfoList().size(); i++) {
                for (int j = 0; j < nearCars.size(); j++) {
                    //如果存在就移动
                    if (nearbySearchResult.getNearbyInfoList().get(i).getUserID().equals(nearCars.get(j).getUser_id())) {

                        // The new point is the end, the stored point is the start, and j is the
                        // car's current index in nearCars.
                        moveNearCar(nearbySearchResult.getNearbyInfoList().get(i).getPoint().getLongitude(),
                                nearbySearchResult.getNearbyInfoList().get(i).getPoint().getLatitude(),
                        nearCars.get(j).getLon(),
                                nearCars.get(j).getLat(),
                                nearCars.get(j).getMarker(),
                                j);
                        matchCars.add(nearCars.get(j));
                        matchInfos.add(nearbySearchResult.getNearbyInfoList().get(i));
                    }
                }
            }
            // After this, nearbyInfo holds only ids that are not tracked yet.
            nearbyInfo.removeAll(matchInfos);
            // After this, nearCars holds only tracked cars absent from the result, which the loop
            // below fades out.
            nearCars.removeAll(matchCars);
            for (int i = 0; i <nearCars.size() ; i++) {
                //淡出
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(500);
                // Captured as final so the delayed removal targets this car even after the list is
                // changed.
                final ExpressbussNearinfo car = nearCars.get(i);
                alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart() {

                    }

                    @Override
                    public void onAnimationEnd() {
                        car.getMarker().getMarker().remove();
                        nearCars.remove(car);
                    }
                });
                nearCars.get(i).getMarker().getMarker().setAnimation(alphaAnimation);
                nearCars.get(i).getMarker().getMarker().startAnimation();
            }
            // Matched cars are put back once the fade-outs have started, so the list again
            // contains the cars still shown.
            nearCars.addAll(matchCars);
            for (int i = 0; i < nearbyInfo.size(); i++) {
                NearbyInfo info = nearbyInfo.get(i);
                //不存在添加进地图
                addNearCar(info.getPoint().getLatitude(), info.getPoint().getLongitude(), info.getUserID());

            }


        }

    }


    /**
     * Removes each marker from the map but keeps the nearCars entries.
     */
    public void  clearMarkers(){
        if (nearCars.size()>0){
            for (ExpressbussNearinfo info :nearCars){
                info.getMarker().getMarker().remove();
            }
        }
    }
}
