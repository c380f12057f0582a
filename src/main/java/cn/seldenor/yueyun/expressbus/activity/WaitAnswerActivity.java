/*
 * Shows a passenger's express-car order on a map, from waiting for a driver through the trip to
 * payment and rating. onCreate reads the order from the intent, binds the views and the map, then
 * starts two loops. One is a Redis heartbeat posted on a Handler every 15 seconds: the receiving
 * heartbeat while orderState is 0, the location heartbeat otherwise. The other is a background
 * thread that reads the stroke's location list from Redis every 3 seconds and draws the driver's
 * track. Server replies arrive as EventBus events, and onDataSynEvent moves the screen on by
 * order_status and stroke_status, with one-shot boolean flags so each step runs once. Presenter
 * callbacks fill in driver details, fares and payment results, and onDestroy stops every loop.
 */
package cn.seldenor.yueyun.expressbus.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seldenor.yueyun.expressbus.R;
import cn.seldenor.yueyun.expressbus.contract.EvaluateDriverPresenter;
import cn.seldenor.yueyun.expressbus.contract.ExpressBusCallback;
import cn.seldenor.yueyun.expressbus.presenter.AliPayPresenterImpl;
import cn.seldenor.yueyun.expressbus.presenter.CancelOrderSubmitPresenter;
import cn.seldenor.yueyun.expressbus.presenter.DestinationPresenter;
import cn.seldenor.yueyun.expressbus.presenter.DriverInfoPresenterImpl;
import cn.seldenor.yueyun.expressbus.presenter.EvaluatePresenter;
import cn.seldenor.yueyun.expressbus.presenter.NearCarPresenter;
import cn.seldenor.yueyun.expressbus.presenter.PaymentAmountPresenterImpl;
import cn.seldenor.yueyun.expressbus.mvp.presenter.StartupPresenter;
import cn.seldenor.yueyun.expressbus.presenter.ThankFeePresenter;
import cn.seldenor.yueyun.expressbus.presenter.WxPayPresenter;
import cn.seldenor.yueyun.expressbus.callback.ActionCallback;
import cn.seldenor.yueyun.expressbus.callback.CancelDialogCallback;
import cn.seldenor.yueyun.expressbus.callback.CompleteCallback;
import cn.seldenor.yueyun.expressbus.callback.ContractMarker;
import cn.seldenor.yueyun.expressbus.callback.DriverInfoCallback;
import cn.seldenor.yueyun.expressbus.callback.MessageCallback;
import cn.seldenor.yueyun.expressbus.callback.OrderActionCallback;
import cn.seldenor.yueyun.expressbus.callback.PayResultCallback;
import cn.seldenor.yueyun.expressbus.callback.PaymentAmountCallback;
import cn.seldenor.yueyun.expressbus.callback.PlaceholderMarker;
import cn.seldenor.yueyun.expressbus.callback.QueryCallback;
import cn.seldenor.yueyun.expressbus.callback.ResetCallback;
import cn.seldenor.yueyun.expressbus.callback.SentinelMarker;
import cn.seldenor.yueyun.expressbus.callback.StatusCallback;
import cn.seldenor.yueyun.expressbus.adapter.ImageAdpter;
import cn.seldenor.yueyun.expressbus.model.bean.DriverLocationBeans;
import cn.seldenor.yueyun.expressbus.model.bean.JedisBean;
import cn.seldenor.yueyun.expressbus.model.bean.LocactionBean;
import cn.seldenor.yueyun.expressbus.model.bean.UserInfoBean;
import cn.seldenor.yueyun.expressbus.model.bean.WaitInfoBean;
import vellanix.ezcx.net.apublic.utils.AnimUtils;
import cn.seldenor.yueyun.expressbus.json.JsonUtils;
import cn.seldenor.yueyun.expressbus.ui.CancelOrderPopup;
import cn.seldenor.yueyun.expressbus.ui.PayPopup;
import cn.seldenor.yueyun.expressbus.ui.RouteDrawer;
import cn.seldenor.yueyun.expressbus.ui.TipPopup;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.nearby.NearbySearch;
import com.amap.api.services.nearby.NearbySearchResult;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.example.xlhratingbar_lib.XLHRatingBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.imsdk.TIMConversationType;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ezcx.seldenor.thirdlibrary.router.Router;
import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.config.ServiceConfig;
import vellanix.ezcx.net.apublic.network.CircleTransformation;
import vellanix.ezcx.net.apublic.model.entity.DriverInfoBeans;
import vellanix.ezcx.net.apublic.model.entity.EvaluatefinishBean;
import vellanix.ezcx.net.apublic.model.entity.EventData;
import vellanix.ezcx.net.apublic.model.entity.EventError;
import vellanix.ezcx.net.apublic.model.entity.NetWorkChangeBean;
import vellanix.ezcx.net.apublic.model.entity.PayMentAmountBean;
import vellanix.ezcx.net.apublic.model.entity.WxPayResult;
import vellanix.ezcx.net.apublic.presenter.ArrivalPresenter;
import vellanix.ezcx.net.apublic.presenter.callback.DoneCallback;
import vellanix.ezcx.net.apublic.presenter.callback.LoadingCallback;
import vellanix.ezcx.net.apublic.ui.CallPoliceActivity;
import vellanix.ezcx.net.apublic.ui.SelectAddressActivity;
import vellanix.ezcx.net.apublic.utils.ActivityUtils;
import vellanix.ezcx.net.apublic.utils.DensityUtil;
import vellanix.ezcx.net.apublic.utils.PayUtil;
import vellanix.ezcx.net.apublic.utils.RedisPublisher;
import vellanix.ezcx.net.apublic.utils.ShareHelper;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.StatusBarUtil;
import vellanix.ezcx.net.apublic.utils.TipListener;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.utils.TtsController;
import vellanix.ezcx.net.apublic.widget.LoadingDialog;

/**
 * Implements many callback interfaces so that presenters, popups, the map, route search and nearby
 * search can all report back to this one activity. Several of these callback methods have empty
 * bodies, so those events have no effect on this screen.
 */
public class WaitAnswerActivity extends BaseActivity implements AMap.InfoWindowAdapter, View.OnClickListener, ActionCallback, StatusCallback, RouteSearch.OnRouteSearchListener, QueryCallback, CancelDialogCallback, PayResultCallback, LoadingCallback, ContractMarker, ResetCallback, DriverInfoCallback, SentinelMarker, MessageCallback, PaymentAmountCallback, OrderActionCallback, PlaceholderMarker, NearbySearch.NearbyListener, TipListener, RedisPublisher.PublisherCallback {

    /**
     * The "#.00" pattern always gives two decimals but no leading zero for values under one, so
     * updateDriverLocation adds the "0" itself.
     */
    private DecimalFormat distanceFormat = new DecimalFormat("#.00");
    /**
     * A single-thread executor for LocationPollThread. The thread resubmits itself here after each
     * pass, so passes run one at a time in order.
     */
    private ExecutorService executor;
    private MapView mapView;
    private AMap aMap;
    private Marker startMarker;
    /**
     * The end point of the last segment animated by drawRouteLine. drawFromLastPoints starts the
     * next segment from here, so consecutive segments join up instead of jumping.
     */
    LatLng routeTarget;
    private int uid;
    private String token;
    /**
     * strokeId stays at -1 until updateDriverLocation copies it from order_info. While it is -1,
     * LocationPollThread connects to Redis but reads no track.
     */
    private int orderId, strokeId = -1;
    private int strokeStatus;
    private int isPooling;
    private String[] permissions = {"android.permission.CALL_PHONE"};
    private boolean mapReady;
    private TextView titleText;
    private ImageView showImage;
    private LinearLayout showLayout;

    /**
     * The receiving heartbeat is posted on refreshHandler and the location heartbeat on
     * heartbeatHandler. triggerHeartbeat picks one of the two by orderState.
     */
    private ReceivingHeartbeat receivingHeartbeat;
    private LocationHeartbeat locationHeartbeat;

    /**
     * Cleared by the first EventData that reaches onDataSynEvent. Until then onResume skips the
     * refresh after a long pause, because the heartbeats started in onCreate have not been
     * answered yet.
     */
    private boolean initialDataPending = true;

    private LinearLayout driverInfoLayout;
    private ImageView driverAvatarImage;
    private TextView driverNameText;
    private TextView driverNumText;
    private TextView carNumText;
    private TextView carColorText;
    private TextView carNameText;
    private TextView cancelOrderText;
    private ImageView messageImage;
    private ImageView callImage;
    private String driverMobile, axbMobile;
    private String driverNickname;
    private int driverUid;
    private TextView shareText;
    private TextView helpCallText;
    private TextView callPoliceText;

    private RelativeLayout sweetLayout;
    private Button submitButton;
    private ImageView closeImage;
    private XLHRatingBar ratingBar;
    private EditText commentEdit;
    private TextView ratingLabelText;

    private LinearLayout payLayout;
    private Button payButton;
    private TextView waitTipText;
    private TextView couponValueText;
    private TextView couponNumText;
    private TextView payPriceText;
    private TextView detailsText;
    private TextView pinjiaText;
    private TextView helpText;

    private TextView driverCarNumText;
    private TextView carColor1Text;
    private TextView carName1Text;
    private LinearLayout backLayout;
    private ImageView driverAvatar1Image;
    private int createTime = 0;

    private ImageView sexImage;
    private LinearLayout yhqLayout;

    private RecyclerView recycler;

    private XLHRatingBar evaluateRatingBar;
    private TextView evaluateContentText;
    private ImageView evaluateCloseImage;
    private RelativeLayout evaluateDetailLayout;
    private TextView commentText;

    AlertDialog emergencyDialog;

    private TextView totalPriceText;
    private TextView distanceText;
    private TextView priceText;
    private LinearLayout window1Layout, window2Layout, window3Layout, window4Layout;
    private TextView remainDistanceText;
    private TextView remainDurationText;
    private TextView durationText;
    private CardView cancelCard;
    private CardView xiaofeiCard;

    /**
     * Passed to OrderDetailsActivity as "order_state". showSweetLayout sets it to 1 again each
     * time the rating panel opens.
     */
    private int detailState = 1;
    private LinearLayout carLayout;
    private LatLng startLatLng, endLatLng;
    private RouteSearch routeSearch;
    private PolylineOptions polylineOptions;
    private SmoothMoveMarker smoothMarker;
    private LinearLayout windowLayout;
    private View infoWindowView;
    private PowerManager.WakeLock wakeLock;
    private int heartbeatType;//1:接单心跳，2:定位心跳
    /**
     * Copied from every WaitInfoBean. When it is 0, showSystemCancelDialog(0) returns without
     * showing anything.
     */
    private int whoCancelOrder;
    /**
     * elapsedMinutes and elapsedSeconds hold the waiting clock shown in the info window.
     * infoWindowState goes from 0 to 1 the first time getInfoWindow inflates and caches its view.
     */
    private int elapsedSeconds = 0, elapsedMinutes = 0, infoWindowState = 0;
    private IdleThread idleThread;

