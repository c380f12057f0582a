/*
 * Shows a driver's ongoing trip: one booked passenger's profile, fares and route, that passenger's
 * origin and destination on an AMap map with a driving route, and action buttons whose text,
 * colour and enabled state follow the passenger's stroke status. initData looks up the views, then
 * clearFirstResume prepares the map, route search, presenter services and a broadcast receiver and
 * asks the presenter to load the trip. bindStrokeData stores the order list, starts the location
 * service once and shows the first entry through showOrderDetail, which places markers, starts the
 * route search and calls updateButtonsByStatus. The shared orders list backs the horizontal
 * passenger adapter, and both the receiver and removeOrder edit it in place before showing its
 * first entry again. The invite and navigation button texts also act as state: onClick compares
 * them to decide which presenter call or navigation target to use.
 */
package cn.seldenor.yueyun.ridesharing.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.adapter.RoutePassengerListAdapter;
import cn.seldenor.yueyun.ridesharing.presenter.DriverRouteDetailedPresenter;
import cn.seldenor.yueyun.ridesharing.bean.DriverRouteDetailedBean;
import cn.seldenor.yueyun.ridesharing.bean.MeethimBean;
import cn.seldenor.yueyun.ridesharing.service.LocationService;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.tencent.imsdk.TIMConversationType;

import java.util.ArrayList;
import java.util.List;

import ezcx.seldenor.thirdlibrary.router.Router;
import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.config.ServiceConfig;
import vellanix.ezcx.net.apublic.network.CircleTransformation;
import vellanix.ezcx.net.apublic.ui.ComplainAty;
import vellanix.ezcx.net.apublic.utils.DateUtils2;
import vellanix.ezcx.net.apublic.utils.DensityUtil;
import vellanix.ezcx.net.apublic.utils.DistanceFormatter;
import vellanix.ezcx.net.apublic.utils.SpannableUtil;
import vellanix.ezcx.net.apublic.utils.TtsController;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.HeadLayout;
import vellanix.ezcx.net.apublic.widget.BaseDialog;
import vellanix.ezcx.net.apublic.widget.DriveRouteOverlay;

/**
 * Description:司机路线详情
 */
public class DriverRouteDatailedAty extends BaseActivity<DriverRouteDatailedAty, DriverRouteDetailedPresenter> implements AMap.OnMapClickListener, AMap.OnMarkerClickListener, RouteSearch.OnRouteSearchListener, View.OnClickListener {

    /**
     * All view references below are assigned in initData, and onCreate calls mapView.onCreate
     * straight after super.onCreate, so the base class's onCreate has to run initData first or
     * mapView is still null there.
     */
    MapView mapView;
    ImageView avatarView;
    TextView nameView;
    ImageView genderView;
    TextView creditView;
    TextView ageView;
    ImageView telView;
    ImageView chatView;
    TextView priceView;
    TextView thankFeeView;
    TextView releaseTimeView;
    TextView similarView;
    TextView startView;
    TextView originDistanceView;
    TextView endView;
    TextView destinationDistanceView;
    TextView routeRemarkView;
    ImageView markedStatusView;
    TextView markedStatusTwoView;
    TextView inviteView;
    HeadLayout headLayout;
    LinearLayout strokeFunctionLayout;//功能布局
    TextView navigationText;//导航
    TextView complainText;//申诉
    TextView cancelText;//取消订单

    /**
     * Taken from mapView once in clearFirstResume and cleared of every overlay in
     * onDriveRouteSearched; all marker code draws on it.
     */
    private AMap aMap;
    private RouteSearch routeSearch;
    /**
     * Set by showOrderDetail from the passenger being shown and read by addEndpointMarkers and
     * searchRoute, so they must be assigned before either call.
     */
    private LatLonPoint startPoint;
    private LatLonPoint endPoint;
    /**
     * Plain copies of the shown passenger's coordinates, kept for navigation in onClick and for
     * replanning in onActivityResult.
     */
    double originLat;
    double originLon;
    double destinationLat;
    double destinationLon;

    LinearLayout passengerListLayout;//乘客列表布局
    RecyclerView passengerRecycler;
    private RoutePassengerListAdapter passengerAdapter;

    /**
     * Replaced by bindStrokeData with the loaded list; while emptySeats is above zero, an empty
     * OrdersBean is added at the end, so every size check in the receiver and in removeOrder
     * counts that extra entry.
     */
    List<DriverRouteDetailedBean.DataBean.OrdersBean> orders = new ArrayList<>();
    /**
     * Written only by saveCurrentLocation and used as the navigation start point; both stay 0
     * until the first location arrives.
     */
    double currentLat;
    double currentLng;
    /**
     * Created in onCreate and released in onDestroy; updateButtonsByStatus calls it without a null
     * check.
     */
    protected TtsController voicePlayer;//语音播报
    private LatLng locationLatLng;
    /**
     * Created on the first moveLocationMarker call and set back to null whenever the map is
     * cleared, so the next update adds a new marker.
     */
    private Marker locationMarker;
    DynamicReceiver   receiver;  //广播接受者

