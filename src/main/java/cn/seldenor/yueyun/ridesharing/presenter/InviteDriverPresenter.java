/*
 * Drives the invite-driver screen: it sends a match invitation for a stroke, requests price
 * calculations, and plans a driving route on the AMap map. Each network call reads the stored uid
 * and token from SpUtils, decodes the reply via ResponseDecryptor, keeps the subscription in the
 * inherited list, and reports to the view on success, error and completion. Route planning is
 * asynchronous through the RouteSearch in mRouteSearch, so initRouteSearch must run before
 * searchDriveRoute. Route results arrive in routeSearchListener, which only moves the camera.
 * buildCountOptions supplies the labels for a four-entry count picker.
 */
package cn.seldenor.yueyun.ridesharing.presenter;

import android.util.Log;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.api.RidesharingApi;
import cn.seldenor.yueyun.ridesharing.bean.GetStrokePriceBean;
import cn.seldenor.yueyun.ridesharing.bean.StrokeBean;
import cn.seldenor.yueyun.ridesharing.ui.activity.InviteDriverActivity;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

import java.util.ArrayList;
import java.util.List;

import callback.ApiCallback;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.DriveRouteOverlay;

public class InviteDriverPresenter extends BasePresenter<InviteDriverActivity> {
    /**
     * This stays null until initRouteSearch runs. searchDriveRoute dereferences it, so calling
     * that first throws a NullPointerException.
     */
    private RouteSearch mRouteSearch;

