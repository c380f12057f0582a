package cn.seldenor.share.newenergy.presenter;

import cn.seldenor.share.newenergy.R;
import cn.seldenor.share.newenergy.data.bean.OrderDetailBean;
import cn.seldenor.share.newenergy.shared.SharedRepository;
import cn.seldenor.share.newenergy.ui.activity.StrokeCompleteActivity;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.DriveRouteOverlay;

/**
 * Shows a finished trip: it loads the order details and draws the driven route on the activity's
 * map. drawDriveRoute turns the order's recorded points into waypoints and starts an asynchronous
 * drive search on the RouteSearch that initRouteSearch must create first. routeSearchListener then
 * draws the first path with start and end icons and fits the map to it. Loading and errors follow
 * the same Rx pattern as the other presenters.
 */
public class StrokeCompletePresenter extends BasePresenter<StrokeCompleteActivity> {
    /**
     * Null until initRouteSearch runs, so drawDriveRoute throws a NullPointerException if called
     * before it.
     */
    private RouteSearch routeSearch;

    /**
     * Fetches the order by id with the stored uid and token and shows its data when the status is
     * 200.
     */
    public void loadOrderDetail(int orderId) {
        view.showDefaultLoading();
        subscriptions.add(SharedRepository.getInstance()
                .getOrderDetail((int) SpUtils.get(view.getApplicationContext(), "uid", 0),
                        (String) SpUtils.get(view.getApplicationContext(), "token", ""), orderId, 2)
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new Subscriber<OrderDetailBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(OrderDetailBean orderDetailBean) {
                        // A non-200 status is ignored apart from onCompleted hiding loading.
                        if (orderDetailBean.getStatus() == 200) {
                            view.showOrderDetail(orderDetailBean.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onNetworkError();
                        e.printStackTrace();
                    }
                }));
    }

    /**
     * Only drive results are handled; bus, walk and ride callbacks are empty.
     */
    RouteSearch.OnRouteSearchListener routeSearchListener = new RouteSearch.OnRouteSearchListener() {
        @Override
        public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

        }

        @Override
        public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
            // Any code other than the success value 1000 ends without a message.
            if (errorCode == 1000) {
                if (result != null && result.getPaths() != null) {
                    if (result.getPaths().size() > 0) {
                        // The overlay exists only in this local variable, so the presenter has no
                        // way to remove it later, and each new search adds another route to the
                        // map.
                        final DriveRouteOverlay driveRouteOverlay = new DriveRouteOverlay(view,
                                view.getAMap(), result.getPaths().get(0),
                                result.getStartPos(),
                                result.getTargetPos(), null);
                        driveRouteOverlay.setNodeIconVisibility(false);
                        driveRouteOverlay.setThroughPointIconVisibility(false);
                        driveRouteOverlay.setRouteTexture(R.mipmap.amap_alr);
                        driveRouteOverlay.setStartIcon(R.mipmap.starting_address);
                        driveRouteOverlay.setEndIcon(R.mipmap.end_address);
                        driveRouteOverlay.addToMap();

                        // The point with the smaller latitude goes first: a start at 22.5 and a
                        // target at 22.7 stay in order, while a start at 22.9 is swapped with the
                        // target.
                        if (result.getStartPos().getLatitude() < result.getTargetPos().getLatitude()) {
                            view.fitRouteBounds(result.getStartPos(), result.getTargetPos());
                        } else {
                            view.fitRouteBounds(result.getTargetPos(), result.getStartPos());
                        }
                    } else if (result.getPaths() == null) {
                        ToastUtil.showShortToast(view.getApplicationContext(), "未查询到路线");
                    }
                }
            }
        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

        }

        @Override
        public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

        }
    };

    public void initRouteSearch() {
        routeSearch = new RouteSearch(view.getApplicationContext());
        routeSearch.setRouteSearchListener(routeSearchListener);
    }

    /**
     * startPos and endPos become the trip ends, and every entry of latLngList, in list order,
     * becomes a waypoint; an empty list gives a route with no waypoints.
     */
    public void drawDriveRoute(LatLonPoint startPos, LatLonPoint endPos,
                               List<OrderDetailBean.DataBean.LatLngBean> latLngList) {
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPos, endPos);
        List<LatLonPoint> passedByPoints = new ArrayList<>();
        // A null latLngList throws a NullPointerException here.
        int latLngSize = latLngList.size();
        for (int i = 0; i < latLngSize; i++) {
            passedByPoints.add(new LatLonPoint(latLngList.get(i).getLat(), latLngList.get(i).getLng()));
        }
        // Passes the waypoints to a drive query with no avoid areas and an empty avoid road; the
        // result arrives in routeSearchListener.
        RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo,
                0, passedByPoints, null, "");
        routeSearch.calculateDriveRouteAsyn(driveRouteQuery);
    }
}