    /**
     * Both belong to the passenger shown now and are 0 until showOrderDetail first runs; the click
     * handlers and the receiver's fallback branch use them.
     */
    int userId = 0;
    int orderId = 0;

    int strokeStatus = 0;//订单状态
    /**
     * Picks the remark popup text; it starts at 1 and becomes 5 once a status of 130 or more has
     * been shown, and no shown code sets it back.
     */
    int remarkType = 1;//订单备注

    /**
     * Seat count read from the driver stroke in bindStrokeData and increased by one for each
     * removed order; its sign chooses the branch in removeOrder and in the receiver.
     */
    int emptySeats;
    int strokeId;
    String poolingText;
    String mobile = "";
    private String  axbMobile;
    /**
     * Makes sure LocationService is started once by bindStrokeData and stopped once in onDestroy,
     * however many times data is bound.
     */
    boolean serviceStopped = true;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_ride_passenger_route;
    }


    @Override
    protected void clearFirstResume() {
        // aMap can only be taken here because mapView is assigned in initData; the route search
        // listener is set before any searchRoute call, since results come back only through
        // onDriveRouteSearched.
        super.clearFirstResume();

        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // A negative bottom margin pushes the map logo below the visible edge.
        aMap.getUiSettings().setLogoBottomMargin(-50);//隐藏logo

        //路线规划初始化
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);

        //初始化导航信息
        presenter.initNavi();
        presenter.startLocation();
        presenter.initTrace();
        presenter.updatePrivacy();


        // The trip id comes from the launching intent; it is 0 when the extra is missing and is
        // still passed to the presenter.
        strokeId = getIntent().getIntExtra("driver_store_id", 0);
        presenter.loadDriverRoute(strokeId);

        //动态广播获取
        IntentFilter filter = new IntentFilter();
        // DynamicReceiver handles the first action by its event_type extra and treats every other
        // action, here only DriverCancelorder, as removal of the order currently shown.
        filter.addAction("cn.seldenor.sanqincustom.PASSENGER_GET_ON");
        filter.addAction("DriverCancelorder");
        receiver = new DynamicReceiver();
        registerReceiver(receiver, filter);
    }

    @Override
    protected DriverRouteDetailedPresenter createPresenter() {
        return new DriverRouteDetailedPresenter();
    }

    @Override
    protected void initData() {
        super.initData();

        mapView = (MapView) findViewById(R.id.map);
        avatarView = (ImageView) findViewById(R.id.iv_avatar);//头像
        nameView = (TextView) findViewById(R.id.tv_name);//昵称
        genderView = (ImageView) findViewById(R.id.iv_gender);//性别
        creditView = (TextView) findViewById(R.id.tv_credit);//分数
        ageView = (TextView) findViewById(R.id.tv_age);//年龄
        telView = (ImageView) findViewById(R.id.iv_tel);//电话
        chatView = (ImageView) findViewById(R.id.iv_chat);//聊天
        priceView = (TextView) findViewById(R.id.tv_price);//预算费用
        thankFeeView = (TextView) findViewById(R.id.tv_thank_fee);//感谢费
        releaseTimeView = (TextView) findViewById(R.id.tv_release_time);//发布时间
        similarView = (TextView) findViewById(R.id.tv_route_similar);//乘客信息
        startView = (TextView) findViewById(R.id.tv_start);//起点
        originDistanceView = (TextView) findViewById(R.id.tv_origin_district_and_distance);//起点信息
        endView = (TextView) findViewById(R.id.tv_end);//终点
        destinationDistanceView = (TextView) findViewById(R.id.tv_destination_district_and_distance);//终点信息
        routeRemarkView = (TextView) findViewById(R.id.route_remark);//备注信息
        markedStatusView = (ImageView) findViewById(R.id.marked_status_remark);//已抢单
        // The first remark icon is shown and opens the remark popup, while the second remark label
        // stays hidden on this screen.
        markedStatusView.setVisibility(View.VISIBLE);
        markedStatusTwoView = (TextView) findViewById(R.id.marked_status_remark2);//邀请
        markedStatusTwoView.setVisibility(View.GONE);
        telView.setOnClickListener(this);
        // The chat button is hidden when instant messaging is off in ServiceConfig; its click
        // listener is still attached.
        if (!ServiceConfig.timEnabled) {
            chatView.setVisibility(View.GONE);
        }
        chatView.setOnClickListener(this);
        inviteView = (TextView) findViewById(R.id.tv_invite);//乘客信息中的邀请
        routeRemarkView.setVisibility(View.GONE);//隐藏备注模块
        strokeFunctionLayout = (LinearLayout) findViewById(R.id.stroke_function);//功能布局
        strokeFunctionLayout.setVisibility(View.VISIBLE);//显示功能布局
        navigationText = (TextView) findViewById(R.id.tv_navigation);//导航
        complainText = (TextView) findViewById(R.id.tv_complain);//申诉
        cancelText = (TextView) findViewById(R.id.tv_cancel);//取消订单

        markedStatusView.setOnClickListener(this);
        navigationText.setOnClickListener(this);
        complainText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        inviteView.setOnClickListener(this);
        avatarView.setOnClickListener(this);

        passengerListLayout = (LinearLayout) findViewById(R.id.passenger_list);//乘客列表
        passengerListLayout.setVisibility(View.VISIBLE);//显示乘客列表
        passengerRecycler = (RecyclerView) findViewById(R.id.rv_passenger);//乘客列表显示

        headLayout = (HeadLayout) findViewById(R.id.hl_head);
        headLayout.setTitle("接乘客");
        headLayout.getRightTextView().setVisibility(View.VISIBLE);
        headLayout.getRightTextView().setText("订单详情");
        // Opens the order detail screen with request code 1; onActivityResult reads the returned
        // "mstrokeListBean" extra and binds it again when the result is RESULT_OK.
        headLayout.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DriverRouteDatailedAty.this, DriverOrderDeailedAty.class);
                intent.putExtra("driver_store_id", strokeId);//路线详情ID
                startActivityForResult(intent, 1);
            }
        });
    }


    public AMap getAMap() {
        return this.aMap;
    }

    /**
     * 保存当前定位的经纬度
     */
    public void saveCurrentLocation(double latitude, double longitude, String currentCityName, String currentDistrict, String citycode, String currentAddress) {
        // Only the coordinates are kept, as the start point for navigation; the city, district,
        // code and address arguments are not stored.
        currentLat = latitude;
        currentLng = longitude;
        LatLng location = new LatLng(currentLat, currentLng);
    }


    /**
     * 拖动底部布局(状态改变)
     */
    public void onSlide(float slideOffset, int newState) {
    }

    /**
     * 开始搜索路径规划方案
     **/
    public void searchRoute(int busMode, int mode) {
        // A missing start point stops the search with a toast; the loading indicator shown next is
        // hidden in onDriveRouteSearched.
        if (startPoint == null) {
            ToastUtil.showShortToast(this, "起点未设置");
            return;
        }
        if (endPoint == null) {
            ToastUtil.showShortToast(this, "终点未设置");
        }
        showDefaultLoading();
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                startPoint, endPoint);
        // 2 为驾车模式
        if (busMode == 2) {
            // mode is passed as the drive strategy and showOrderDetail always passes 0; with no
            // waypoints or avoid areas the query covers only the passenger's origin to
            // destination, not the driver's position.
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode,
                    null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        }
    }

    /**
     * 显示订单详情
     *
     * @param getItem 订单详情信息
     */
    public void showOrderDetail(DriverRouteDetailedBean.DataBean.OrdersBean getItem, int type) {
        // type 1 is used after a status change or removal, when the adapter must already exist;
        // bindStrokeData passes 0 before it creates the adapter.
        if (type == 1) {
            //当乘客订单状态发生变化时
            passengerAdapter.notifyDataSetChanged();
        }
        originLat = getItem.getOrigin_lat();
        originLon = getItem.getOrigin_lon();
        destinationLat = getItem.getDestination_lat();
        destinationLon = getItem.getDestination_lon();
        // Both points must be set before addEndpointMarkers and searchRoute, which read them; each
        // call replaces them with the newly shown passenger's trip.
        startPoint = new LatLonPoint(getItem.getOrigin_lat(), getItem.getOrigin_lon());
        endPoint = new LatLonPoint(getItem.getDestination_lat(), getItem.getDestination_lon());
        LatLng latlng = new LatLng(getItem.getOrigin_lat(), getItem.getOrigin_lon());
        mobile = getItem.getMobile();
        axbMobile = getItem.getAxb_mobile();
        // These markers are wiped by aMap.clear() once the route result arrives, and the route
        // overlay then adds its own start and end markers.
        addEndpointMarkers();
        searchRoute(2, 0);
        /* 填充view控件 */
        userId = getItem.getUser_id();
        orderId = getItem.getOrder_id();
        // The avatar is drawn as a circle and the memory cache is skipped, so each call loads the
        // image again instead of reusing an in-memory copy.
        DrawableRequestBuilder request = Glide.with(this).load(getItem.getAvatar());
        request.transform(new BitmapTransformation[]{new CircleTransformation(this)});
        request.skipMemoryCache(true);
        request.into(avatarView);
        nameView.setText(getItem.getNickname());
        // Only gender 1 shows the male icon; every other value, 0 included, shows the female icon.
        genderView.setImageResource(getItem.getGender() == 1 ? R.mipmap.male_sex : R.mipmap.girl_sex);
        creditView.setText(getString(R.string.credit_value) + getItem.getCredit() + getString(R.string.score));
        ageView.setVisibility(View.VISIBLE);//显示年龄数
        ageView.setText(getItem.getDecade() + getString(R.string.after));
        priceView.setText(getItem.getPrice() + getString(R.string.rmb_yuan));
        thankFeeView.setText(getString(R.string.tip) + "  " + getItem.getThank_fee() + getString(R.string.rmb_yuan));
        getItem.getStart_time();
        releaseTimeView.setText(DateUtils2.formatTime(getItem.getStart_time()));
        // Only values 0 and 1 set the pooling text; any other value leaves the text from the
        // previous call.
        if (getItem.getIs_pooling() == 0) {
            poolingText = getString(R.string.not_car_pooling);
        } else if (getItem.getIs_pooling() == 1) {
            poolingText = getString(R.string.car_pooling);
        }
        // The line reads seat count, person unit, pooling text and then the similarity label with
        // its value; the same label plus value is passed again so SpannableUtil can colour that
        // tail blue.
        String similarity = getItem.getSeat_num() + getString(R.string.person) + "  " + poolingText + "   " + getString(R.string.the_way_similar) + getItem.getSimilarity();
        String titleSpannableString = getString(R.string.the_way_similar) + getItem.getSimilarity();
        // 设置蓝色字体
        similarView.setText(SpannableUtil.applySpans(this, 1, R.color.btn_blue_pressed, similarity, new String[]{titleSpannableString}));
        startView.setText(getItem.getOrigin_city() + "·" + getItem.getOrigin());
        // The origin distance is divided by 1000 with a scale of 1 and followed by "km"; if the
        // value is in metres, 2500 would read 2.5km.
        originDistanceView.setText(getItem.getOrigin_district() + "  " + DistanceFormatter.divide(getItem.getOrigin_distance(), 1000.00, 1) + "km");
        endView.setText(getItem.getDestination_city() + "·" + getItem.getDestination());
        destinationDistanceView.setText(getItem.getDestination_district() + "  " + DistanceFormatter.divide(getItem.getDestination_distance(), 1000.00, 1) + "km");
        // The status is kept in a field and the buttons follow it; the onClick branches later read
        // the resulting button texts.
        strokeStatus = getItem.getStroke_status();
        getItem.getIs_service();
        //根据乘客状态判断按钮是否灰色不可用
        updateButtonsByStatus(strokeStatus);

    }

    /**
     * 绑定路线详情数据
     *
     * @param fData 路线详情实体类
     */
    public void bindStrokeData(DriverRouteDetailedBean.DataBean fData) {

        // Starts LocationService once per screen with the stroke id as a string extra; later
        // binds, such as the one after the order detail screen returns, skip it.
        if (serviceStopped) {
            int strokeId = fData.getDriver_stroke().getStroke_id();
            Intent intent = new Intent(DriverRouteDatailedAty.this, LocationService.class);
            intent.putExtra("stroke_id", "" + strokeId);
            startService(intent);
            serviceStopped = false;
        }
        orders = fData.getOrders();
        emptySeats = fData.getDriver_stroke().getSeat_num();
        // A null order list closes the screen without showing anything.
        if (orders == null) {
            finish();
            return;
        } else if (emptySeats > 0) {
            //当剩余座位大于0时，添加布局
            DriverRouteDetailedBean.DataBean.OrdersBean mo = new DriverRouteDetailedBean.DataBean.OrdersBean();
            // The added empty entry stands for the free seats at the end of the list, so index 0
            // stays the first booked passenger.
            orders.add(mo);
        }
        strokeId = fData.getDriver_stroke().getStroke_id();
        //展示路线第一个乘客
        showOrderDetail(fData.getOrders().get(0), 0);


        // The adapter and its horizontal layout manager are created on the first bind only; later
        // binds only notify the existing adapter.
        if (passengerAdapter == null) {
            layoutManager = new LinearLayoutManager(this);
            passengerRecycler.setLayoutManager(layoutManager);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            passengerAdapter = new RoutePassengerListAdapter(this, orders, strokeId);
            passengerRecycler.setAdapter(passengerAdapter);

        } else {
            passengerAdapter.notifyDataSetChanged();
        }

    }

    private LinearLayoutManager layoutManager;

    /**
     * 更新定单状态
     */
    public void updateOrderStatus(MeethimBean.DataBean.OrderBean body, int type) {
        // Every order with a matching id gets the new status, and the buttons follow that status
        // even if the matched order is not the one shown; type 3 also opens NotEvaluateAty with
        // the updated bean.
        for (int i = 0; i < orders.size(); i++) {
            if (body.getOrder_id() == orders.get(i).getOrder_id()) {
                DriverRouteDetailedBean.DataBean.OrdersBean data = orders.get(i);
                data.setStroke_status(body.getStroke_status());

                updateButtonsByStatus(data.getStroke_status());
                passengerAdapter.notifyDataSetChanged();
                if (type == 3) {
                    Intent intent = new Intent(getBaseContext(), NotEvaluateAty.class);
                    intent.putExtra("ordersBean", data);
                    startActivity(intent);
                }
            }

        }
    }

    /**
     * 移动实际定位的小车位置
     */
    public void moveLocationMarker(LatLng latLng) {
        // The marker is created on the first call and moved afterwards, and the camera follows
        // every update; after onDriveRouteSearched clears the map the field is null, so a new
        // marker is added.
        this.locationLatLng = latLng;
        if (locationMarker == null) {
            MarkerOptions options = new MarkerOptions();
            options.position(locationLatLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_marker2))
                    .title("");
            locationMarker = aMap.addMarker(options);
        } else {
            locationMarker.setPosition(locationLatLng);
        }
        aMap.animateCamera(CameraUpdateFactory.newLatLng(locationLatLng));


    }

    /**
     * Each LatLonPoint from the search API is converted to the map's LatLng type before being
     * placed; both points must be non-null here.
     */
    private void addEndpointMarkers() {
        aMap.addMarker(new MarkerOptions()
                .position(map.util.convert.LatLngConverter.convertToLatLng(startPoint))
                .icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.route_staring_point)));
        aMap.addMarker(new MarkerOptions()
                .position(map.util.convert.LatLngConverter.convertToLatLng(endPoint))
                .icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.route_end_point)));
    }

    /**
     * A non-null value means the popup has been built and not dismissed yet, so the next tap hides
     * it instead of building another.
     */
    private BaseDialog remarkPopup; //备注弹窗

    /**
     * The text is chosen only when the popup is built, from the type passed then; the field is
     * reset to null only in the dismiss listener, so a new popup, with the current type, is built
     * only after a dismiss.
     */
    private void showRemarkPopup(int type) {
        if (remarkPopup == null) {
            remarkPopup = new BaseDialog(this)
                    .setContentLayout(R.layout.pop_remark)
                    .setAnchorView(markedStatusView)
                    .setBackgroundAlpha(1f)
                    .setPopupHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setGravity(Gravity.TOP)
                    .build();
            TextView remarkText = (TextView) remarkPopup.getContentView().findViewById(R.id.remark);
            if (type == 1) {
                remarkText.setText(getString(R.string.wait_passenger_arrive));
            } else if (type == 2) {
                remarkText.setText(getString(R.string.remind_passenger_pay));
            } else if (type == 3) {
                remarkText.setText(getString(R.string.open_stroke));
            } else if (type == 4) {
                remarkText.setText(getString(R.string.passenger_money_arrive));
            } else if (type == 5) {
                remarkText.setText(getString(R.string.passenger_arrive_and_get_off));
            }
            // The y offset lifts the popup above the anchor and overlaps it by 20dp: with an
            // anchor 60px high, a popup 200px high and 20dp equal to 40px, the offset is -(60 +
            // 200 - 40) = -220.
            int[] locaion = remarkPopup.measure();
            remarkPopup.showAtOffset(0, -(markedStatusView.getHeight() + locaion[1] - DensityUtil.dpToPx(DriverRouteDatailedAty.this, 20.0F)));
            remarkPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    remarkPopup.dismiss();
                    remarkPopup = null;
                }
            });
        } else {
            remarkPopup.hide();
        }
    }

    //判断订单状态，
    Drawable cancelIcon;
    Drawable navigationIcon;//取消订单标签 导航标签

    /**
     * Five status bands: 90 or below lets the driver report arrival, 100 waits for payment with
     * invite disabled, 105 means the passenger is aboard, 106 to 129 lets the driver report
     * arrival at the destination, and 130 or above turns off invite, cancel and navigation. Values
     * from 91 to 99 and from 101 to 104 match no band and leave the buttons as they were. Every
     * band except the last stops the voice queue first, so only the newest prompt is spoken.
     */
    private void updateButtonsByStatus(int strokeStatus) {
        if (strokeStatus <= 90) {
            voicePlayer.stop();
            voicePlayer.enqueue(ServiceConfig.confirmPickupMessage);
            //到达点击状态
            inviteView.setText(getString(R.string.driver_arrive2));
            inviteView.setBackgroundResource(R.drawable.bg_rectangle_a4);
            inviteView.setEnabled(true);

            cancelIcon = getResources().getDrawable(R.mipmap.icon_xc_cancel_ysuj);
            cancelText.setTextColor(getResources().getColor(R.color.gray_666));
            cancelText.setCompoundDrawablesWithIntrinsicBounds(null, cancelIcon, null, null);
            cancelText.setEnabled(true);

            // The join-passenger text makes onClick navigate to the passenger's origin.
            navigationText.setText(getString(R.string.navigation_join_passenger));
            navigationIcon = getResources().getDrawable(R.mipmap.icon_avigation);
            navigationText.setTextColor(getResources().getColor(R.color.gray_666));
            navigationText.setCompoundDrawablesWithIntrinsicBounds(null, navigationIcon, null, null);
            navigationText.setEnabled(true);
        }
        if (strokeStatus == 100) {
            voicePlayer.stop();
            voicePlayer.enqueue(ServiceConfig.payReminderMessage);
            //提醒乘客付款状态
            inviteView.setText(getString(R.string.passenger_confirm_and_pay));
            inviteView.setBackgroundResource(R.drawable.bg_rectangle_gray2);
            inviteView.setEnabled(false);

            cancelIcon = getResources().getDrawable(R.mipmap.icon_xc_cancel_ysuj);
            cancelText.setTextColor(getResources().getColor(R.color.gray_666));
            cancelText.setCompoundDrawablesWithIntrinsicBounds(null, cancelIcon, null, null);
            cancelText.setEnabled(true);

            navigationText.setText(getString(R.string.navigation_join_passenger));
            navigationIcon = getResources().getDrawable(R.mipmap.icon_avigation);
            navigationText.setTextColor(getResources().getColor(R.color.gray_666));
            navigationText.setCompoundDrawablesWithIntrinsicBounds(null, navigationIcon, null, null);
            navigationText.setEnabled(true);
        }
        if (strokeStatus == 105) {
            voicePlayer.stop();
            voicePlayer.enqueue(ServiceConfig.passengerBoardedMessage);
            //确认乘客到车并支付点击
            inviteView.setText(getString(R.string.passenger_confirm_and_pay));
            inviteView.setBackgroundResource(R.drawable.bg_rectangle_a4);
            inviteView.setEnabled(true);

            // From status 105 on, cancel is greyed out and disabled, and navigation switches to
            // the connect-passenger text, which makes onClick navigate to the destination.
            cancelIcon = getResources().getDrawable(R.mipmap.icon_xc_cancel);
            cancelText.setTextColor(getResources().getColor(R.color.gray_999));
            cancelText.setCompoundDrawablesWithIntrinsicBounds(null, cancelIcon, null, null);
            cancelText.setEnabled(false);

            navigationText.setText(getString(R.string.navigation_connect_passenger));
            navigationIcon = getResources().getDrawable(R.mipmap.icon_avigation);
            navigationText.setTextColor(getResources().getColor(R.color.gray_666));
            navigationText.setCompoundDrawablesWithIntrinsicBounds(null, navigationIcon, null, null);
            navigationText.setEnabled(true);
        }
        if (strokeStatus > 105 && strokeStatus < 130) {
            voicePlayer.stop();
            voicePlayer.enqueue(ServiceConfig.fareNoticeMessage);
            //到达乘客目的地点击状态
            inviteView.setText(getString(R.string.arrive_passenger_destination));
            inviteView.setBackgroundResource(R.drawable.bg_rectangle_a4);
            inviteView.setEnabled(true);

            cancelIcon = getResources().getDrawable(R.mipmap.icon_xc_cancel);
            cancelText.setTextColor(getResources().getColor(R.color.gray_999));
            cancelText.setCompoundDrawablesWithIntrinsicBounds(null, cancelIcon, null, null);
            cancelText.setEnabled(false);

            navigationText.setText(getString(R.string.navigation_connect_passenger));
            navigationIcon = getResources().getDrawable(R.mipmap.icon_avigation);
            navigationText.setTextColor(getResources().getColor(R.color.gray_666));
            navigationText.setCompoundDrawablesWithIntrinsicBounds(null, navigationIcon, null, null);
            navigationText.setEnabled(true);
        }
        // Nothing is spoken at exactly 130; above 130 the arrival message is queued without
        // stopping the current prompt.
        if (strokeStatus >= 130) {
            if (strokeStatus != 130) {
                voicePlayer.enqueue(getString(R.string.passenger_arrive_and_get_off));
            }

            inviteView.setText(getString(R.string.passenger_arrive_and_get_off));
            inviteView.setBackgroundResource(R.drawable.bg_rectangle_gray2);
            inviteView.setEnabled(false);

            cancelIcon = getResources().getDrawable(R.mipmap.icon_xc_cancel);
            cancelText.setTextColor(getResources().getColor(R.color.gray_999));
            cancelText.setCompoundDrawablesWithIntrinsicBounds(null, cancelIcon, null, null);
            cancelText.setEnabled(false);

            //导航不可用状态
            navigationText.setText(getString(R.string.navigation));
            navigationIcon = getResources().getDrawable(R.mipmap.icon_avigation);
            navigationText.setTextColor(getResources().getColor(R.color.gray_999));
            navigationText.setCompoundDrawablesWithIntrinsicBounds(null, navigationIcon, null, null);
            navigationText.setEnabled(false);
            // From here on the remark popup shows the arrival and get-off text.
            remarkType = 5;
        }
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        hideLoading();
        aMap.clear();// 清理地图上的所有覆盖物
        locationMarker = null;
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    final DrivePath drivePath = result.getPaths().get(0);
                    DriveRouteOverlay driveRouteOverlay = new DriveRouteOverlay(
                            this,
                            aMap, drivePath,
                            result.getStartPos(),
                            result.getTargetPos(), null);
                    driveRouteOverlay.setNodeIconVisibility(false);// 设置节点marker是否显示
                    driveRouteOverlay.setThroughPointIconVisibility(false);
                    driveRouteOverlay.setRouteTexture(vellanix.ezcx.net.apublic.R.mipmap.map_alr);
                    driveRouteOverlay.addToMap();// 添加驾车路线添加到地图上显示
                    driveRouteOverlay.zoomToSpan();
                    driveRouteOverlay.addStartAndEndMarker();
                } else if (result != null && result.getPaths() == null) {
                    ToastUtil.showShortToast(getApplicationContext(), "未查询到路线");
                }

            }
        } else {
            // Any other code is passed as a number to ToastUtil.showToast.
            ToastUtil.showToast(DriverRouteDatailedAty.this, errorCode);
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {

        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent i) {
        // Request codes 2 and 3 match the last argument onClick passes to NavigateActivity.start;
        // code 1 comes from the order detail screen opened by the header button.
        super.onActivityResult(requestCode, resultCode, i);

        if (requestCode == 2 && resultCode == RESULT_OK) {
            // 确认接乘客后返回
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.initNavi();
                    presenter.planRoute(originLat, originLon);

                }
            }, 1000);
        }
        if (requestCode == 3 && resultCode == RESULT_OK) {
            // 确认下车后返回
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.initNavi();
                    presenter.planRoute(destinationLat, destinationLon);
                }
            }, 1000);
        }
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // A missing extra is ignored, so the current data stays on screen.
            DriverRouteDetailedBean.DataBean fData = (DriverRouteDetailedBean.DataBean) i.getSerializableExtra("mstrokeListBean");
            if (fData != null) {
                bindStrokeData(fData);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_avatar) {//头像
            MyHomepageAty.start(this, userId, 2);
        } else if (v.getId() == R.id.tv_invite) {//邀请(到达乘车点)
            // The invite action is chosen by matching the button text set in
            // updateButtonsByStatus: arrival at pickup sends 1, confirm and pay sends 2, arrival
            // at the destination sends 3, and any other text sends nothing.
            if (getString(R.string.driver_arrive2).equals(inviteView.getText().toString())) {
                presenter.loadMeetOrder(orderId, 1);
            } else if (getString(R.string.passenger_confirm_and_pay).equals(inviteView.getText().toString())) {
                presenter.loadMeetOrder(orderId, 2);
            } else if (getString(R.string.arrive_passenger_destination).equals(inviteView.getText().toString())) {
                presenter.loadMeetOrder(orderId, 3);
            }
        } else if (v.getId() == R.id.tv_cancel) {//取消订单
            // Cancelling applies to the passenger shown now, through orderId.
            DriverCancelOrderActivity.start(DriverRouteDatailedAty.this, orderId);
        } else if (v.getId() == R.id.marked_status_remark) {//备注
            showRemarkPopup(remarkType);
        } else if (v.getId() == R.id.tv_navigation) {//导航
            // Navigation is torn down before leaving, then the button text picks the target; the
            // plain navigation text from the final status band starts no screen.
            presenter.destroyNavi();
            if (getString(R.string.navigation_join_passenger).equals(navigationText.getText().toString())) {
                //到达乘客点导航
                NavigateActivity.start(DriverRouteDatailedAty.this, currentLat, currentLng, originLat, originLon, 1, 2);
            }
            if (getString(R.string.navigation_connect_passenger).equals(navigationText.getText().toString())) {
                //接到乘客点导航
                NavigateActivity.start(DriverRouteDatailedAty.this, currentLat, currentLng, destinationLat, destinationLon, 2, 3);
            }

        } else if (v.getId() == R.id.iv_tel) {//电话
            // The number stored as axbMobile is preferred whenever it is non-empty, otherwise the
            // passenger's own mobile is dialled.
            callPhone(!TextUtils.isEmpty(axbMobile) ? axbMobile : mobile);
        } else if (v.getId() == R.id.iv_chat) {//聊天
            //普通消息
            Intent intent = (Intent) Router.navigate(this, "activity://app.ChatActivity");
            // The chat screen is reached through the router, with the passenger's mobile as the
            // one-to-one conversation id.
            intent.putExtra("identify", mobile);
            intent.putExtra("nickName", nameView.getText().toString());
            intent.putExtra("type", TIMConversationType.C2C);//会话类型：单聊
            startActivity(intent);
        } else if (v.getId() == R.id.tv_complain) {//申诉
            // The complaint screen gets the shown passenger's user and order ids with type 1.
            Intent intent1 = new Intent(DriverRouteDatailedAty.this, ComplainAty.class);
            intent1.putExtra("user_id", userId);
            intent1.putExtra("order_id", orderId);
            intent1.putExtra("type", 1);
            startActivity(intent1);
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The TTS controller is created here, after the base setup, and updateButtonsByStatus
        // needs it before any data is shown.
        super.onCreate(savedInstanceState);
//        初始化地图控制器对象
        mapView.onCreate(savedInstanceState);
        // 创建TTS控制器
        voicePlayer = TtsController.getInstance(getApplicationContext());

    }


    @Override
    protected void onResume() {
        super.onResume();

        mapView.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stops the location service only if bindStrokeData started it, then destroys the map
        // view; the receiver is unregistered and the voice player stopped and released after the
        // base class's onDestroy.
        if (!serviceStopped) {
            stopService(new Intent(DriverRouteDatailedAty.this, LocationService.class));
            serviceStopped = true;
        }
        mapView.onDestroy();

        super.onDestroy();

        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        if (voicePlayer != null) {
            voicePlayer.stop();
            voicePlayer.release();
            voicePlayer = null;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The map view is told about pause and resume so it can stop and restart rendering along
        // with the activity.
        mapView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * 广播接收数据显示
     */
    public class DynamicReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // For this action the order id and event type come from the extras; in the else branch
            // below, orderId means the activity's field, the passenger shown now.
            if ("cn.seldenor.sanqincustom.PASSENGER_GET_ON".equals(intent.getAction())) {// 乘客已上车广播
                Log.i("收到广播", "onReceive: 收到广播");
                int orderId = intent.getIntExtra("order_id", 0);
                int notice_type = intent.getIntExtra("event_type", 0);
                // Event 16 marks the matching order as aboard with status 105; the adapter's
                // getPassengerCount value is used as the index of the shown entry, and buttons and
                // list refresh only when that entry has this order id.
                if (notice_type == 16) {
                    // 判断是刷新哪一个乘客（订单ID）
                    for (int i = 0; i < orders.size(); i++) {
                        if (orderId == orders.get(i).getOrder_id()) {
                            DriverRouteDetailedBean.DataBean.OrdersBean item = orders.get(i);
                            item.setStroke_status(105);
                            // 只有当前显示的乘客才刷新按钮状态
                            int pos0 = passengerAdapter.getPassengerCount();
                            if (orderId == orders.get(pos0).getOrder_id()) {
                                updateButtonsByStatus(item.getStroke_status());
                                passengerAdapter.notifyDataSetChanged();
                            }

                        }
                    }
                }
                // Events 5 and 17 remove the order with the same rules as removeOrder, but using
                // the order id from the broadcast.
                if (notice_type == 5 || notice_type == 17) {// 乘客取消订单后移除乘客
                    if (emptySeats > 0) {
                        //当剩余座位大于0时
                        if (orders.size() <= 2) {
                            finish();
                            return;
                        } else if (orders.size() <= 2) {
                            return;
                        }
                        for (int i = 0; i < orders.size(); i++) {
                            if (orderId == orders.get(i).getOrder_id()) {
                                orders.remove(orders.get(i));
                            }
                        }
                        emptySeats++;
                    } else if (emptySeats == 0) {
                        //当剩余座位等于0时
                        if (orders.size() == 1) {
                            finish();
                            return;
                        } else if (orders.size() <= 1) {
                            return;
                        }
                        for (int i = 0; i < orders.size(); i++) {
                            if (orders.get(i).getOrder_id() == orderId) {
                                orders.remove(orders.get(i));
                            }
                        }
                        emptySeats++;
                        DriverRouteDetailedBean.DataBean.OrdersBean mo = new DriverRouteDetailedBean.DataBean.OrdersBean();
                        orders.add(mo);
                    } else {
                        return;
                    }
                    showOrderDetail(orders.get(0), 1);
                }
                // Event 15 opens a rating screen for the matching order: order_status 5 or 7 opens
                // EvaluateFinishAty with its order and user ids, and 4 or 6 opens EvaluatingAty
                // with the whole bean; other values open nothing.
                if (notice_type == 15) {
                    // 判断是哪一个乘客（订单ID）
                    for (int i = 0; i < orders.size(); i++) {
                        if (orderId == orders.get(i).getOrder_id()) {
                            int order_status = orders.get(i).getOrder_status();
                            if (order_status == 5 || order_status == 7) {
                                Intent intent2 = new Intent(getBaseContext(), EvaluateFinishAty.class);
                                intent2.putExtra("order_id", orderId);
                                intent2.putExtra("user_id", orders.get(i).getUser_id());
                                startActivity(intent2);
                            } else if (order_status == 4 || order_status == 6) {
                                Intent intent1 = new Intent(getBaseContext(), EvaluatingAty.class);
                                intent1.putExtra("ordersBean", orders.get(i));
                                startActivity(intent1);
                            }
                        }
                    }
                }
            } else {
                removeOrder(orderId);
            }
        }
    }

    /**
     * 移除订单（乘客手动取消或系统未付款取消）
     */
    public void removeOrder(int mOrderId) {
        // With free seats the list ends in an empty entry, so a size of 2 or less means at most
        // one booked passenger remains and the screen closes. For example, one passenger plus the
        // empty entry gives 2 and finishes; three entries remove the matching order and increase
        // emptySeats.
        if (emptySeats > 0) {
            //当剩余座位大于0时
            if (orders.size() <= 2) {
                finish();
                return;
            } else if (orders.size() <= 2) {
                return;
            }
            for (int i = 0; i < orders.size(); i++) {
                if (mOrderId == orders.get(i).getOrder_id()) {
                    orders.remove(orders.get(i));
                }
            }
            emptySeats++;
        } else if (emptySeats == 0) {
            //当剩余座位等于0时
            if (orders.size() == 1) {
                finish();
                return;
            } else if (orders.size() <= 1) {
                return;
            }
            for (int i = 0; i < orders.size(); i++) {
                if (orders.get(i).getOrder_id() == mOrderId) {
                    orders.remove(orders.get(i));
                }
            }
            emptySeats++;
            DriverRouteDetailedBean.DataBean.OrdersBean mo = new DriverRouteDetailedBean.DataBean.OrdersBean();
            orders.add(mo);
        } else {
            // A negative seat count leaves the list untouched and shows nothing new.
            return;
        }
        // After a removal the first entry is shown with type 1, which also refreshes the passenger
        // list.
        showOrderDetail(orders.get(0), 1);
    }

}