    /**
     * Sends strokeId and driverId to matchStroke. Only status 200 shows the invite success state.
     */
    public void sendInvite(int strokeId, int driverId) {
        view.showDefaultLoading();
        subscriptions.add(RidesharingApi.getInstance().matchStroke((Integer) SpUtils.get(view.getApplicationContext(), "uid", 0),
                (String) SpUtils.get(view.getApplicationContext(), "token", ""), strokeId, driverId)
                .compose(new ResponseDecryptor<BaseBean>(view.getApplicationContext()))
                .subscribe(new ApiCallback<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean model) {
                        if (model.getStatus() == 200) {
                            view.showInviteSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onNetworkError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        view.onRequestFinished();
                    }
                }));

    }


    /**
     * City codes, the chosen count index, the departure time string and the click position go to
     * submitRouteBooking without any checks here.
     */
    public void calculatePrice(int startCityCode, int endCityCode, int countIndex, String departureTime, int clickPosition) {
        // The loading text comes from the calculating_price string resource, so it follows the
        // device locale.
        view.showLoading(view.getString(R.string.calculating_price));
        subscriptions.add(RidesharingApi.getInstance().submitRouteBooking((Integer) SpUtils.get(view.getApplicationContext(), "uid", 0),
                (String) SpUtils.get(view.getApplicationContext(), "token", ""),
                startCityCode,endCityCode,countIndex,departureTime,clickPosition)
                .compose(new ResponseDecryptor<BaseBean>(view.getApplicationContext()))
                .subscribe(new ApiCallback<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean model) {
                        if (model.getStatus() == 200) {
                            view.showInviteSuccess();
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        view.onNetworkError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        view.onRequestFinished();
                    }
                }));
    }

    public void calculateStrokePrice(StrokeBean strokeBean) {
        view.showLoading(view.getString(R.string.calculating_price));
        // The stroke keeps its coordinates as strings, and Double.parseDouble converts them while
        // the request is being built. A null coordinate therefore throws NullPointerException, and
        // a non-numeric one throws NumberFormatException, before any request is sent or
        // subscribed.
        subscriptions.add(RidesharingApi.getInstance().getStrokePrice((Integer) SpUtils.get(view.getApplicationContext(), "uid", 0),
                (String) SpUtils.get(view.getApplicationContext(), "token", ""),
                strokeBean.getSeat_num(), strokeBean.getOrigin_citycode(),
                Double.parseDouble(strokeBean.getOrigin_lon()),
                Double.parseDouble(strokeBean.getOrigin_lat()),
                Double.parseDouble(strokeBean.getDestination_lon()),
                Double.parseDouble(strokeBean.getDestination_lat()),
                strokeBean.getDestination_citycode())
                .compose(new ResponseDecryptor<GetStrokePriceBean>(view.getApplicationContext()))
                .subscribe(new ApiCallback<GetStrokePriceBean>() {
                    @Override
                    public void onSuccess(GetStrokePriceBean model) {
                        if (model.getStatus() == 200) {
                            // Only status 200 reaches onPriceLoaded; other statuses show no price
                            // and no message.
                            view.onPriceLoaded(model.getData());
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        view.onNetworkError();
                        Log.i("seat_num", "onError: 失败");
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        view.onRequestFinished();
                    }
                }));
    }


    /**
     * Nothing is returned. The result arrives later in onDriveRouteSearched on the listener
     * registered by initRouteSearch, and middle is sent as the list of waypoints.
     */
    public void searchDriveRoute(LatLonPoint start, LatLonPoint end, List<LatLonPoint> middle) {
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, end);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0 /*会使用高德默认配置*/, middle, null,"");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        mRouteSearch.calculateDriveRouteAsyn(query);
    }

    /**
     * 数据类型（Number）次数		固定为int{1 2 3 4}
     */
    public ArrayList<String> buildCountOptions() {
        // A new list is built on each call, so callers may modify it freely.
        ArrayList<String> list = new ArrayList<>();
        int count = 0;
        while (count < 4) {
            // count is pre-incremented inside format, so the loop body runs for count 0 through 3
            // and writes the labels for 1 through 4: "1个", "2个", "3个", "4个".
            list.add(String.format("%s个", ++count));
        }
        return list;
    }

    public void initRouteSearch() {
        // The activity serves as the Context that RouteSearch needs.
        mRouteSearch = new RouteSearch(view);
        // routeSearchListener is set by its field initializer during construction, so it is
        // already non-null when this runs.
        mRouteSearch.setRouteSearchListener(routeSearchListener);
    }

    /**
     * Only the driving callback has a body. Bus, ride and walk results are ignored.
     */
    RouteSearch.OnRouteSearchListener routeSearchListener = new RouteSearch.OnRouteSearchListener() {
        @Override
        public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

        }

        @Override
        public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode ) {
            // Any error code other than 1000 is dropped without feedback to the user.
            if (errorCode == 1000) {
                if (driveRouteResult != null) {
                    if (driveRouteResult.getPaths() != null) {
                        if (driveRouteResult.getPaths().size() > 0) {
                            // Only the first path is used. For example, if three alternatives come
                            // back, the second and third are ignored.
                            final DrivePath drivePath = driveRouteResult.getPaths().get(0);
                            DriveRouteOverlay drivingRouteOverlay = new DriveRouteOverlay(
                                    view, view.getAMap(),
                                    drivePath,
                                    driveRouteResult.getStartPos(),
                                    driveRouteResult.getTargetPos(), null);
                            // The start and end markers and the route line are made invisible
                            // before the overlay is added, so nothing appears while it is briefly
                            // on the map.
                            drivingRouteOverlay.setStartEndVisible(false);
                            drivingRouteOverlay.setRouteVisible(false);
                            drivingRouteOverlay.setRouteTexture(vellanix.ezcx.net.apublic.R.mipmap.map_alr);
                            drivingRouteOverlay.addToMap();
                            drivingRouteOverlay.zoomToSpan();
                            // The overlay exists only so that zoomToSpan can frame the route.
                            // Removing it right after leaves the camera on the route's bounds with
                            // the overlay gone from the map.
                            drivingRouteOverlay.removeFromMap();

                        }
                    }
                } else if(driveRouteResult != null && driveRouteResult.getPaths() == null){
                    ToastUtil.showShortToast(view.getApplicationContext(), "未查询到路线");
                }
            }
        }

        @Override
        public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

        }
    };
}