    private CancelOrderPopup cancelPopup;
    private TextView locationTitleText;
    /**
     * Sent to OrderDetailsActivity as "pay". It becomes "1" on a successful payment and from the
     * start for states 4, 6 and 7.
     */
    String payStatus = "0";
    private TipPopup tipPopup;  //打赏
    /**
     * Drives the info-window stages. 0: nothing shown yet. 1: updateDriverLocation has shown the
     * pickup distance. 2: onDriveRouteSearched has drawn the trip route, or there is no
     * destination. updateDriverLocation switches windows by this value.
     */
    private int distanceState = 0;
    private TextView selectEndText;

    /**
     * Each heartbeat reposts itself only while its flag is true. onDestroy clears both flags, and
     * onDataSynEvent also clears receivingActive once the order leaves the waiting state.
     */
    boolean locationActive = true;
    boolean receivingActive = true;

    /**
     * Sets the flag that onDataSynEvent requires before it will show a cancellation dialog.
     */
    @Override
    public void onRetry() {
        activeFlag = true;
    }

    /**
     * Each PayPopup callback starts a new payment presenter with the same uid, token, orderId and
     * couponId and differs only in the presenter and the integer pay type. This one passes 1 to
     * WxPayPresenter, and its result comes back as a WxPayResult event handled by onWxPayEvent.
     */
    @Override
    public void onTimeout() {
        new WxPayPresenter(WaitAnswerActivity.this, WaitAnswerActivity.this).onPay(
                uid,
                token,
                orderId,
                1,
                couponId
        );
    }

    /**
     * Pays through AliPayPresenterImpl with pay type 4. The presenter reports back through this
     * activity's payment callbacks.
     */
    @Override
    public void onCancelled() {
        new AliPayPresenterImpl(WaitAnswerActivity.this, WaitAnswerActivity.this).onPay(
                uid,
                token,
                orderId,
                4,
                couponId
        );
    }

    /**
     * Pays through AliPayPresenterImpl with pay type 2, with the same order and coupon arguments
     * as the other popup callbacks.
     */
    @Override
    public void onExit() {
        new AliPayPresenterImpl(WaitAnswerActivity.this, WaitAnswerActivity.this).onPay(
                uid,
                token,
                orderId,
                2,
                couponId
        );
    }

    /**
     * Starts an asynchronous route query whose result arrives in onDriveRouteSearched. A
     * destination of (0, 0) is treated as "no destination" and replaced by the start. Equal points
     * are then moved apart by 0.001 degrees on both axes: start (34.2, 108.9) with end (0, 0)
     * searches from (34.2, 108.9) to (34.201, 108.901).
     */
    public void searchRoute(int mode, int routeMode, LatLng start, LatLng end) {
        if (end.longitude == 0 && end.latitude == 0) {
            end = start;
        }
        if (start.latitude == end.latitude && start.longitude == end.longitude) {
            // the route search needs two distinct points
            end = new LatLng(end.latitude + 0.001, end.longitude + 0.001);
        }
        final RouteSearch.FromAndTo fromAndTo =
                new RouteSearch.FromAndTo(
                        new LatLonPoint(
                                start.latitude,
                                start.longitude
                        ),
                        new LatLonPoint(
                                end.latitude,
                                end.longitude
                        )
                );
        // Only mode 2 sends a query; any other mode returns with nothing sent. Every caller in
        // this class passes 0x2, and routeMode is not read.
        if (mode == 2) {
            // Drive query with strategy 0, no via points, no avoid areas and an empty avoid-road
            // string.
            final RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");
            routeSearch.calculateDriveRouteAsyn(query);
        }
    }

    /**
     * Sends the tip chosen in TipPopup for this order. Success arrives in onQuery, which hides the
     * tip card.
     */
    private void submitThankFee(double tips) {
        new ThankFeePresenter(WaitAnswerActivity.this, WaitAnswerActivity.this).submitThankFee(
                tips,
                orderId,
                token,
                uid
        );
    }

