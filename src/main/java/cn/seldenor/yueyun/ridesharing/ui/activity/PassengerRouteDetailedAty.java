/*
 * Shows a passenger's published trip to the viewer. The trip comes from the "stroke" extra and
 * fills the header views. A driving route between its origin and destination is searched through
 * AMap and drawn on the map, and the viewer can call, chat or offer to travel together. initData
 * reads the intent and builds the start and end points; clearFirstResume then drops markers on
 * them and starts the asynchronous drive search, and onDriveRouteSearched replaces those markers
 * with the route overlay. The invite button branches on the "from" value: "driverMain" opens a
 * one-step confirmation calling grabOrder, while "nearby" and "search" first ask for a seat count
 * and then show a confirmation calling grabOrder or flushBC.
 */
package cn.seldenor.yueyun.ridesharing.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.presenter.PassengerRouteDetailedPresenter;
import cn.seldenor.yueyun.ridesharing.bean.FellowtravelerBean;
import cn.seldenor.yueyun.ridesharing.bean.InviteBean;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.tencent.imsdk.TIMConversationType;

import java.util.ArrayList;

import ezcx.seldenor.thirdlibrary.router.Router;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.config.ServiceConfig;
import vellanix.ezcx.net.apublic.network.CircleTransformation;
import vellanix.ezcx.net.apublic.utils.DateUtils2;
import vellanix.ezcx.net.apublic.utils.DistanceFormatter;
import vellanix.ezcx.net.apublic.utils.SpannableUtil;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.BaseDialog;
import vellanix.ezcx.net.apublic.widget.DriveRouteOverlay;

/**
 * Registers itself as the listener for map clicks, marker clicks, route search results and view
 * clicks, but only the drive-route and view-click callbacks do any work.
 */
