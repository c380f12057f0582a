/*
 * Drives the stroke detail screen. It finishes a stroke, reloads its order detail, and fetches
 * breach-of-contract data, a share link, system configuration and the emergency number. It also
 * plans a driving route on the AMap map. Every network method shows the loader and sends the
 * stored uid and token, except the emergency lookup. Each passes its reply through
 * ResponseDecryptor and registers the subscription in the inherited subscriptions. Route planning
 * keeps separate state: initRouteSearch must run before calculateDriveRoute, because it creates
 * routeSearch and attaches routeSearchListener. Results then arrive asynchronously in
 * onDriveRouteSearched, which draws the first returned path on view.getMap().
 */
package cn.seldenor.yueyun.ridesharing.presenter;

import android.content.Intent;

import callback.ApiCallback;
import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.api.RidesharingApi;
import cn.seldenor.yueyun.ridesharing.bean.BreachOfContractBean;
import cn.seldenor.yueyun.ridesharing.bean.PassengerOrderDetailBean;
import cn.seldenor.yueyun.ridesharing.bean.StrokesharelinkBean;
import cn.seldenor.yueyun.ridesharing.ui.activity.StrokeDetailActivity;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

import java.util.List;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.model.entity.EmergencycalleBean;
import vellanix.ezcx.net.apublic.model.entity.SystemconfigurationBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.DriveRouteOverlay;

public class StrokeDetailPresenter extends BasePresenter<StrokeDetailActivity> {

    /**
     * Asks the server to finish the stroke through finishOrder. On status 200 the activity's
     * completeOrder runs; otherwise nothing changes beyond the loader being cleared.
     */
    public void completeStroke(int stroke_id) {
        view.showDefaultLoading();
        subscriptions.add(
                RidesharingApi.getInstance().finishOrder(
                        (int) SpUtils.get(view.getApplicationContext(), "uid", 0),
                        (String) SpUtils.get(view.getApplicationContext(), "token", ""),
                        stroke_id)
                        .compose(new ResponseDecryptor(view.getApplicationContext()))
                        .subscribe(new ApiCallback<BaseBean>() {
                            @Override
                            public void onNext(BaseBean bean) {
                                if (bean.getStatus() == 200) {
                                    view.completeOrder();
                                }
                            }

                            // Rx delivers errors and completion exclusively, so onNetworkError
                            // stands in for onRequestFinished when the call fails.
                            @Override
                            public void onError(Throwable throwable) {
                                view.onNetworkError();
                                throwable.printStackTrace();
                            }

                            @Override
                            public void onCompleted() {
                                view.onRequestFinished();
                            }
                        }));
    }

    /**
     * Stays null until initRouteSearch runs, and calculateDriveRoute uses it without a check.
     */
    private RouteSearch routeSearch;

    /**
     * One listener handles every query issued through routeSearch. Only the drive callback does
     * any work, so bus, ride and walk searches would produce no visible result.
     */
    RouteSearch.OnRouteSearchListener routeSearchListener = new RouteSearch.OnRouteSearchListener() {
        @Override
        public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

        }