    /**
     * Starts the rating bar at 5 stars and keeps the label below it in step with the stars. That
     * label text is later sent as part of the evaluation in onClick, so changing these strings
     * changes what is submitted.
     */
    private void initRatingBar() {
        ratingBar.setCountSelected(5);
        ratingBar.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {
            @Override
            public void onChange(int value) {
                // Ratings 1 and 2 share one label. Any value outside 1 to 5 leaves the previous
                // label in place.
                switch (value) {
                    case 1:
                    case 2:
                        ratingLabelText.setText(R.string.not_satisfied_not_good);
                        break;
                    case 3:
                        ratingLabelText.setText(R.string.generally_still_need_improvement);
                        break;
                    case 4:
                        ratingLabelText.setText(R.string.more_satisfactory_still_can_improve);
                        break;
                    case 5:
                        ratingLabelText.setText(R.string.very_satisfactory_no_fault);
                        break;
                }
            }
        });
        closeImage.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    /**
     * Must run before showStartPoint, drawRouteLine and any nearby-search result, because those
     * use aMap, smoothMarker and nearCarPresenter created here. The smooth marker animates the car
     * icon along the points it is given.
     */
    private void initMap() {
        aMap = mapView.getMap();
        smoothMarker = new SmoothMoveMarker(aMap);
        smoothMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.seldenor_express));
        smoothMarker.setTotalDuration(3);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.getUiSettings().setTiltGesturesEnabled(false);
        aMap.getUiSettings().setLogoBottomMargin(-50);
        mapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mapReady) {
                    mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        // The map asks this activity for marker info windows, through getInfoWindow and
        // getInfoContents.
        aMap.setInfoWindowAdapter(this);
        // Returning true marks every marker tap as handled, so taps do not trigger the map's own
        // marker behaviour.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return true;
            }
        });
        nearCarPresenter = new NearCarPresenter(this, aMap);
    }

    private void loadStartupData() {
        new StartupPresenter(this, this).load();
    }

    /**
     * Builds the executor and the Redis poll thread from ServiceConfig and runs the first pass.
     * Integer.parseInt throws NumberFormatException if the configured port is not a number, and
     * that would abort onCreate.
     */
    private void startLocationThread() {
        executor = Executors.newSingleThreadExecutor();
        locationThread = new LocationPollThread(
                ServiceConfig.redisPassword,
                ServiceConfig.redisHost,
                Integer.parseInt(ServiceConfig.redisPort)
        );
        executor.execute(locationThread);
    }

    /**
     * Centres the camera at zoom 14, clears every overlay already on the map and adds the start
     * marker. Callers rely on the clear, since each state branch in onCreate calls this before
     * drawing a route.
     */
    private void showStartPoint(LatLng startPoint) {
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(startPoint));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
        aMap.clear();
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(
                BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(
                                getResources(),
                                R.mipmap.route_staring_point
                        )
                )
        ).title("").anchor(0.5f, 0.5f);
        startMarker = aMap.addMarker(markerOptions);
        // The marker is placed at the startLatLng field. The startPoint argument is used only for
        // the camera.
        startMarker.setPosition(startLatLng);
        // Showing the info window makes the map call getInfoWindow, which on its first call
        // creates the text views that the distance and price updates write to.
        startMarker.showInfoWindow();
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return true;
            }
        });
    }

    // the array holds longitude/latitude pairs
    private List<LatLng> toLatLngs(double[] linePoints) {
        // Each pair becomes a LatLng with latitude first: [108.9, 34.2, 108.95, 34.25] gives
        // (34.2, 108.9) and (34.25, 108.95). An odd-length array throws
        // ArrayIndexOutOfBoundsException when it reads the missing last latitude.
        List<LatLng> temp = new ArrayList<>();
        for (int i = 0; i < linePoints.length; i += 2) {
            temp.add(new LatLng(linePoints[i + 1], linePoints[i]));
        }
        return temp;
    }

    /**
     * Asks the server for the fare with the given coupon, where 0 means no coupon chosen. The
     * answer arrives in onPaymentAmount. onActivityResult calls this again with the coupon the
     * user picks.
     */
    private void loadPaymentAmount(int couponsId) {
        PaymentAmountPresenterImpl presenter = new PaymentAmountPresenterImpl(WaitAnswerActivity.this, WaitAnswerActivity.this);
        presenter.onStatus(uid, token, orderId, couponsId);
    }

    /**
     * Type 0 is only shown when the server reports who cancelled (whoCancelOrder not 0), and it
     * gets a text saying no driver took the order. Type 1 keeps the layout's own text.
     */
    private void showSystemCancelDialog(int type) {
        if (whoCancelOrder == 0 && type == 0) {
            return;
        }
        // Builds the dialog on ActivityUtils' current activity rather than on this one, so it also
        // appears when another screen is in front. It cannot be dismissed except by its confirm
        // button.
        final Activity activity = ActivityUtils.getCurrentActivity();
        View view = View.inflate(activity, R.layout.dialog_driver_cancel_order, null);
        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).setCancelable(false).create();
        TextView tvDesc = (TextView) view.findViewById(R.id.tv_desc);
        if (type == 0) {
            tvDesc.setText(getString(R.string.long_time_no_driver_to_receive_orders) + "\n" + getString(R.string.system_cancell_the_order_for_you));
        }
        view.findViewById(R.id.tv_ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Confirming asks ActivityUtils to finish the other activities while keeping the
                // class named in the array, which also closes this screen.
                ActivityUtils.finishOtherActivities(new String[]{"cn.seldenor.sanqincustomer.ui.activity.MainActivity"});
            }
        });
        dialog.show();
    }

    /**
     * Builds the receiving heartbeat payload. TreeMap sorts the keys, so the JSON always comes out
     * in the order content, deviceno, method, type, uid. DeviceId falls back to an empty string if
     * it was never stored.
     */
    public String buildReceivingMessage() {
        UserInfoBean user = new UserInfoBean(orderId, uid, token);
        String id = ((String) SpUtils.get(this, "DeviceId", ""));
        Map<String, Object> params = new TreeMap<>();
        params.put("content", user);
        params.put("method", "isReceiving");
        params.put("type", "orderstatus");
        params.put("uid", uid);
        params.put("deviceno", id);
        String messsage = new Gson().toJson(params);
        return messsage;
    }

    /**
     * Builds the location heartbeat payload with method strokeData. Its content carries the start
     * coordinates as strings together with the order, token and uid. The keys are sorted the same
     * way as in the receiving message.
     */
    private String buildLocationMessage() {
        String id = ((String) SpUtils.get(this, "DeviceId", ""));
        Map<String, Object> params = new TreeMap<>();
        LocactionBean user = new LocactionBean(startLatLng.latitude + "", startLatLng.longitude + "", orderId, token, uid);
        params.put("content", user);
        params.put("deviceno", id);
        params.put("method", "strokeData");
        params.put("type", "orderstatus");
        params.put("uid", uid);
        String message = JsonUtils.toJson2(params);
        return message;
    }

    /**
     * Request code 321. onRequestPermissionsResult only calls super, so dialPhone checks the
     * permission again at the moment of calling.
     */
    private void requestCallPermission() {
        ActivityCompat.requestPermissions(this, permissions, 321);
    }

    /**
     * Must run after onCreate has read the intent, because needSelect reads orderState and
     * endLatLng. It also calls initRatingBar, which needs the rating views found just before it.
     */
    private void bindViews() {
        windowLayout = (LinearLayout) findViewById(R.id.ll_window);
        mapView = (MapView) findViewById(R.id.bmapView);
        cancelCard = (CardView) findViewById(R.id.cancel);
        xiaofeiCard = (CardView) findViewById(R.id.card_xiaofei);
        titleText = (TextView) findViewById(R.id.tx_title);
        showImage = (ImageView) findViewById(R.id.iv_show);
        showImage.setVisibility(View.GONE);
        showLayout = (LinearLayout) findViewById(R.id.ll_show);
        LinearLayout driverInfoBox = (LinearLayout) findViewById(R.id.ll_driver_info);
        LinearLayout driverBox = (LinearLayout) findViewById(R.id.ll_driver);
        driverInfoLayout = (LinearLayout) findViewById(R.id.ll_info_driver);
        driverAvatarImage = (ImageView) findViewById(R.id.iv_img);
        driverNameText = (TextView) findViewById(R.id.tx_driver_name);
        driverNumText = (TextView) findViewById(R.id.tx_driver_num);
        carNumText = (TextView) findViewById(R.id.tx_carnum);
        carColorText = (TextView) findViewById(R.id.tx_car_color);
        carNameText = (TextView) findViewById(R.id.tx_carname);
        cancelOrderText = (TextView) findViewById(R.id.cancel_order);
        messageImage = (ImageView) findViewById(R.id.iv_sendmessage);
        // The chat icon appears only when ServiceConfig.timEnabled is set.
        if (!ServiceConfig.timEnabled) {
            messageImage.setVisibility(View.GONE);
        } else {
            messageImage.setVisibility(View.VISIBLE);
        }
        callImage = (ImageView) findViewById(R.id.iv_call);
        shareText = (TextView) findViewById(R.id.tx_share);
        helpCallText = (TextView) findViewById(R.id.tx_help_call);
        callPoliceText = (TextView) findViewById(R.id.call_police);
        sweetLayout = (RelativeLayout) findViewById(R.id.sweet2);
        submitButton = (Button) findViewById(R.id.btn_sub);
        closeImage = (ImageView) findViewById(R.id.iv_close);
        ratingBar = (XLHRatingBar) findViewById(R.id.rating);
        commentEdit = (EditText) findViewById(R.id.ed_content);
        ratingLabelText = (TextView) findViewById(R.id.tx_titles);
        initRatingBar();
        payLayout = (LinearLayout) findViewById(R.id.ll_pay);
        payButton = (Button) findViewById(R.id.btn_topay);
        waitTipText = (TextView) findViewById(R.id.tx_no_people);
        couponValueText = (TextView) findViewById(R.id.tx_coupon_value);
        couponNumText = (TextView) findViewById(R.id.tx_coupon_num);
        payPriceText = (TextView) findViewById(R.id.tx_pay_pirce);
        detailsText = (TextView) findViewById(R.id.tx_lookdetails);
        pinjiaText = (TextView) findViewById(R.id.tx_pinjia);
        helpText = (TextView) findViewById(R.id.tx_help);
        driverCarNumText = (TextView) findViewById(R.id.tx_driver_carnum_1);
        carColor1Text = (TextView) findViewById(R.id.tx_car_color_1);
        carName1Text = (TextView) findViewById(R.id.tx_car_1);
        backLayout = (LinearLayout) findViewById(R.id.iv_back);
        driverAvatar1Image = (ImageView) findViewById(R.id.iv_driver_1);
        sexImage = (ImageView) findViewById(R.id.iv_sex);
        yhqLayout = (LinearLayout) findViewById(R.id.ll_yhq);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        evaluateRatingBar = (XLHRatingBar) findViewById(R.id.pinjia_rating);
        evaluateContentText = (TextView) findViewById(R.id.pinjia_content);
        evaluateCloseImage = (ImageView) findViewById(R.id.pinjia_close);
        evaluateDetailLayout = (RelativeLayout) findViewById(R.id.pinjia_detail);
        commentText = (TextView) findViewById(R.id.tocomment);
        // The "select destination" prompt appears only for orderState 0 to 2, when the order has
        // no destination longitude and the "openShake" preference is true. The cast assumes
        // SpUtils returns a Boolean for that key.
        boolean needSelect =
                orderState <= 2
                        && endLatLng.longitude == 0
                        && (boolean) SpUtils.get(this, "openShake", false);
        selectEndText = (TextView) findViewById(R.id.tvSelectEnd);
        selectEndText.setOnClickListener(this);
        selectEndText.setVisibility(needSelect ? View.VISIBLE : View.GONE);
    }

    /**
     * Restarts whichever heartbeat matches orderState one second from now. Called from onResume
     * after a long pause and on every network change.
     */
    private void refreshStatus() {
        triggerHeartbeat();
    }

    /**
     * Guards startTrip so that repeated status-2 events start the trip only once.
     */
    boolean tripStarted = false;

    /**
     * Setting waitingFlag to 1 makes WaitTimeoutTask stop reposting itself. The voice prompt
     * replaces anything still queued, and the route search draws the trip from start to
     * destination.
     */
    public void startTrip() {
        waitingFlag = 1;
        TtsController.getInstance(this).stop();
        TtsController.getInstance(this)
                .enqueue(ServiceConfig.driverConfirmedMessage);
        cancelOrderText.setVisibility(View.GONE);
        titleText.setText(getString(R.string.the_trip));
        waitTipText.setText(getString(R.string.driver_window_title));
        searchRoute(0x2, 0, startLatLng, endLatLng);
    }

    /**
     * Created on the main thread, so handleMessage runs there even though LocationPollThread sends
     * from the background. Message 1 carries the newest JedisBean. The views are null until
     * getInfoWindow has inflated them, hence the checks.
     */
    Handler jedisHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                JedisBean bean = (JedisBean) msg.obj;
                if (bean != null) {

                    if (remainDistanceText != null && remainDurationText != null && durationText != null) {
                        if (!TextUtils.isEmpty(bean.tvDistance))
                            remainDistanceText.setText(bean.tvDistance);
                        if (!TextUtils.isEmpty(bean.tvDuration))
                            remainDurationText.setText(bean.tvDuration);
                        // Unlike the remaining-duration text, this one is overwritten even with an
                        // empty duration.
                        durationText.setText(bean.tvDuration);
                    }
                    if (distanceText != null) {
                        distanceText.setText(bean.tvDistance);
                    }
                }

            }
        }
    };

    /**
     * The UI part runs once, guarded by finishState, but the fare reload at the end runs on every
     * call. Clearing keepLocating makes LocationPollThread stop resubmitting after its current
     * pass.
     */
    public void finishTrip() {
        if (finishState == 1) {
            finishState = 0;
            keepLocating = false;
            titleText.setText(getString(R.string.end_the_trip));
            if (cancelOrderText.getVisibility() != View.GONE) {
                cancelOrderText.setVisibility(View.GONE);
            }
            callPoliceText.setVisibility(View.GONE);
            driverInfoLayout.setAnimation(AnimUtils.hideAnimation());
            TtsController.getInstance(this).stop();
            TtsController.getInstance(this)
                    .enqueue(ServiceConfig.arrivedDestinationMessage + "快车。");
            // distanceState 1 means only the pickup distance was shown and no trip route was
            // drawn, so the route is searched now.
            if (distanceState == 1) {
                searchRoute(0x2, 0, startLatLng, endLatLng);
            }
            // The car marker is hidden and removed only when its info window is showing. Otherwise
            // it stays on the map.
            if (smoothMarker.getMarker() != null) {
                if (smoothMarker.getMarker().isInfoWindowShown()) {
                    smoothMarker.getMarker().hideInfoWindow();
                    smoothMarker.getMarker().remove();
                }
            }
        }

        loadPaymentAmount(0);
    }

    /**
     * Opens the rating panel with the back button visible and the call and chat icons hidden. It
     * resets detailState to 1 for the details screen.
     */
    private void showSweetLayout() {
        detailState = 1;
        backLayout.setVisibility(View.VISIBLE);
        sweetLayout.setVisibility(View.VISIBLE);
        messageImage.setVisibility(View.INVISIBLE);
        callImage.setVisibility(View.INVISIBLE);
        commentText.setVisibility(View.GONE);
        sweetLayout.setAnimation(AnimUtils.showAnimation());
    }

    /**
     * Fills the read-only evaluation card from the user's own earlier comment. It is loaded by
     * EvaluateDriverPresenter when "tx_pinjia" is tapped.
     */
    public void showEvaluateResult(EvaluatefinishBean.DataBean dataBean) {
        evaluateRatingBar.setCountSelected(dataBean.getMy_comment().getRank());
        evaluateContentText.setText(dataBean.getMy_comment().getContent());
        evaluateDetailLayout.setVisibility(View.VISIBLE);
        evaluateDetailLayout.setAnimation(AnimUtils.showAnimation());
    }

    @Override
    public void showCancelDialog(int showCancelDialog, double outFee) {
    }

    boolean cancelNotified = false;

    /**
     * Receives the driver and car details loaded by loadExpressStatus or by a passenger-count
     * change. The same data fills both the driver card and the compact header, so both sets of
     * views must stay in step.
     */
    @Override
    public void onDriverInfo(DriverInfoBeans driverInfoBean) {
        // For state 4 the cancel card and driver card keep the visibility that onCreate gave them.
        if (orderState != 4) {
            cancelCard.setVisibility(View.GONE);
            driverInfoLayout.setVisibility(View.VISIBLE);
        }
        DriverInfoBeans.DataBean.DriverInfoBean driverInfo = driverInfoBean.data.driver_info;
        // The avatar is loaded twice with the circle transform, once for each avatar view.
        com.bumptech.glide.DrawableRequestBuilder avatarRequest = com.bumptech.glide.Glide.with(this).load(driverInfo.driver_avatar);
        avatarRequest.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleTransformation(this)});
        avatarRequest.into(driverAvatarImage);
        driverNickname = driverInfo.driver_nickname;
        driverUid = driverInfo.driver_uid;
        driverNameText.setText(driverNickname);
        driverNumText.setText(driverInfo.order_num + getString(R.string.order));
        carNumText.setText(driverInfo.license_plate);
        carColorText.setText(driverInfo.car_color);
        carNameText.setText(driverInfo.car_version);
        driverMobile = driverInfo.driver_mobile;
        axbMobile = driverInfo.axb_mobile;
        driverCarNumText.setText(driverInfo.license_plate);
        carColor1Text.setText(driverInfo.car_color);
        carName1Text.setText(driverInfo.car_version);
        // Gender 0 shows the female icon; any other value shows the male icon.
        com.bumptech.glide.Glide.with(this)
                .load(Integer.valueOf(driverInfo.driver_gender == 0
                        ? R.mipmap.passenger_sex_female
                        : R.mipmap.passenger_sex_male
                ))
                .into(sexImage);
        com.bumptech.glide.DrawableRequestBuilder avatarRequest1 = com.bumptech.glide.Glide.with(this).load(driverInfo.driver_avatar);
        avatarRequest1.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleTransformation(this)});
        avatarRequest1.into(driverAvatar1Image);
        // Single-ride orders (isPooling 0) only adjust the tip line. Pooled orders show the
        // co-riders from ck_info in a horizontal list, or a different tip when there are none,
        // except in states 3 and 4.
        if (isPooling == 0) {
            if (orderState == 1 || orderState == 2) {
                waitTipText.setText(R.string.driver_window_title);
                waitTipText.setVisibility(View.VISIBLE);
            }
            if (orderState == 0) {
                waitTipText.setVisibility(View.VISIBLE);
            }
        } else {
            List<DriverInfoBeans.DataBean.CkInfoBean> ck_info = driverInfoBean.data.ck_info;
            if (ck_info != null && ck_info.size() > 0) {
                if (orderState != 3 && orderState != 4) {
                    recycler.setVisibility(View.VISIBLE);
                    waitTipText.setVisibility(View.GONE);
                    recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                    recycler.setAdapter(new ImageAdpter(driverInfoBean.data.ck_info));
                }
            } else {
                if (orderState != 3 && orderState != 4) {
                    recycler.setVisibility(View.GONE);
                    waitTipText.setVisibility(View.VISIBLE);
                    waitTipText.setText(R.string.driver_window_title_2);
                }
            }
        }
        xiaofeiCard.setVisibility(View.GONE);

        // State 3 with stroke 130 leaves the pay button disabled and grey, as onDataSynEvent does
        // for the same pair.
        if (orderState == 3 && strokeStatus == 130) {
            //不可以支付
            payButton.setEnabled(false);
            payButton.setBackgroundColor(getResources().getColor(R.color.gray_666));

        }
    }

    /**
     * Hands the payment info string from the presenter to PayUtil, which reports the outcome back
     * through this activity as callback.
     */
    @Override
    public void onPaySuccess(String info) {
        PayUtil.pay(this, info, this);
    }

    @Override
    public void onMessage(String sentiment) {

    }

    /**
     * On success it swaps the driver card for the rating panel and marks the order paid for the
     * details screen. On failure it only shows a toast.
     */
    @Override
    public void onLoading(boolean isSuccess) {
        if (isSuccess) {
            ToastUtil.showShortToast(this, getString(R.string.pay_success));
            driverInfoLayout.setAnimation(AnimUtils.hideAnimation());
            driverInfoLayout.setVisibility(View.GONE);
            showSweetLayout();
            payStatus = "1";
        } else {
            ToastUtil.showShortToast(this, getString(R.string.pay_error));
        }
    }

    /**
     * Takes longitude/latitude pairs and needs at least two points, because it reads the second
     * one. That point becomes routeTarget and the camera centre. A green textured line is drawn
     * and the car icon moves along the points over 5 seconds.
     */
    public void drawRouteLine(double[] values) {
        final List<LatLng> latLngs = toLatLngs(values);
        routeTarget = latLngs.get(1);
        smoothMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.seldenor_express));
        if (aMap != null) {
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(routeTarget));
        }
        aMap.addPolyline(new PolylineOptions()
                .setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.grasp_trace_line1)).width(30)
                .addAll(latLngs).width(30).color(Color.GREEN));
        smoothMarker.setPoints(latLngs);
        smoothMarker.setTotalDuration(5);
        // getMarker is called after setPoints here, and the info window is shown only if it is not
        // already visible.
        if (!smoothMarker.getMarker().isInfoWindowShown()) {
            smoothMarker.getMarker().showInfoWindow();
        }
        smoothMarker.startSmoothMove();
    }

    @Override
    public void cancel() {
        finish();
    }

    /**
     * The map may call this repeatedly, but the view is inflated and its text views are looked up
     * only on the first call, then the same cached view is returned. jedisHandler,
     * updateDriverLocation and ElapsedTimerTask write into these cached views, which is why they
     * check for null.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        if (infoWindowState == 0) {
            infoWindowState = 1;
            infoWindowView = getLayoutInflater().inflate(R.layout.layout_info_window_wait_answer, null);
            window1Layout = (LinearLayout) infoWindowView.findViewById(R.id.window1);
            window2Layout = (LinearLayout) infoWindowView.findViewById(R.id.window2);
            window3Layout = (LinearLayout) infoWindowView.findViewById(R.id.window3);
            window4Layout = (LinearLayout) infoWindowView.findViewById(R.id.ll_window4);
            priceText = (TextView) infoWindowView.findViewById(R.id.price);
            carLayout = (LinearLayout) infoWindowView.findViewById(R.id.ll_window_car);
            locationTitleText = (TextView) infoWindowView.findViewById(R.id.tv_location_title);
            totalPriceText = (TextView) infoWindowView.findViewById(R.id.total_price);
            remainDistanceText = (TextView) infoWindowView.findViewById(R.id.remain_distance);
            remainDurationText = (TextView) infoWindowView.findViewById(R.id.remain_duration);
            distanceText = (TextView) infoWindowView.findViewById(R.id.distance);
            durationText = (TextView) infoWindowView.findViewById(R.id.duration);
            // createTime is in epoch seconds. If the order was created 125 seconds ago, minutes =
            // 2 and seconds = 5, shown below as "02:05".
            if (createTime > 0) {
                long nowSeconds = System.currentTimeMillis() / 1000;
                int seconds = (int) (nowSeconds - createTime);
                elapsedMinutes = seconds / 60;
                elapsedSeconds = seconds - 60 * elapsedMinutes;
            }

            locationTitleText.setText(
                    (elapsedMinutes >= 10 ? "" : "0")
                            + elapsedMinutes
                            + (
                            elapsedSeconds >= 10 ? ":"
                                    : ":0"
                    )
                            + elapsedSeconds
            );
            // The clock ticks only for orders still waiting (state 0). It is started here once,
            // when the view is first built.
            if (orderState == 0) {
                timerHandler.postDelayed(new ElapsedTimerTask(), 1000);
            }
        }
        return infoWindowView;
    }

    /**
     * Inflates a new view on every call instead of using the cached one.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return getLayoutInflater().inflate(R.layout.layout_info_window_wait_answer, null);
    }

    /**
     * Dismisses the cancel popup and closes the screen.
     */
    @Override
    public void onAction() {
        cancelPopup.dismissDelayed();
        finish();
    }

    /**
     * Removes any pending run of the heartbeat before posting it again, so repeated triggers never
     * leave two copies of the same loop running. Both handlers are null after onDestroy, so a late
     * trigger posts nothing.
     */
    @Override
    public void triggerHeartbeat() {
        if (orderState == 0) {
            if (receivingHeartbeat == null) {
                return;
            }
            if (refreshHandler == null) {
                return;
            } else {
                refreshHandler.removeCallbacks(receivingHeartbeat);
            }
            refreshHandler.postDelayed(receivingHeartbeat, 1000);
        } else {
            if (locationHeartbeat == null) {
                return;
            }
            if (heartbeatHandler == null) {
                return;
            } else {
                heartbeatHandler.removeCallbacks(locationHeartbeat);
            }
            heartbeatHandler.postDelayed(locationHeartbeat, 1000);
        }
    }

    /**
     * Adds one second per tick and pads both fields to two digits: 9 minutes 7 seconds shows
     * "09:07", 12 minutes 30 seconds shows "12:30". It stops reposting once onDestroy clears
     * timerActive.
     */
    class ElapsedTimerTask implements Runnable {
        @Override
        public void run() {
            if (timerActive) {
                elapsedSeconds += 1;
                // Seconds roll over at 60: 59 becomes 0 and the minute count goes up by one.
                if (elapsedSeconds > 59) {
                    elapsedSeconds = 0;
                    elapsedMinutes += 1;
                }

                if (elapsedMinutes < 10) {
                    if (elapsedSeconds < 10)
                        locationTitleText.setText("0" + elapsedMinutes + ":0" + elapsedSeconds);
                    else
                        locationTitleText.setText("0" + elapsedMinutes + ":" + elapsedSeconds);
                } else {
                    if (elapsedSeconds < 10)
                        locationTitleText.setText("" + elapsedMinutes + ":0" + elapsedSeconds);
                    else
                        locationTitleText.setText("" + elapsedMinutes + ":" + elapsedSeconds);
                }
                timerHandler.postDelayed(this, 1000);
            }
        }
    }

    /**
     * All three handlers are created while the activity is constructed on the main thread, so
     * every runnable posted to them runs on the main thread. onDestroy empties them and sets them
     * to null.
     */
    boolean timerActive = true;
    Handler timerHandler = new Handler();
    Handler heartbeatHandler = new Handler();
    Handler refreshHandler = new Handler();

    /**
     * Publishes the location message every 15 seconds on heartbeatHandler while locationActive is
     * true. heartbeatType records which heartbeat published last.
     */
    class LocationHeartbeat implements Runnable {
        @Override
        public void run() {
            if (locationActive) {
                heartbeatType = 2;
                RedisPublisher.getInstance().publish(buildLocationMessage());
                heartbeatHandler.postDelayed(this, 15000);
            }
        }
    }

    /**
     * Extends Thread but is never started. It is only posted to refreshHandler, so its run()
     * executes on the main thread and publishes the receiving message every 15 seconds while
     * receivingActive is true.
     */
    class ReceivingHeartbeat extends Thread {
        @Override
        public void run() {
            if (receivingActive) {
                heartbeatType = 1;
                RedisPublisher.getInstance().publish(buildReceivingMessage());
                refreshHandler.postDelayed(this, 15000);
            }
        }
    }

    /**
     * Does not call super, so the back key never closes this screen. It is left through the back
     * layout, cancel actions or dialogs that call finish.
     */
    @Override
    public void onBackPressed() {


    }

    /**
     * ACTION_CALL dials straight away, so it needs CALL_PHONE. Without the permission only a toast
     * is shown.
     */
    private void dialPhone(String phoneNum) {
        Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phoneNum));
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.showShortToast(this, getString(R.string.no_call_permission));
            return;
        }
        startActivity(intent);
    }

    /**
     * Empty or null numbers are ignored. Otherwise the user confirms before dialPhone runs.
     */
    private void confirmCall(final String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) return;
        new AlertDialog.Builder(this).setTitle("提示").setMessage("是否拨打" + phoneNum + "?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialPhone(phoneNum);
            }
        }).setNegativeButton("取消", null).create().show();
    }

    /**
     * Confirming reports the emergency through ArrivalPresenter with the driver's uid and the
     * order, and the dialog closes only after onDone. The listener is attached after show, so the
     * view already belongs to the dialog.
     */
    private void showEmergencyDialog() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.tv_commit_emergency) {
                    new ArrivalPresenter(new DoneCallback() {
                        @Override
                        public void onDone() {
                            ToastUtil.showShortToast(WaitAnswerActivity.this, getString(R.string.help_successful_the_system_is_processing_for_you));
                            if (emergencyDialog != null) {
                                emergencyDialog.dismiss();
                                emergencyDialog = null;
                            }
                        }
                    }).confirmArrival(
                            driverUid,
                            orderId
                    );
                }
                if (v.getId() == R.id.tv_cancel_emergency) {
                    emergencyDialog.dismiss();
                    emergencyDialog = null;
                }
            }
        };
        View view = View.inflate(this, R.layout.dialog_emergency, null);
        emergencyDialog = new AlertDialog.Builder(this).setView(view).setCancelable(false).create();
        emergencyDialog.show();
        view.findViewById(R.id.tv_cancel_emergency).setOnClickListener(listener);
        view.findViewById(R.id.tv_commit_emergency).setOnClickListener(listener);
        Window window = emergencyDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Sets the dialog window width to 300 dp, converted to pixels for this screen.
        layoutParams.width = DensityUtil.dpToPx(this, 300.0f);
        window.setAttributes(layoutParams);
        // The back key dismisses the dialog, since it is not cancelable. Returning false still
        // lets the key event propagate.
        emergencyDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (emergencyDialog != null && emergencyDialog.isShowing()) {
                        emergencyDialog.dismiss();
                        emergencyDialog = null;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Shows the cancel popup after 300 ms, anchored to windowLayout. The popup talks to this
     * activity through its callback methods.
     */
    private void showCancelOrderPopup() {
        refreshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cancelPopup = new CancelOrderPopup();
                cancelPopup.show(WaitAnswerActivity.this, windowLayout, WaitAnswerActivity.this);
            }
        }, 300);
    }

    /**
     * Each id is checked by its own if, so one tap runs at most the branch for that view. Some
     * targets get their listeners elsewhere: the rating close and submit in initRatingBar, the
     * destination prompt in bindViews.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel) {
            showCancelOrderPopup();
        }
        if (v.getId() == R.id.card_xiaofei) {
            showTipPopup();
        }
        v.getId();
        if (v.getId() == R.id.cancel_order) {
            Intent intent = new Intent(this, CancelExpressbusOrderActivity.class);
            intent.putExtra("order_id", orderId);
            startActivity(intent);
        }
        // Prefers axbMobile over the driver's own mobile, and shows a toast when neither is known.
        if (v.getId() == R.id.iv_call) {
            if (!TextUtils.isEmpty(axbMobile)) {
                confirmCall(axbMobile);
            } else if (!TextUtils.isEmpty(driverMobile)) {
                confirmCall(driverMobile);
            } else {
                ToastUtil.showShortToast(this, "获取司机号码失败");
            }
        }
        // Opens the chat screen through the router using the driver's mobile as the chat identity,
        // and only when both the mobile and the nickname have loaded.
        if (v.getId() == R.id.iv_sendmessage) {
            if (!TextUtils.isEmpty(driverMobile) && !TextUtils.isEmpty(driverNickname)) {
                Intent intent = (Intent) Router.navigate(this, "activity://app.ChatActivity");
                intent.putExtra("identify", driverMobile);
                intent.putExtra("nickName", driverNickname);
                intent.putExtra("type", TIMConversationType.C2C);
                startActivity(intent);
            } else {
                ToastUtil.showShortToast(this, "获取聊天信息失败");
            }
        }
        // Shares a web page for this order with a text built from the plate currently shown and
        // the driver's nickname.
        if (v.getId() == R.id.tx_share) {
            String url = "https://api.rides.example/web/strokeshare/express/" + orderId;
            ShareHelper.shareWebPageToList(this,
                    "我正在使用星程约车快车，车牌：" + carNumText.getText().toString() + ",车主：" + driverNickname,
                    "点击可查看行程状态",
                    url
            );
        }
        if (v.getId() == R.id.tx_help_call) {
            showEmergencyDialog();
        }
        // Closing the rating panel brings back the driver card with the fare summary and a
        // "comment" entry instead of the pay button.
        if (v.getId() == R.id.iv_close) {
            sweetLayout.setAnimation(AnimUtils.hideAnimation());
            sweetLayout.setVisibility(View.GONE);
            payButton.setVisibility(View.GONE);
            yhqLayout.setVisibility(View.GONE);
            payLayout.setVisibility(View.VISIBLE);
            pinjiaText.setVisibility(View.GONE);
            commentText.setVisibility(View.VISIBLE);
            shareText.setVisibility(View.GONE);
            driverInfoLayout.setVisibility(View.VISIBLE);
            driverInfoLayout.setAnimation(AnimUtils.showAnimation());
        }
        // Sends the star count, the label shown for it and the typed comment. The result comes
        // back through this activity's callbacks.
        if (v.getId() == R.id.btn_sub) {
            new EvaluatePresenter(WaitAnswerActivity.this, WaitAnswerActivity.this).evaluate(
                    uid,
                    token,
                    orderId,
                    0,
                    ratingBar.getCountSelected(),
                    ratingLabelText.getText().toString(),
                    commentEdit.getText().toString()
            );
        }
        // discountPrice starts at 0.1 and is replaced by onPaymentAmount. Only a zero fare skips
        // the payment popup and pays directly with pay type 6. Any other amount opens PayPopup
        // after 500 ms, and its choice comes back through onTimeout, onCancelled or onExit.
        if (v.getId() == R.id.btn_topay) {
            if (discountPrice == 0) {
                new AliPayPresenterImpl(WaitAnswerActivity.this, WaitAnswerActivity.this).onPay(
                        uid,
                        token,
                        orderId,
                        6,
                        couponId
                );
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PayPopup payPopup = new PayPopup();
                        payPopup.show(WaitAnswerActivity.this, windowLayout, WaitAnswerActivity.this);
                    }
                }, 500);
            }
        }
        // The details screen gets the coupon value, the paid flag and detailState along with the
        // order and driver ids.
        if (v.getId() == R.id.tx_lookdetails) {
            Intent intent = new Intent(this, OrderDetailsActivity.class);
            intent.putExtra("uid", uid);
            intent.putExtra("token", token);
            intent.putExtra("order_id", orderId);
            intent.putExtra("discount_price", couponValue);
            intent.putExtra("pay", payStatus);
            intent.putExtra("user_id", driverUid);
            intent.putExtra("order_state", detailState);
            startActivity(intent);
        }
        if (v.getId() == R.id.iv_back) {
            finish();
        }
        if (v.getId() == R.id.tx_help) {
            Intent intent = (Intent) Router.navigate(this, "activity://app.AboutAty");
            intent.putExtra("type", 8);
            startActivity(intent);
        }
        if (v.getId() == R.id.tx_pinjia) {
            new EvaluateDriverPresenter()
                    .loadEvaluateDriver(orderId, this);
        }
        if (v.getId() == R.id.pinjia_close) {

            evaluateDetailLayout.setVisibility(View.GONE);
            evaluateDetailLayout.setAnimation(AnimUtils.hideAnimation());
        }
        if (v.getId() == R.id.tocomment) {
            driverInfoLayout.setAnimation(AnimUtils.hideAnimation());
            driverInfoLayout.setVisibility(View.GONE);
            showSweetLayout();
        }
        if (v.getId() == R.id.call_police) {
            Intent intent = new Intent(WaitAnswerActivity.this, CallPoliceActivity.class);
            startActivity(intent);
        }

        // Opens address selection with request code 2. The choice is handled in onActivityResult
        // with result code 1001.
        if (v.getId() == R.id.tvSelectEnd) {
            SelectAddressActivity.start(
                    this,
                    1,
                    (String) SpUtils.get(
                            this,
                            "city",
                            ""
                    ),
                    2
            );

        }
    }

    /**
     * Taken from the intent's "state" extra in onCreate. It selects the initial layout, which
     * heartbeat runs, and several visibility rules in the callbacks.
     */
    public int orderState;
    private NearCarPresenter nearCarPresenter;

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    boolean markersNeedClear = false;

    /**
     * The start marker is removed before the result is checked, so it is gone even when the search
     * fails. Success is code 1000; anything else shows a toast with the code.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        startMarker.remove();
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                try {
                    // With no destination only the prompt is hidden, but distanceState still
                    // becomes 2, so updateDriverLocation later shows the "no destination" window.
                    if (endLatLng.latitude == 0 && endLatLng.longitude == 0) {
                        if (selectEndText.getVisibility() == View.VISIBLE)
                            selectEndText.setVisibility(View.GONE);
                    } else if (result.getPaths().size() > 0) {
                        final DrivePath drivePath = result.getPaths().get(0);
                        result.setStartPos(new LatLonPoint(startLatLng.latitude, startLatLng.longitude));
                        result.setTargetPos(new LatLonPoint(endLatLng.latitude, endLatLng.longitude));
                        RouteDrawer drivingRouteOverlay
                                = new RouteDrawer(
                                this,
                                aMap,
                                drivePath,
                                result.getStartPos(),
                                result.getTargetPos(),
                                null
                        );
                        // Hides and clears any earlier overlay, then draws the first path with its
                        // start and end markers but without via-point icons, and zooms the camera
                        // to fit it.
                        drivingRouteOverlay.onVisibilityChanged(false);
                        drivingRouteOverlay.removeFromMap();
                        drivingRouteOverlay.setMarkersVisible(true);
                        drivingRouteOverlay.setThroughPointIconVisibility(false);
                        drivingRouteOverlay.drawRoute();
                        drivingRouteOverlay.zoomToSpan();
                    } else {
                        // An empty path list returns here and leaves distanceState unchanged. Any
                        // exception while drawing is ignored, which also leaves it unchanged.
                        return;
                    }
                    distanceState = 2;
                } catch (Exception e) {

                }

            }
        } else {
            ToastUtil.showToast(this, errorCode);
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    /**
     * Handles the payment SDK result on the main thread: 0 opens the rating panel as a paid order,
     * -1 and -2 only show their toasts. Any other code only resets wxPayWaiting, which
     * onErrorEvent uses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPayEvent(WxPayResult wxPayResult) {
        wxPayWaiting = true;
        switch (wxPayResult.errCode) {
            case 0:
                ToastUtil.showShortToast(this, getString(R.string.pay_success));
                driverInfoLayout.setAnimation(AnimUtils.hideAnimation());
                driverInfoLayout.setVisibility(View.GONE);
                showSweetLayout();
                payStatus = "1";
                break;
            case -1:
                ToastUtil.showShortToast(getBaseContext(), getString(R.string.wx_pay_error));
                break;
            case -2:
                ToastUtil.showShortToast(getBaseContext(), getString(R.string.user_cancel_pay));
                break;
        }
    }

    boolean wxPayWaiting = true;

    /**
     * Every server push lands here on the main thread. It closes any loading dialog, then reads
     * the same JSON twice: as WaitInfoBean for order status changes while waiting, and as
     * DriverLocationBeans for driver position and trip progress.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventData dataEvent) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        String status = JsonUtils.getJsonValue(dataEvent.data, "status");
        // Status "16" broadcasts a forced logout, but the rest of the event is still processed.
        if (status.equals("16")) {
            sendBroadcast(new Intent("cn.seldenor.sanqincustom.FORCE_OFFLINE"));
        }
        initialDataPending = false;
        DriverLocationBeans driverLocationBeans = JsonUtils.fromJson2(dataEvent.data, DriverLocationBeans.class);
        WaitInfoBean waitInfoBean = JsonUtils.fromJson2(dataEvent.data, WaitInfoBean.class);
        if (waitInfoBean != null) {
            whoCancelOrder = waitInfoBean.data.who_cancel_order;
            int orderStatus = waitInfoBean.data.order_status;
            // Status 0 changes nothing. Status 8 shows the cancel dialog once, and only while
            // activeFlag is true. Any other status ends the waiting phase, but only once and only
            // if the order began in state 0.
            switch (orderStatus) {
                case 0:
                    break;
                case 8:
                    if (!cancelNotified && activeFlag) {
                        showSystemCancelDialog(0);
                        cancelNotified = true;
                    }
                    break;
                default:
                    if (orderState != 0 || !receivingActive) break;
                    // Switching over: the receiving heartbeat stops, the location heartbeat starts
                    // after 500 ms, the driver details load and the five-minute wait announcement
                    // timer starts.
                    receivingActive = false;
                    if (markersNeedClear) {
                        markersNeedClear = false;
                        nearCarPresenter.clearMarkers();
                    }
                    titleText.setText(R.string.waiting_driver);
                    refreshHandler.removeCallbacks(receivingHeartbeat);
                    heartbeatHandler.postDelayed(locationHeartbeat, 500);
                    loadExpressStatus();
                    refreshHandler.post(new WaitTimeoutTask());
                    break;

            }
        }

        if (driverLocationBeans != null) {


            // A present driver_location updates the map windows and compares passengers_num with
            // the last seen value. For pooled orders a change reloads the driver info so the
            // co-rider list is rebuilt. The comparison starts from 1.
            if (driverLocationBeans.data.driver_location != null) {
                updateDriverLocation(driverLocationBeans);
                int currentPassengersNum = driverLocationBeans.data.order_info.passengers_num;
                if (lastPassengersNum != currentPassengersNum) {
                    lastPassengersNum = currentPassengersNum;
                    if (expressBusCallback != null && isPooling == 1) {
                        expressBusCallback.onResult(
                                uid,
                                token,
                                orderId
                        );
                    }
                }
            }
            if (driverLocationBeans.data.order_info != null) {
                // Once order_info status passes 2, the destination prompt is hidden for good.
                if (selectEndText.getVisibility() == View.VISIBLE && driverLocationBeans.data.order_info.order_status > 2) {
                    selectEndText.setVisibility(View.GONE);
                }
                if (driverLocationBeans.data.order_info.order_status == 8) {
                    if (!cancelNotified && activeFlag) {
                        showSystemCancelDialog(1);
                        cancelNotified = true;
                    }
                }
                // Status 2 starts the trip once, then calls onResume directly. That sets
                // activeFlag again and resumes the map view.
                if (driverLocationBeans.data.order_info.order_status == 2) {
                    if (!tripStarted) {
                        tripStarted = true;
                        startTrip();
                        cancelOrderText.setVisibility(View.GONE);
                        callPoliceText.setVisibility(View.VISIBLE);
                        onResume();
                    }
                }
                DriverLocationBeans.DataBean.OrderInfoBean orderInfo = driverLocationBeans.data.order_info;
                // Stroke status 130 with order status 3 ends the trip with the pay button disabled
                // and the "wait for driver collection" text.
                if (orderInfo.order_status == 3
                        && orderInfo.stroke_status == 130
                ) {
                    if (!collectionShown) {
                        collectionShown = true;
                        //不了支持付款
                        payButton.setEnabled(false);
                        payButton.setBackgroundColor(getResources().getColor(R.color.gray_666));
                        payButton.setText(R.string.wait_driver_collection);
                        finishTrip();
                    }
                }
                DriverLocationBeans.DataBean.OrderInfoBean orderInfo2 = driverLocationBeans.data.order_info;
                // Stroke status 133 or 134 with order status 3 enables payment. payReady makes it
                // run once, even if the 130 branch already ran finishTrip.
                if (orderInfo2.order_status == 3
                        && (
                        orderInfo2.stroke_status == 133 || orderInfo2.stroke_status == 134
                )) {
                    if (!payReady) {
                        payReady = true;
                        finishTrip();
                        payButton.setBackgroundColor(getResources().getColor(R.color.btn_blue_pressed));
                        payButton.setEnabled(true);
                        payButton.setText(R.string.to_pay);

                    }
                }
            }

        }

    }

    boolean collectionShown = false;
    boolean payReady = false;
    int lastPassengersNum = 1;

    /**
     * Called only when driver_location is present. It records strokeId so LocationPollThread can
     * start reading the track. It does nothing visible until getInfoWindow has created the window
     * views.
     */
    private void updateDriverLocation(DriverLocationBeans driverLocationBeans) {
        DriverLocationBeans.DataBean data = driverLocationBeans.data;
        strokeId = data.order_info.stroke_id;

        // distance arrives in metres: 850 becomes 0.85, formatted as ".85" and then shown as
        // "0.85"; 12340 becomes "12.34".
        String resultFormat = distanceFormat.format((double) data.distance / 1000d);
        Log.e("distance", driverLocationBeans.data.distance + "");
        Log.e("format", resultFormat);
        if (resultFormat.startsWith(".")) {
            resultFormat = "0" + resultFormat;
        }
        if (distanceText != null) {
            // The pickup distance appears only once (distanceState 0 to 1) and not for orders that
            // opened in state 2.
            if (distanceState == 0 && orderState != 2) {
                distanceText.setText(
                        resultFormat + getString(R.string.km)
                );
                window1Layout.setVisibility(View.GONE);
                window2Layout.setVisibility(View.VISIBLE);
                carLayout.setVisibility(View.VISIBLE);
                distanceState = 1;
            }
        }
        if (remainDurationText != null && remainDistanceText != null) {
            // In the trip stage the trip window replaces the distance windows: window3 when there
            // is a destination, window4 when there is none. On the first pass the camera moves to
            // the driver's reported position and the car's info window opens.
            if (distanceState == 2) {
                if (window3Layout != null && window3Layout.getVisibility() == View.GONE) {
                    window1Layout.setVisibility(View.GONE);
                    window2Layout.setVisibility(View.GONE);
                    if (endLatLng.latitude == 0 && endLatLng.longitude == 0) {
                        window4Layout.setVisibility(View.VISIBLE);
                    } else {
                        window3Layout.setVisibility(View.VISIBLE);
                    }
                    carLayout.setVisibility(View.VISIBLE);
                }
                if (smoothMarker.getMarker() != null) {
                    if (!markerInfoShown) {
                        markerInfoShown = true;
                        titleText.setText(getString(R.string.the_trip));
                        aMap.moveCamera(
                                CameraUpdateFactory.changeLatLng(
                                        new LatLng(
                                                Double.parseDouble(driverLocationBeans.data.driver_location.lat),
                                                Double.parseDouble(driverLocationBeans.data.driver_location.lon)
                                        )
                                )
                        );
                        smoothMarker.getMarker().showInfoWindow();
                    }
                }
                // The price from each update is written to both price views.
                totalPriceText.setText("" + driverLocationBeans.data.price);
                priceText.setText("预估价格" + driverLocationBeans.data.price + "元");
                if (cancelOrderText.getVisibility() != View.GONE) {
                    cancelOrderText.setVisibility(View.GONE);
                }
            }
        }
    }

    boolean markerInfoShown = false;

    boolean ttsPending = true;

    /**
     * Records when the screen paused, so onResume can tell how long it was away.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();

        pauseTime = System.currentTimeMillis();
        paused = true;
    }

    /**
     * After the first server data has arrived, a pause longer than 20 seconds restarts the
     * heartbeat: returning after 25 s refreshes, after 10 s it does not.
     */
    @Override
    protected void onResume() {
        activeFlag = true;
        if (!initialDataPending) {
            if (System.currentTimeMillis() - pauseTime > 20 * 1000 && paused) {
                refreshStatus();
            }

        }
        paused = false;
        super.onResume();
        mapView.onResume();
    }

    long pauseTime;
    boolean paused = false;
    boolean activeFlag = true;
    int waitingFlag = 0;
    int finishState = 1;

    private ExpressBusCallback expressBusCallback;

    /**
     * Runs only while the driver card is hidden, so it cannot reload over a card already shown.
     * For states 0 and 1 it speaks the pending-pickup message once. The presenter is kept in
     * expressBusCallback so that passenger-count changes can reload the driver info.
     */
    private void loadExpressStatus() {
        if (driverInfoLayout != null && driverInfoLayout.getVisibility() == View.GONE) {
            if (orderState == 0 || orderState == 1) {
                if (ttsPending) {
                    TtsController.getInstance(this).stop();
                    TtsController.getInstance(this)
                            .enqueue(ServiceConfig.pendingPickupMessage);
                    ttsPending = false;
                }
            }
            expressBusCallback = new DriverInfoPresenterImpl(this, this);
            expressBusCallback.onResult(
                    uid,
                    token,
                    orderId
            );

        }
    }

    /**
     * Counts seconds while waitingFlag is 0. At 300 ticks, if the title still shows the waiting
     * text, it speaks the "driver is hurrying" message. It then keeps reposting itself, but the
     * count has passed 300, so the message plays once.
     */
    class WaitTimeoutTask implements Runnable {
        @Override
        public void run() {
            if (waitingFlag == 0) {
                waitTicks += 1;
                if (waitTicks == 300) {
                    if (titleText.getText().toString().equals(getString(R.string.waiting_driver))) {
                        TtsController.getInstance(WaitAnswerActivity.this).stop();
                        TtsController.getInstance(WaitAnswerActivity.this).enqueue(getString(R.string.the_driver_is_speeding_up_please_wait_patiently));
                    }
                    refreshHandler.removeCallbacks(this);
                }
                refreshHandler.postDelayed(this, 1000);
            }

        }

    }

    int waitTicks = 0;

    /**
     * Confirms the tip was added and hides the tip card, so only one tip is offered per visit.
     */
    @Override
    public void onQuery() {
        ToastUtil.showShortToast(this, getString(R.string.add_thanks_success));
        xiaofeiCard.setVisibility(View.GONE);
    }

    @Override
    public void onPayFailed() {
        ToastUtil.showShortToast(this, getString(R.string.pay_success));
        driverInfoLayout.setAnimation(AnimUtils.hideAnimation());
        driverInfoLayout.setVisibility(View.GONE);
        showSweetLayout();
        payStatus = "1";
    }

    /**
     * Sends an order update for this order through CancelOrderSubmitPresenter.
     */
    @Override
    public void onShow() {
        new CancelOrderSubmitPresenter(this, this).onOrderUpdate(
                uid,
                token,
                orderId
        );
    }

    /**
     * Opens the about screen through the router with type 9.
     */
    @Override
    public void onHide() {
        Intent intent = (Intent) Router.navigate(this, "activity://app.AboutAty");
        intent.putExtra("type", 9);
        startActivity(intent);
    }

    /**
     * Shows the fare summary with the evaluation entry instead of the pay button, and hides the
     * rating panel and the co-rider list.
     */
    @Override
    public void onClear() {
        yhqLayout.setVisibility(View.GONE);
        payButton.setVisibility(View.GONE);
        pinjiaText.setVisibility(View.VISIBLE);
        payLayout.setVisibility(View.VISIBLE);
        recycler.setVisibility(View.GONE);
        waitTipText.setVisibility(View.GONE);
        sweetLayout.setAnimation(AnimUtils.showAnimation());
        sweetLayout.setVisibility(View.GONE);
        driverInfoLayout.setVisibility(View.VISIBLE);
        driverInfoLayout.setAnimation(AnimUtils.showAnimation());
    }

    @Override
    public void onUserInfoCleared(int rCode) {

    }

    /**
     * The popup is created once and reused. The chosen tip string is parsed as a double, so a
     * non-numeric value throws NumberFormatException.
     */
    private void showTipPopup() {
        if (tipPopup == null) {
            tipPopup = new TipPopup(this);
            tipPopup.setOnConfirmListener(new TipPopup.TipListener() {
                @Override
                public void onTipSelected(String tip) {
                    submitThankFee(Double.parseDouble(tip));
                }
            });
        }
        tipPopup.show();
    }

    /**
     * Wires the fixed views to onClick. The coupon texts get their listeners in onPaymentAmount,
     * because those listeners need the latest fare response.
     */
    private void bindListeners() {
        cancelCard.setOnClickListener(this);
        xiaofeiCard.setOnClickListener(this);
        showLayout.setOnClickListener(this);
        cancelOrderText.setOnClickListener(this);
        messageImage.setOnClickListener(this);
        callImage.setOnClickListener(this);
        shareText.setOnClickListener(this);
        helpCallText.setOnClickListener(this);
        payButton.setOnClickListener(this);
        detailsText.setOnClickListener(this);
        helpText.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        pinjiaText.setOnClickListener(this);
        evaluateCloseImage.setOnClickListener(this);
        commentText.setOnClickListener(this);
        callPoliceText.setOnClickListener(this);
    }

    /**
     * Returns 0 because onCreate calls setContentView itself.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    /**
     * No base presenter; each request builds its own presenter when needed.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    boolean payShown = true;

    /**
     * A non-zero coupon_id means a coupon applies, so the discounted price is shown and used for
     * payment. Otherwise the full price is used and the coupon value is 0. A non-numeric price
     * string throws NumberFormatException from parseDouble.
     */
    @Override
    public void onPaymentAmount(final PayMentAmountBean amountBean) {
        couponNumText.setText(getString(R.string.have) + amountBean.data.coupon_num + getString(R.string.pieces) + getString(R.string.available_vouchers));
        couponValueText.setText(getString(R.string.coupon_deduction) + amountBean.data.coupon_value + getString(R.string.yuan));
        couponId = amountBean.data.coupon_id;
        if (couponId != 0) {
            payPriceText.setText(amountBean.data.discount_price);
            discountPrice = Double.parseDouble(amountBean.data.discount_price);
            Double.parseDouble(amountBean.data.discount_price);
            Double.parseDouble(amountBean.data.price);
            couponValue = Double.parseDouble(amountBean.data.coupon_value);
        } else {
            payPriceText.setText(amountBean.data.price);
            discountPrice = Double.parseDouble(amountBean.data.price);
            couponValue = 0;
        }
        // The coupon listeners are rebuilt on every response so they see the latest coupon_num. A
        // count of "0" shows a toast; any other count opens the coupon list with request code 1.
        couponValueText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (amountBean.data.coupon_num.equals("0"))
                    ToastUtil.showShortToast(WaitAnswerActivity.this, getString(R.string.no_coupons_available));
                else {
                    Intent intent = (Intent) Router.navigate(WaitAnswerActivity.this, "activity://app.MyCouponAty");
                    intent.putExtra("orderId", orderId);
                    startActivityForResult(intent, 1);
                }
            }
        });
        couponNumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (amountBean.data.coupon_num.equals("0"))
                    ToastUtil.showShortToast(WaitAnswerActivity.this, getString(R.string.no_coupons_available));
                else {
                    Intent intent = (Intent) Router.navigate(WaitAnswerActivity.this, "activity://app.MyCouponAty");
                    intent.putExtra("orderId", orderId);
                    startActivityForResult(intent, 1);
                }
            }
        });
        // The pay layout is revealed only the first time a fare arrives, and never for state 4.
        if (orderState != 4 && payShown) {
            payShown = false;
            payLayout.setVisibility(View.VISIBLE);
            payLayout.setAnimation(AnimUtils.showAnimation());
            waitTipText.setVisibility(View.GONE);
            recycler.setVisibility(View.GONE);
            shareText.setVisibility(View.GONE);
        }

    }

    LoadingDialog loadingDialog;

    int errorCount = 0;

    /**
     * Counts an error and closes the loading dialog only while wxPayWaiting is true. It then
     * clears the flag until the next payment result sets it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvent(EventError errorEvent) {
        if (wxPayWaiting) {
            errorCount++;
            wxPayWaiting = false;
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }

    /**
     * A network change restarts the current heartbeat so the status is fetched again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void netWorkChangeListener(NetWorkChangeBean netWorkChangeBean) {
        refreshStatus();
    }

    private double couponValue = 0;

    /**
     * Request 1 returns a chosen coupon, and the fare is reloaded with it (0 if the extra is
     * missing). Request 2 with result code 1001 returns a destination.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            int id = data.getIntExtra("couponsId", 0);
            couponId = id;
            loadPaymentAmount(id);
        }
        if (requestCode == 2 && resultCode == 1001) {
            data.getStringExtra("city");
            final String cityCode = data.getStringExtra("cityCode");
            final String address = data.getStringExtra("address");
            // Coordinates are passed on as strings; a missing extra becomes "0.0".
            final String latitude = "" + data.getDoubleExtra("lat", 0);
            final String longitude = "" + data.getDoubleExtra("lng", 0);
            final String adCode = data.getStringExtra("adCode");
            // endLatLng and the prompt text change only after the server confirms, in onComplete.
            DestinationPresenter presenter = new DestinationPresenter(new CompleteCallback() {
                @Override
                public void onComplete() {
                    endLatLng = new LatLng(
                            Double.parseDouble(latitude),
                            Double.parseDouble(longitude)
                    );
                    selectEndText.setText(address + "\n点击修改目的地");
                }
            });
            // With no destination longitude yet a new destination is set; otherwise the existing
            // end point is changed.
            if (endLatLng.longitude == 0) {
                presenter.setDestination(latitude, longitude, address, cityCode, adCode, orderId + "");
            } else {
                presenter.changeEndPoint(orderId, longitude, latitude, address);
            }
        }
    }

    int couponId = 0;
    /**
     * Starts non-zero so that a tap on pay before the fare has loaded opens the popup instead of
     * paying directly.
     */
    double discountPrice = 0.1d;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs once the main queue is idle and returns false so it is removed after one run. The
        // layout listener it adds then reapplies the status bar background on every later layout
        // change.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                StatusBarUtil.applyStatusBarBackground(WaitAnswerActivity.this);
                getWindow().getDecorView().addOnLayoutChangeListener(
                        new View.OnLayoutChangeListener() {
                            @Override
                            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                StatusBarUtil.applyStatusBarBackground(WaitAnswerActivity.this);
                            }
                        });
                return false;
            }
        });
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waitanswer);
        // Holds a screen wake lock for as long as this activity exists; onDestroy releases it.
        keepScreenOn(this, true);
        // Registered before any request is sent, so no server event is missed.
        EventBus.getDefault().register(this);
        // CALL_PHONE is a runtime permission from API 23, so it is requested here only on those
        // versions.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                requestCallPermission();
            }
        }
        uid = (Integer) SpUtils.get(this, "uid", 0);
        token = (String) SpUtils.get(this, "token", "");
        Log.e("---", "uid:" + uid);
        Intent intent = getIntent();
        // Missing coordinates default to 0, and the code treats 0 as "no destination".
        startLatLng = new LatLng(intent.getDoubleExtra("startLat", 0f), intent.getDoubleExtra("startLon", 0f));
        endLatLng = new LatLng(intent.getDoubleExtra("endLat", 0f), intent.getDoubleExtra("endLon", 0f));
        orderId = intent.getIntExtra("order_id", 0);
        strokeStatus = intent.getIntExtra("stroke_status", 0);
        isPooling = intent.getIntExtra("is_pooling", 0);
        createTime = intent.getIntExtra("createtime", 0);
        intent.getStringExtra("endAddress");
        Log.e("order_id", orderId + "");
        orderState = intent.getIntExtra("state", 0);
        polylineOptions = new PolylineOptions();
        // The order matters: bindViews needs the intent fields, initMap must come before the state
        // branches draw on the map, and the heartbeats and route search must exist before
        // triggerHeartbeat and searchRoute run.
        bindViews();
        initMap();
        loadStartupData();
        startLocationThread();
        receivingHeartbeat = new ReceivingHeartbeat();
        locationHeartbeat = new LocationHeartbeat();
        mapView.onCreate(savedInstanceState);
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        bindListeners();
        String deviceId = ((String) SpUtils.get(this, "DeviceId", ""));
        if (orderState == 0) {
            showStartPoint(startLatLng);
        }
        // State 3 opens with the trip route, the fare and the pay layout, and stops location
        // polling.
        if (orderState == 3) {
            titleText.setText("行程结束");
            showStartPoint(startLatLng);
            searchRoute(0x2, 0, startLatLng, endLatLng);
            xiaofeiCard.setVisibility(View.GONE);
            keepLocating = false;
            cancelCard.setAnimation(AnimUtils.hideAnimation());
            cancelCard.setAnimation(null);
            cancelCard.setVisibility(View.GONE);
            shareText.setVisibility(View.GONE);
            cancelOrderText.setVisibility(View.GONE);
            loadPaymentAmount(0);
            loadExpressStatus();
            waitTipText.setVisibility(View.GONE);
            recycler.setVisibility(View.GONE);
            payLayout.setVisibility(View.VISIBLE);
        }
        if (orderState == 1) {
            showStartPoint(startLatLng);
            titleText.setText(R.string.waiting_driver);
            loadExpressStatus();
            refreshHandler.post(new WaitTimeoutTask());
        }
        if (orderState == 2) {
            showStartPoint(startLatLng);
            searchRoute(0x2, 0, startLatLng, endLatLng);
            cancelOrderText.setVisibility(View.GONE);
            titleText.setText(R.string.the_trip);
            cancelCard.setVisibility(View.GONE);
            xiaofeiCard.setVisibility(View.GONE);
            loadExpressStatus();
        }
        // State 4 opens as a paid trip, with the fare loaded and the rating panel shown.
        if (orderState == 4) {
            showStartPoint(startLatLng);
            searchRoute(0x2, 0, startLatLng, endLatLng);
            keepLocating = false;
            titleText.setText(R.string.end_the_trip);
            shareText.setVisibility(View.GONE);
            cancelOrderText.setVisibility(View.GONE);
            cancelCard.setVisibility(View.GONE);
            xiaofeiCard.setVisibility(View.GONE);
            sweetLayout.setVisibility(View.VISIBLE);
            loadPaymentAmount(0);
            loadExpressStatus();
            waitTipText.setVisibility(View.GONE);
            recycler.setVisibility(View.GONE);
            showSweetLayout();
            payStatus = "1";
        }
        // States 6 and 7 open as paid, with the evaluation entry and back button and no pay button
        // or coupons.
        if (orderState == 6 || orderState == 7) {
            showStartPoint(startLatLng);
            searchRoute(0x2, 0, startLatLng, endLatLng);
            titleText.setText(R.string.end_the_trip);
            cancelOrderText.setVisibility(View.GONE);
            cancelCard.setVisibility(View.GONE);
            xiaofeiCard.setVisibility(View.GONE);
            loadPaymentAmount(0);
            loadExpressStatus();
            waitTipText.setVisibility(View.GONE);
            recycler.setVisibility(View.GONE);
            backLayout.setVisibility(View.VISIBLE);
            payButton.setVisibility(View.GONE);
            yhqLayout.setVisibility(View.GONE);
            pinjiaText.setVisibility(View.VISIBLE);
            payStatus = "1";
        }
        // Starts the receiving heartbeat for state 0 and the location heartbeat for any other
        // state, one second from now.
        triggerHeartbeat();
    }

    /**
     * Clears every loop flag before emptying and nulling the handlers, so runnables already
     * running do not repost. Nulling locationThread and keepLocating ends the poll loop after its
     * current pass.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        timerActive = false;
        receivingActive = false;
        locationActive = false;
        waitingFlag = 1;
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
            timerHandler = null;
        }

        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
            refreshHandler = null;
        }

        if (heartbeatHandler != null) {
            heartbeatHandler.removeCallbacksAndMessages(null);
            heartbeatHandler = null;
        }

        markersNeedClear = false;
        if (idleThread != null) {
            idleThread = null;
        }
        // Publishes "1" through RedisPublisher as the screen closes.
        RedisPublisher.getInstance().publish("1");
        EventBus.getDefault().unregister(this);
        keepLocating = false;
        locationThread = null;
        // The Redis connection is closed on a new thread so that the socket close does not run on
        // the main thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                if (redisClient != null) {
                    try {
                        redisClient.close();
                    } catch (Exception e) {

                    }
                    redisClient = null;
                }
            }
        }.start();


        // Releases the wake lock taken in onCreate.
        keepScreenOn(this, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * true acquires a bright-screen wake lock with no timeout and keeps it in wakeLock. false
     * releases it once and clears the field, so a second release call does nothing.
     */
    @SuppressLint("InvalidWakeLockTag")
    public void keepScreenOn(Context context, boolean keepScreenOn) {
        if (keepScreenOn) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(
                    PowerManager.ON_AFTER_RELEASE
                            | PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
                    "==KeepScreenOn=="
            );
            wakeLock.acquire();//获得唤醒锁
        } else {
            if (wakeLock != null) {
                wakeLock.release();
                wakeLock = null;
            }
        }
    }

    /**
     * Cleared in finishTrip, in onDestroy and for states 3 and 4. After that LocationPollThread
     * finishes its current pass and does not resubmit itself.
     */
    boolean keepLocating = true;
    /**
     * Shared by every poll pass. It is opened lazily on the poll thread, and closed and nulled
     * after an error or in onDestroy so the next pass reconnects.
     */
    private redis.clients.jedis.Jedis redisClient;
    private LocationPollThread locationThread;

    class IdleThread extends Thread {

    }

    /**
     * One instance runs again and again on the single-thread executor. Each pass reads the whole
     * location list for strokeId, updates the distance and duration views through jedisHandler,
     * draws the newest segment on the UI thread, then sleeps 3 seconds and queues itself again.
     */
    class LocationPollThread extends Thread {

        private String password;
        private String host = "";
        private int port;
        List<LatLng> points = new ArrayList<>();
        /**
         * Each flag marks a drawing step that happens once: the first segment, the first
         * single-point marker and the full blue trace.
         */
        private boolean firstRoute = true;
        private boolean firstSinglePoint = true;
        private boolean firstPolyline = true;

        /**
         * The newest point of the previous pass, kept so a new pass redraws only when the latest
         * position has moved.
         */
        private LatLng lastPoint;

        public LocationPollThread(
                String password,
                String host,
                int port
        ) {
            this.password = password;
            this.host = host;
            this.port = port;
        }

        @Override
        public void run() {
            super.run();
            // Locks on the activity class, so no two passes ever touch redisClient or points at
            // the same time.
            synchronized (WaitAnswerActivity.class) {
                // Remembers the previous pass's last point only when it had at least two points.
                if (points.size() >= 2) {
                    lastPoint = points.get(points.size() - 1);
                }
                points.clear();
                try {
                    // Connects on first use or after an error, authenticates, and selects Redis
                    // database 3.
                    if (redisClient == null) {
                        redisClient = new redis.clients.jedis.Jedis(
                                this.host,
                                this.port
                        );
                        redisClient.auth(password);
                        redisClient.select(3);
                    }
                    if (strokeId != -1) {

                        // lrange from 0 to -1 reads the whole list stored under the configured
                        // prefix plus "stroke_location_" and the stroke id.
                        List<String> redisPointsString = redisClient.lrange(ServiceConfig.redisPrefix + "stroke_location_" + strokeId, 0L, -1L);

                        // List.toString joins the entries inside brackets, separated by commas,
                        // which JsonUtils.parseList then reads as a JSON array of JedisBean.
                        String s = redisPointsString.toString();
                        if (s == null || s.isEmpty()) {
                            return;
                        }
                        Log.e("---", s);
                        Type lineType = new TypeToken<List<JedisBean>>() {
                        }.getType();
                        final List<?> redisPoints = JsonUtils.parseList(s, lineType);

                        // Null entries are skipped when building points, but the message to
                        // jedisHandler carries the last parsed entry, even if it is null.
                        if (redisPointsString != null && redisPointsString.size() > 0) {
                            for (int i = 0; i < redisPoints.size(); i++) {
                                if (redisPoints.get(i) != null) {
                                    points.add(
                                            new LatLng(
                                                    ((JedisBean) redisPoints.get(i)).lat,
                                                    ((JedisBean) redisPoints.get(i)).lon
                                            )
                                    );
                                }
                            }
                            Message msg = Message.obtain();
                            msg.what = 1;
                            msg.obj = redisPoints.get(redisPoints.size() - 1);
                            jedisHandler.sendMessage(msg);
                            // Drawing happens on the UI thread because the map may only be touched
                            // there. It reads the points list filled by this pass.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                            // Once the title shows the end-of-trip text, no more segments are
                            // drawn.
                            if (!titleText.getText().toString().equals(getString(R.string.end_the_trip))) {
                                if (points.size() >= 2) {
                                    if (firstRoute) {
                                        drawFromLastPoints();
                                        firstRoute = false;
                                    } else {
                                        // After the first segment, a new one is drawn only when
                                        // the newest latitude differs from the previous pass's
                                        // last point.
                                        if (lastPoint.latitude != points.get(points.size() - 1).latitude) {
                                            drawFromLastPoints();
                                        }
                                    }
                                } else {
                                    // A single point is drawn once as a zero-length segment by
                                    // repeating it, because drawRouteLine needs two points.
                                    if (points.size() == 1) {
                                        if (firstSinglePoint) {
                                            double[] values = new double[]
                                                    {
                                                            points.get(0).longitude,
                                                            points.get(0).latitude,
                                                            points.get(0).longitude,
                                                            points.get(0).latitude
                                                    };
                                            drawRouteLine(values);
                                            firstSinglePoint = false;
                                        }
                                    }
                                }
                            }

                            // The full trace from the first successful read is drawn once in blue;
                            // later passes only add segments.
                            if (firstPolyline) {
                                drawPolyline(points);
                                firstPolyline = false;
                            }
                                }
                            });
                        }
                    }
                    // poll again after a pause while the trip is being tracked
                    if (keepLocating && locationThread != null) {
                        // Sleeps on the executor thread, then queues the same runnable again; it
                        // stops if onDestroy nulled the thread.
                        SystemClock.sleep(3000);
                        if (executor == null) {
                            return;
                        }
                        if (locationThread == null) {
                            return;
                        }
                        executor.execute(locationThread);
                    }
                } catch (Exception e) {
                    // On any error the client is closed and nulled, and the pass is retried after
                    // 3 seconds while keepLocating is still set.
                    if (keepLocating) {
                        if (redisClient != null) {
                            try {
                                redisClient.close();
                            } catch (Exception e1) {

                            }
                            redisClient = null;
                        }
                        if (locationThread != null) {
                            SystemClock.sleep(3000);
                            if (executor == null) {
                                return;
                            }
                            if (locationThread == null) {
                                return;
                            }
                            executor.execute(locationThread);
                        }
                    }
                }
            }
        }

        /**
         * Draws from routeTarget, or from the second-to-last point before any segment exists, to
         * the newest point, so the car continues from where its last animation ended.
         */
        private void drawFromLastPoints() {
            LatLng start = routeTarget == null ? points.get(points.size() - 2) : routeTarget;
            LatLng end = points.get(points.size() - 1);
            double[] values = new double[]
                    {
                            start.longitude,
                            start.latitude,
                            end.longitude,
                            end.latitude
                    };
            drawRouteLine(values);
        }

        /**
         * Adds the points to the shared polylineOptions, so the options object keeps every point
         * added to it.
         */
        private void drawPolyline(List<LatLng> subList) {
            if (subList.size() > 0) {
                aMap.addPolyline(polylineOptions
                        .setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.grasp_trace_line1))
                        .width(30).addAll(subList).width(30).color(Color.BLUE));
            }
        }
    }

    /**
     * Passes nearby-search results to nearCarPresenter, which draws the nearby cars on the map.
     */
    @Override
    public void onNearbyInfoSearched(NearbySearchResult nearbySearchResult, int resultCode) {
        nearCarPresenter.onNearbySearchResult(nearbySearchResult, resultCode);
    }

    @Override
    public void onNearbyInfoUploaded(int i) {

    }
}