public class PassengerRouteDetailedAty extends BaseActivity<PassengerRouteDetailedAty, PassengerRouteDetailedPresenter>
        implements AMap.OnMapClickListener,
        AMap.OnMarkerClickListener, RouteSearch.OnRouteSearchListener, View.OnClickListener {

    /**
     * Assigned in initData; onCreate, onResume, onPause and onDestroy forward to it, as an AMap
     * MapView needs, so it must be set before onCreate reaches mapView.onCreate.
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
    TextView originDistrictView;
    TextView endView;
    TextView destinationDistrictView;
    TextView remarkView;
    ImageView remarkMarkView;
    TextView remarkStatusView;

    TextView inviteView;
    LinearLayout functionLayout;
    /**
     * Taken from mapView in clearFirstResume; both the start and end markers and the route overlay
     * are drawn onto it.
     */
    private AMap aMap;
    private RouteSearch routeSearch;
    /**
     * Built in initData from the stroke's coordinates; planRoute stops with a toast while
     * startPoint is null.
     */
    private LatLonPoint startPoint;
    private LatLonPoint endPoint;

    /**
     * Built on the first showSeatPicker call and reused afterwards, so its option list and select
     * listener are fixed at that time.
     */
    private OptionsPickerView seatPicker = null;
    /**
     * Built lazily; its cancel button sets it back to null, so the next opening rebuilds the text
     * from the current stroke.
     */
    private BaseDialog inviteDialog;
    private BaseDialog confirmDialog;

    // 拼座文本
    String poolingText;
    /**
     * The trip shown on this screen, read from the "stroke" extra; nearly every view, both dialogs
     * and the click handlers read from it.
     */
    FellowtravelerBean.DataBean.StrokeBean stroke;
    Drawable remarkIcon;
    /**
     * Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired.
     */
    DynamicReceiver receiver;
    // 来源
    String from = "driverMain";
    /**
     * Read from the "driver_store_id" extra with a default of 0; grabOrder receives it on the
     * "driverMain" path and flushBC receives it on the "search" path.
     */
    int driverStoreId;

    // 已选座位数
    int selectedSeats = 0;

    /**
     * On a matching broadcast it re-reads "from" and "stroke" from this activity's own launch
     * intent, not from the broadcast intent; views already filled in initData are not touched.
     */
    public class DynamicReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            Log.i("\u6536\u5230\u5e7f\u64ad", "onReceive: \u6536\u5230\u5e7f\u64ad");
            // 接收广播
            from = getIntent().getStringExtra("from");
            stroke = (FellowtravelerBean.DataBean.StrokeBean) getIntent().getSerializableExtra("stroke");

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ride_passenger_route;
    }

    /**
     * The order matters: the map must exist before markers are drawn, and routeSearch must have
     * its listener before planRoute starts the query. Both rely on startPoint and endPoint already
     * set by initData.
     */
    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        // Keeps an existing map instance instead of fetching it again.
        if (aMap == null) {
            //初始化地图
            aMap = mapView.getMap();
        }

        // 实例化路线搜索控制器
        routeSearch = new RouteSearch(this);

        routeSearch.setRouteSearchListener(this);
        // These markers are temporary: onDriveRouteSearched clears the map when the result
        // arrives.
        drawStartEndMarkers();
        // 驾车路线规划
        planRoute(2, 0);
    }

    @Override
    protected PassengerRouteDetailedPresenter createPresenter() {
        return new PassengerRouteDetailedPresenter();
    }

    /**
     * Binds every view, reads the intent extras, builds the route points and then fills the header
     * from the stroke.
     */
    @Override
    protected void initData() {
        super.initData();
        mapView = findViewById(R.id.map);
        avatarView = findViewById(R.id.iv_avatar);
        nameView = findViewById(R.id.tv_name);
        genderView = findViewById(R.id.iv_gender);
        creditView = findViewById(R.id.tv_credit);
        ageView = findViewById(R.id.tv_age);
        telView = findViewById(R.id.iv_tel);
        chatView = findViewById(R.id.iv_chat);
        priceView = findViewById(R.id.tv_price);
        thankFeeView = findViewById(R.id.tv_thank_fee);
        releaseTimeView = findViewById(R.id.tv_release_time);
        similarView = findViewById(R.id.tv_route_similar);
        startView = findViewById(R.id.tv_start);
        originDistrictView = findViewById(R.id.tv_origin_district_and_distance);
        endView = findViewById(R.id.tv_end);
        destinationDistrictView = findViewById(R.id.tv_destination_district_and_distance);
        remarkView = findViewById(R.id.route_remark);
        remarkMarkView = findViewById(R.id.marked_status_remark);
        remarkStatusView = findViewById(R.id.marked_status_remark2);
        // The mark icon is hidden and the status text is shown instead; its text is set at the end
        // of this method.
        remarkMarkView.setVisibility(View.GONE);
        remarkStatusView.setVisibility(View.VISIBLE);
        inviteView = findViewById(R.id.tv_invite);
        functionLayout = findViewById(R.id.stroke_function);
        // Hidden here and not shown again anywhere in this class.
        functionLayout.setVisibility(View.GONE);
        inviteView.setOnClickListener(this);
        telView.setOnClickListener(this);
        chatView.setOnClickListener(this);
        // The chat button only appears when the IM service flag is on.
        chatView.setVisibility(ServiceConfig.timEnabled ? View.VISIBLE : View.GONE);
        telView.setEnabled(true);

        // Overwrites the default "driverMain"; if the extra is absent this becomes null and the
        // invite button then matches no branch in onClick.
        from = getIntent().getStringExtra("from");
        stroke = (FellowtravelerBean.DataBean.StrokeBean) getIntent().getSerializableExtra("stroke");
        Log.i("qqjjbb", "dianhua ==: " + stroke.getMobile());
        driverStoreId = getIntent().getIntExtra("driver_store_id", 0);

        // 起终经纬度 构造点
        startPoint = new LatLonPoint(stroke.getOrigin_lat(), stroke.getOrigin_lon());
        endPoint = new LatLonPoint(stroke.getDestination_lat(), stroke.getDestination_lon());

        if (stroke == null) {
            return;
        }
        // Loads the avatar with a circle crop and bypasses Glide's memory cache, so a changed
        // avatar at the same URL is not served from memory.
        DrawableRequestBuilder request = Glide.with(this).load(stroke.getAvatar());
        request.transform(new BitmapTransformation[]{new CircleTransformation(this)});
        request.skipMemoryCache(true);
        request.into(avatarView);

        nameView.setText(stroke.getNickname());
        // Gender 1 picks the male icon; any other value picks the other icon.
        genderView.setImageResource(stroke.getGender() == 1 ? R.mipmap.male_sex : R.mipmap.girl_sex);
        creditView.setText(getString(R.string.credit_value) + stroke.getCredit() + getString(R.string.score));

        ageView.setVisibility(View.VISIBLE);
        ageView.setText(stroke.getDecade() + getString(R.string.after));
        priceView.setText(stroke.getPrice() + getString(R.string.rmb_yuan));
        thankFeeView.setText(getString(R.string.tip) + "  " + stroke.getThank_fee() + getString(R.string.rmb_yuan));
        releaseTimeView.setText(DateUtils2.formatTime(stroke.getStart_time()));

        // 是否拼座
        if (stroke.getIs_pooling() == 0) {
            poolingText = "\u4e0d\u62fc\u5ea7";
        } else if (stroke.getIs_pooling() == 1) {
            poolingText = "\u613f\u62fc\u5ea7";
        }

        // similarTip is the trailing part of similarTitle; it is passed with the colour to
        // applySpans as the part of the text to style.
        String similarTitle = stroke.getSeat_num() + getString(R.string.person) + "  " + poolingText + "   " + getString(R.string.the_way_similar) + stroke.getSimilarity();
        String similarTip = getString(R.string.the_way_similar) + stroke.getSimilarity();
        similarView.setText(SpannableUtil.applySpans(this, 1, R.color.btn_blue_pressed, similarTitle, new String[]{similarTip}));
        startView.setText(stroke.getOrigin_city() + "\u00b7" + stroke.getOrigin());
        // The raw distance is given to DistanceFormatter.divide with divisor 1000 and precision 1,
        // then labelled km.
        originDistrictView.setText(stroke.getOrigin_district() + "  " + DistanceFormatter.divide(stroke.getOrigin_distance(), 1000.0F, 1) + "km");
        endView.setText(stroke.getDestination_city() + "\u00b7" + stroke.getDestination());
        destinationDistrictView.setText(stroke.getDestination_district() + "  " + DistanceFormatter.divide(stroke.getDestination_distance(), 1000.0F, 1) + "km");

        // TextUtils.isEmpty is true for both null and "", so a missing remark hides the row.
        if (TextUtils.isEmpty(stroke.getRemark())) {
            remarkView.setVisibility(View.GONE);
        } else {
            remarkView.setVisibility(View.VISIBLE);
            remarkView.setText(stroke.getRemark());
        }

        remarkStatusView.setText("\u4e58\u5ba2\u6b63\u5728\u5bfb\u627e\u53f8\u673a");
        inviteView.setText("\u7acb\u5373\u540c\u884c");
        avatarView.setOnClickListener(this);
    }

    public void closePage() {
        finish();
    }

    /**
     * 开始搜索路径规划方案
     */
    public void planRoute(int routeType, int mode) {

        // Loading starts only after the start point passes this check, and onDriveRouteSearched
        // hides it again.
        if (startPoint == null) {
            ToastUtil.showShortToast(this, "\u8d77\u70b9\u672a\u8bbe\u7f6e");
            return;
        }
        if (endPoint == null) {
            ToastUtil.showShortToast(this, "\u7ec8\u70b9\u672a\u8bbe\u7f6e");
        }
        showDefaultLoading();
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                startPoint, endPoint);

        // Only routeType 2 sends a query. mode goes to DriveRouteQuery as the drive strategy, and
        // the null pass-through points, null avoid areas and empty avoid road add no constraints.
        if (routeType == 2) {
            // 驾车路径规划
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode, null, null, "");
            routeSearch.calculateDriveRouteAsyn(query);
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
    }

    /**
     * Returning false leaves AMap's default marker-click handling in place.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    /**
     * 在地图上添加起点和终点标记
     */
    private void drawStartEndMarkers() {
        // LatLngConverter turns the search-API LatLonPoint into the map-API LatLng that
        // MarkerOptions needs.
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
     * 驾车路径规划结果
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {
        // Pairs with showDefaultLoading in planRoute; it runs before any branch, so loading ends
        // on both success and error.
        hideLoading();
        // This also removes the markers from drawStartEndMarkers; the overlay adds its own start
        // and end markers further down.
        aMap.clear();// 清理地图上的所有覆盖物
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                if (driveRouteResult.getPaths().size() > 0) {
                    // Only the first path is drawn, even when the search returns several.
                    DrivePath drivePath = driveRouteResult.getPaths().get(0);
                    DriveRouteOverlay drivingRouteOverlay = new DriveRouteOverlay(this, aMap, drivePath,
                            driveRouteResult.getStartPos(), driveRouteResult.getTargetPos(), null);
                    // Hides the per-step node icons and uses a single textured line instead of
                    // traffic colours.
                    drivingRouteOverlay.setNodeIconVisibility(false);
                    drivingRouteOverlay.setColorfulLine(false);
                    drivingRouteOverlay.setRouteTexture(vellanix.ezcx.net.apublic.R.mipmap.map_alr);
                    drivingRouteOverlay.addToMap();
                    // Moves the camera so the whole route fits on screen.
                    drivingRouteOverlay.zoomToSpan();
                    drivingRouteOverlay.addStartAndEndMarker();
                } else if (driveRouteResult != null && driveRouteResult.getPaths() == null) {
                    ToastUtil.showShortToast(getApplicationContext(), "\u672a\u67e5\u8be2\u5230\u8def\u7ebf");
                }

            }
        } else {
            // Non-success codes go straight to ToastUtil, which receives the numeric AMap error
            // code.
            ToastUtil.showToast(this, errorCode);
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    public void onClick(View v) {

        // A single listener serves the invite, avatar, phone and chat views, so dispatch is by
        // view id.
        if (v.getId() == R.id.tv_invite) {
            // For example, from = "nearby" opens the seat picker, then the confirm dialog, and
            // finally calls grabOrder with the chosen seat count. "driverMain" skips the seat
            // choice.
            if ("driverMain".equals(from)) {
                showInviteDialog();
            } else if ("nearby".equals(from) || "search".equals(from)) {
                showSeatPicker(from);
            }
        } else if (v.getId() == R.id.iv_avatar) {
            // Opens the passenger's homepage by user id.
            MyHomepageAty.start(this, stroke.getUser_id(), 2);
        } else if (v.getId() == R.id.iv_tel) {
            // The passenger's mobile number from the stroke is the number dialled.
            callPhone(stroke.getMobile());
        } else if (v.getId() == R.id.iv_chat) {
            // The chat peer is identified by the passenger's mobile number, and C2C makes it a
            // one-to-one conversation.
            Intent toChatIntent = (Intent) Router.navigate(this, "activity://app.ChatActivity");
            toChatIntent.putExtra("identify", stroke.getMobile());
            toChatIntent.putExtra("nickName", nameView.getText().toString());
            toChatIntent.putExtra("type", TIMConversationType.C2C);
            startActivity(toChatIntent);
        }
    }


    /**
     * 顺路拼座 立即同行
     */
    private void showInviteDialog() {
        // The dialog text is built only when the dialog is created; later openings reuse it until
        // cancel clears it.
        if (inviteDialog == null) {
            inviteDialog = new BaseDialog(this)
                    .setContentLayout(R.layout.pop_ride_driver_invite)
                    .build();

            View contentView = inviteDialog.getContentView();

            // 乘客同行请求
            TextView remarkText = contentView.findViewById(R.id.passenger_remark);
            // 取消
            TextView cancelText = contentView.findViewById(R.id.cancel_action);
            // 确定
            TextView commitText = contentView.findViewById(R.id.cancel_commit);

            // Joins start time, seat count, poolingText and remark into one sentence; a null
            // remark or poolingText appears as "null".
            String remarkStr = "\u4e58\u5ba2" + DateUtils2.formatTime(stroke.getStart_time()) + "\u51fa\u53d1," + stroke.getSeat_num() + "\u4eba" + poolingText + "," + stroke.getRemark() + ",\u662f\u5426\u786e\u8ba4\u540c\u884c\uff1f";
            remarkText.setText(remarkStr);

            cancelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the field after dismissing makes the next showInviteDialog rebuild
                    // the dialog.
                    inviteDialog.dismiss();
                    inviteDialog = null;
                }
            });

            commitText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This path sends a seat count of 0 together with driverStoreId; the dialog is
                    // not dismissed here.
                    presenter.grabOrder(stroke.getId(), driverStoreId, 0);
                }
            });
        }
        inviteDialog.show();
    }

    /**
     * The parameter shadows the field; the confirm handler uses this parameter value, fixed when
     * the dialog is built.
     */
    private void showConfirmDialog(String from) {
        if (confirmDialog == null) {
            confirmDialog = new BaseDialog(this)
                    .setContentLayout(R.layout.pop_ride_invite_confirm)
                    .build();

            View contentView = confirmDialog.getContentView();


            TextView inviteTitle = contentView.findViewById(R.id.pop_invite_title);
            inviteTitle.setText("\u8bf7\u786e\u8ba4\u884c\u7a0b\u4fe1\u606f");

            TextView releaseTimeView = contentView.findViewById(R.id.tv_release_time);
            releaseTimeView.setText(DateUtils2.formatTime(stroke.getStart_time()));
            TextView seatNumberView = contentView.findViewById(R.id.tv_seat_number);
            // Any non-zero is_pooling picks the second label here, whereas the header text only
            // handles 0 and 1.
            String isPooling = stroke.getIs_pooling() == 0 ? "\u4e0d\u62fc\u5ea7" : "\u62fc\u5ea7";
            seatNumberView.setText(stroke.getSeat_num() + "\u4eba\u00b7" + isPooling);
            TextView startView = contentView.findViewById(R.id.tv_start);
            String startContent = stroke.getOrigin();
            String startTip = stroke.getOrigin_district() + "  " + DistanceFormatter.divide(stroke.getOrigin_distance(), 1000.0F, 1) + "km";
            // The district-and-distance tip is passed as the part to style, with the gray colour
            // and size 10.
            startView.setText(SpannableUtil.applySpans(getBaseContext(), 3, R.color.gray_999, 10, startContent + "  " + startTip, new String[]{startTip}));
            TextView endView = contentView.findViewById(R.id.tv_end);
            String endContent = stroke.getDestination();
            String endTip = stroke.getDestination_district() + "  " + DistanceFormatter.divide(stroke.getDestination_distance(), 1000.0F, 1) + "km";
            endView.setText(SpannableUtil.applySpans(getBaseContext(), 3, R.color.gray_999, 10, endContent + "  " + endTip, new String[]{endTip}));
            TextView priceView = contentView.findViewById(R.id.tv_stroke_price);
            priceView.setText(stroke.getPrice());
            TextView strokeTip = contentView.findViewById(R.id.tv_stroke_tip);
            strokeTip.setVisibility(View.VISIBLE);
            strokeTip.setText(getString(R.string.tip) + "   " + stroke.getThank_fee() + getString(R.string.rmb_yuan));

            TextView remarkView = contentView.findViewById(R.id.pop_ride_remark);
            // The visibility is set on the activity's remark view (this.remarkView), while the
            // icon and text go to the dialog's local remarkView.
            if (TextUtils.isEmpty(stroke.getRemark())) {
                this.remarkView.setVisibility(View.GONE);
            } else {
                this.remarkView.setVisibility(View.VISIBLE);
                remarkIcon = getResources().getDrawable(R.mipmap.order_remarks);
                remarkView.setCompoundDrawablesWithIntrinsicBounds(remarkIcon, null, null, null);
                remarkView.setText("  " + stroke.getRemark());
            }

            // 取消
            TextView cancelView = contentView.findViewById(R.id.tv_cancel);
            // 确认同行
            TextView confirmView = contentView.findViewById(R.id.tv_confirm_invite);

            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // As with the invite dialog, nulling the field forces a rebuild on the next
                    // opening.
                    confirmDialog.dismiss();
                    confirmDialog = null;
                }
            });

            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The two calls take arguments in different orders: grabOrder gets the stroke
                    // id first with store id 0, and flushBC gets driverStoreId first.
                    if ("nearby".equals(from)) {
                        presenter.grabOrder(stroke.getId(), 0, selectedSeats);
                    } else if ("search".equals(from)) {
                        presenter.flushBC(driverStoreId, stroke.getId(), selectedSeats);
                    }
                }
            });
        }
        confirmDialog.show();
    }

    /**
     * 弹出座位数选择弹窗
     */
    private void showSeatPicker(String from) {
        // Created only once, so the option list from the presenter is fetched a single time per
        // activity.
        if (seatPicker == null) {
            //座位数选择器
            seatPicker = new OptionsPickerView<>(this);

            ArrayList<String> seatNumList = presenter.getPeopleNums();
            seatPicker.setPicker(seatNumList);
            seatPicker.setCyclic(false);
            seatPicker.setTitle("\u5269\u4f59\u5ea7\u4f4d\u6570");
            seatPicker.setSelectOptions(0);
            seatPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int option1, int option2, int options3) {
                    // The picker index starts at 0, so the first entry gives 1 seat and the third
                    // gives 3.
                    selectedSeats = option1 + 1;
                    // Passes on the from value captured when the picker was first built.
                    showConfirmDialog(from);
                }
            });
        }

        seatPicker.show();
    }

    /**
     * 立即同行顺路拼座
     */
    public void onInviteSuccess(InviteBean driverAcceptBean) {

        // Moves to the driver route screen and closes this one, so going back does not return
        // here.
        Intent strokeIntent = new Intent(this, DriverRouteDatailedAty.class);
        // The stroke_id from the response is sent under the "driver_store_id" key.
        strokeIntent.putExtra("driver_store_id", driverAcceptBean.getData().getStroke_id());
        startActivity(strokeIntent);
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AMap's MapView needs onCreate with the saved state before it can render.
        mapView.onCreate(savedInstanceState);// 必须要写

        // 注册广播接收
        IntentFilter filter = new IntentFilter();
        // Only broadcasts with this action reach DynamicReceiver.
        filter.addAction("cn.seldenor.sanqincustom.SEND_ORDERS");
        receiver = new DynamicReceiver();
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed and the receiver unregistered before the base class finishes its
        // teardown.
        mapView.onDestroy();
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