        @Override
        public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {
            // AMap's route search reports success with code 1000. Any other code is ignored and no
            // message is shown.
            if (errorCode == 1000) {
                if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                    // An empty path list passes the null checks but draws nothing and shows no
                    // toast.
                    if (driveRouteResult.getPaths().size() > 0) {
                        // Only the first path is drawn, even when several are returned.
                        final DrivePath drivePath = driveRouteResult.getPaths().get(0);
                        // The start and target markers use the positions carried by the result,
                        // not the points passed to calculateDriveRoute.
                        DriveRouteOverlay drivingRouteOverlay = new DriveRouteOverlay(view, view.getMap(), drivePath,
                                driveRouteResult.getStartPos(),
                                driveRouteResult.getTargetPos(), null);
                        // Node icons are hidden and the multi-coloured line is turned off, so the
                        // route is drawn as one line with the map_alr texture.
                        drivingRouteOverlay.setNodeIconVisibility(false);
                        drivingRouteOverlay.setColorfulLine(false);
                        drivingRouteOverlay.setRouteTexture(R.mipmap.map_alr);
                        drivingRouteOverlay.removeFromMap();
                        // zoomToSpan runs after addToMap so the camera fits the route that was
                        // just drawn.
                        drivingRouteOverlay.addToMap();
                        drivingRouteOverlay.zoomToSpan();
                    } else if (driveRouteResult != null && driveRouteResult.getPaths() == null) {
                        ToastUtil.showShortToast(view.getApplicationContext(), "未查询到路线");
                    }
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

    /**
     * Plans a drive from "from" to "to" through the waypoints in list. The call returns at once,
     * and routeSearchListener draws the path later.
     */
    public void calculateDriveRoute(LatLonPoint from, LatLonPoint to, List<LatLonPoint> list) {
        RouteSearch.FromAndTo from_To = new RouteSearch.FromAndTo(from, to);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(from_To,
                0, list, null, "");// 第一个参数表示出发点和目的地位置，第二个参
        // 数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
    }

    /**
     * Reloads the stroke and passes the first entry of orderInfo to refreshStroke. A 200 reply
     * must therefore carry at least one order, or get(0) throws.
     */
    public void loadOrderDetail(int stroke_id) {
        view.showDefaultLoading();
        subscriptions.add(
                RidesharingApi.getInstance().getPassengerOrderDetail(
                        (int) SpUtils.get(view.getApplicationContext(), "uid", 0),
                        (String) SpUtils.get(view.getApplicationContext(), "token", ""),
                        stroke_id)
                        .compose(new ResponseDecryptor(view.getApplicationContext()))
                        .subscribe(new ApiCallback<PassengerOrderDetailBean>() {
                            @Override
                            public void onNext(PassengerOrderDetailBean bean) {
                                if (bean.getStatus() == 200) {
                                    view.onRequestFinished();
                                    view.refreshStroke(bean.getData().getOrderInfo().get(0));
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                view.onNetworkError();
                                throwable.printStackTrace();
                            }

                            @Override
                            public void onCompleted() {
                                view.onRequestFinished();
                            }
                        }));
    }


    /**
     * Fetches breach-of-contract data for the stored user without any stroke id. Only a 200 reply
     * reaches handleBreachContract.
     */
    public void loadBreachOfContract() {
        view.showDefaultLoading();
        subscriptions.add(
                RidesharingApi.getInstance().getBreachOfContract(
                        (int) SpUtils.get(view.getApplicationContext(), "uid", 0),
                        (String) SpUtils.get(view.getApplicationContext(), "token", ""))
                        .compose(new ResponseDecryptor(view.getApplicationContext()))
                        .subscribe(new ApiCallback<BreachOfContractBean>() {
                            @Override
                            public void onNext(BreachOfContractBean bean) {
                                if (bean.getStatus() == 200) {
                                    view.handleBreachContract(bean.getData());
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                view.onNetworkError();
                                throwable.printStackTrace();
                            }

                            @Override
                            public void onCompleted() {
                                view.onRequestFinished();
                            }
                        }));
    }

    /**
     * Requests a share URL for the given transport mode and hands it to shareStroke.
     */
    public void loadStrokeShareLink(int transport_mode_id) {
        view.showDefaultLoading();
        subscriptions.add(
                RidesharingApi.getInstance().getStrokeShareLink(
                        (int) SpUtils.get(view.getApplicationContext(), "uid", 0),
                        (String) SpUtils.get(view.getApplicationContext(), "token", ""),
                        transport_mode_id)
                        .compose(new ResponseDecryptor(view.getApplicationContext()))
                        .subscribe(new ApiCallback<StrokesharelinkBean>() {
                            @Override
                            public void onNext(StrokesharelinkBean bean) {
                                // Failure codes use the same message table as
                                // loadEmergencyCalling. Status 16 broadcasts the force-offline
                                // action instead of a toast, and unlisted codes are dropped.
                                if (bean.getStatus() == 200) {
                                    view.shareStroke(bean.getData().getUrl());
                                } else if (bean.getStatus() == 1) {
                                    ToastUtil.showShortToast(view, "该订单不存在");
                                } else if (bean.getStatus() == 10) {
                                    ToastUtil.showShortToast(view, "没有权限");
                                } else if (bean.getStatus() == 11) {
                                    ToastUtil.showShortToast(view, "用户不存在");
                                } else if (bean.getStatus() == 16) {
                                    // 强制下线
                                    Intent intent = new Intent("cn.seldenor.sanqincustom.FORCE_OFFLINE");
                                    view.sendBroadcast(intent);
                                } else if (bean.getStatus() == 20) {
                                    ToastUtil.showShortToast(view, "该行程不存在");
                                } else if (bean.getStatus() == 24) {
                                    ToastUtil.showShortToast(view, "订单状态不符合");
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                view.onNetworkError();
                                throwable.printStackTrace();
                            }

                            @Override
                            public void onCompleted() {
                                view.onRequestFinished();
                            }
                        }));
    }

    /**
     * Looks up the emergency number and dials it through dialNumber, whereas the
     * evaluation-complete presenter only shows the number in a toast. The request carries no uid
     * or token.
     */
    public void loadEmergencyCalling() {
        view.showDefaultLoading();
        subscriptions.add(RidesharingApi.getInstance().getEmergencyContacts()
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new ApiCallback<EmergencycalleBean>() {

                    @Override
                    public void onError(Throwable throwable) {
                        view.onNetworkError();
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onCompleted() {
                        view.onRequestFinished();
                    }

                    @Override
                    public void onNext(EmergencycalleBean bean) {
                        if (bean.getStatus() == 200) {
                            view.dialNumber(bean.getData().getEmergency_calling());
                        } else if (bean.getStatus() == 1) {
                            ToastUtil.showShortToast(view, "该订单不存在");
                        } else if (bean.getStatus() == 10) {
                            ToastUtil.showShortToast(view, "没有权限");
                        } else if (bean.getStatus() == 11) {
                            ToastUtil.showShortToast(view, "用户不存在");
                        } else if (bean.getStatus() == 16) {
                            // 强制下线
                            Intent intent = new Intent("cn.seldenor.sanqincustom.FORCE_OFFLINE");
                            view.sendBroadcast(intent);
                        } else if (bean.getStatus() == 20) {
                            ToastUtil.showShortToast(view, "该行程不存在");
                        } else if (bean.getStatus() == 24) {
                            ToastUtil.showShortToast(view, "订单状态不符合");
                        }

                    }
                }));
    }

    /**
     * Needs view attached, because the activity is the RouteSearch context. Calling it again
     * replaces routeSearch and binds the same listener to the new instance.
     */
    public void initRouteSearch() {
        routeSearch = new RouteSearch(view);
        routeSearch.setRouteSearchListener(routeSearchListener);
    }

    /**
     * Loads system configuration for the stored user and passes the data to
     * handleSystemConfiguration when the status is 200.
     */
    public void loadSystemConfiguration() {
        view.showDefaultLoading();
        subscriptions.add(
                RidesharingApi.getInstance().getSystemConfiguration(
                        (int) SpUtils.get(view.getApplicationContext(), "uid", 0),
                        (String) SpUtils.get(view.getApplicationContext(), "token", ""))
                        .compose(new ResponseDecryptor(view.getApplicationContext()))
                        .subscribe(new ApiCallback<SystemconfigurationBean>() {

                            @Override
                            public void onError(Throwable throwable) {
                                view.onNetworkError();
                                throwable.printStackTrace();
                            }

                            @Override
                            public void onCompleted() {
                                view.onRequestFinished();
                            }

                            @Override
                            public void onNext(SystemconfigurationBean systemconfigurationBean) {
                                if (systemconfigurationBean.getStatus() == 200) {
                                    view.onRequestFinished();
                                    view.handleSystemConfiguration(systemconfigurationBean.getData());
                                }
                            }
                        })
        );
    }
}
