/*
 * Lets a rider compose and publish a ride-share trip (a "stroke"): origin and destination,
 * earliest and latest departure times, seat count, remarks, thank fee, carpool choice and coupon.
 * clearFirstResume sets up the map and geocoder, then fills the shared PublishStrokeInfoBean
 * either from an intent extra (type 3 is a saved stroke, type 4 a common route) or by starting
 * location lookup. The presenter reports back through applyOriginLocation, applyPickedLocation,
 * showPrices and goToWaitAccept, and every picker, popup and activity result writes into the same
 * strokeInfo. A price is requested only once a destination and a nonzero seat count are both set,
 * and the price must arrive before the carpool choice can be switched.
 */
package cn.seldenor.yueyun.ridesharing.ui.activity;


import vellanix.ezcx.net.apublic.utils.DateUtils2;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.presenter.PublishStrokePresenter;
import cn.seldenor.yueyun.ridesharing.bean.CommonrouteBean;
import cn.seldenor.yueyun.ridesharing.bean.GetStrokePriceBean;
import cn.seldenor.yueyun.ridesharing.bean.PublishStrokeInfoBean;
import cn.seldenor.yueyun.ridesharing.bean.StrokeBean;
import cn.seldenor.yueyun.ridesharing.popup.StrokeRemarkPopup;
import cn.seldenor.yueyun.ridesharing.popup.TipSelectPopup;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.TranslateAnimation;

import ezcx.seldenor.thirdlibrary.router.Router;

import java.util.ArrayList;
import java.util.List;

import com.bigkoo.pickerview.OptionsPickerView;
import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.ui.SelectAddressActivity;
import vellanix.ezcx.net.apublic.utils.DensityUtil;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.SpannableUtil;
import vellanix.ezcx.net.apublic.utils.TimeSelector;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

/**
 * The presenter's callbacks and the click handlers all share strokeInfo, so whatever one step
 * writes (for example the price set by setCarpoolMode) is what publishStroke later sends.
 */
public class PublishStrokeActivity extends BaseActivity<PublishStrokeActivity, PublishStrokePresenter>
        implements View.OnClickListener {

    /**
     * Request codes for the activities started from here. The coupon screen uses the literal 4, so
     * onActivityResult also tells results apart by that literal.
     */
    private static int REQUEST_CALL_OTHER_PERSON = 1;
    private static int REQUEST_START_ADDRESS     = 2;
    private static int REQUEST_END_ADDRESS       = 3;

    private TextView           startAddressView;
    private TextView           endAddressView;
    private RelativeLayout     timeAndSeatLayout;
    private TextView           startTimeView;
    private TextView           endTimeView;
    private TextView           seatNumberView;
    private TextView           remarkView;
    private TextView           tipView;
    private LinearLayout       remarkLayout;
    private LinearLayout       tipLayout;
    private TextView           carpoolView;
    private TextView           notCarpoolView;
    private TextView           discountCardView;
    private LinearLayout       priceLayout;
    private LinearLayout       publishLayout;
    private TextView           publishView;
    private ImageView          locationButton;
    private MapView            mapView;
    //行程参数
    private int                strokeType;
    /**
     * Collects every trip parameter as the user fills the form; it is created fresh in
     * clearFirstResume before any picker can write to it.
     */
    private PublishStrokeInfoBean strokeInfo;
    //地图
    private AMap       aMap;
    private LatLng     originLatLng;
    /**
     * Created once, after a one-second delay in showLocation. Later calls only move the camera,
     * and the camera listener animates this marker only when it exists.
     */
    private Marker     originMarker;
    /**
     * The seat picker and the popups below are built on first use and then reused, so their
     * listeners and starting contents are fixed when first built.
     */
    private OptionsPickerView                   seatNumPicker;
    /**
     * Kept as a field because its own listener has to reach it to set resetAfterSelect when a
     * choice is rejected.
     */
    private TimeSelector          latestTimePicker;
    private StrokeRemarkPopup     remarkPopup;
    private TipSelectPopup        thankFeePopup;
    private StringBuilder         carpoolText;  //拼车文字
    private StringBuilder         notCarpoolText;  //不拼车文字
    /**
     * Holds the last price response. setCarpoolMode reads it, so switching carpool mode needs
     * showPrices to have run first.
     */
    private GetStrokePriceBean.DataBean priceData; //费用
    //标识
    private int     addressSelectMode;  // 1 - 出发地；  2 - 目的地
    /**
     * Makes the camera listener skip the first camera-move-finished event, which comes from the
     * initial showLocation and not from the user dragging the map.
     */
    private boolean isFirstCameraChange = true;
    private EaseInOutInterpolator interpolator;

    /**
     * 打开发布行程界面
     * @param type 3 - 回显行程；4 - 回显常用路线
     */
    public static void start(Context context, int type, StrokeBean stroke, CommonrouteBean.DataBean.RouteBean routeBean) {
        // Both trip variants travel under the same "stroke" key and are read back with
        // getSerializableExtra. Any other type adds no extra, and clearFirstResume then starts a
        // location lookup.
        Intent intent = new Intent(context, PublishStrokeActivity.class);
        intent.putExtra("type", type);
        if (type == 3) {
            intent.putExtra("stroke", stroke);
        } else if (type == 4) {
            intent.putExtra("stroke", routeBean);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ride_publish_stroke;
    }

    @Override
    protected void clearFirstResume() {
        // Lazily fetches the AMap from the MapView, moves the map logo's bottom margin, and sets
        // up the geocoder before any reverse geocode can be requested.
        super.clearFirstResume();
        if(aMap == null){
            aMap = mapView.getMap();
        }
        aMap.getUiSettings().setLogoBottomMargin(-50);
        //初始化定位
        presenter.initGeocoder();
        //地图变化监听
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            // After the first event, each time the map stops moving the pin hops and its position
            // is reverse-geocoded as the new origin. Panning the map is how the user adjusts the
            // start point.
            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                //初次移动地图时不调用
                if (isFirstCameraChange) {
                    isFirstCameraChange = false;
                    return;
                }
                if (originMarker != null) {
                    animateMarkerToCenter();
                }
            }
        });
        //行程参数
        strokeInfo = new PublishStrokeInfoBean();
        // A missing "type" extra defaults to 1, which like 2 goes to a fresh location lookup.
        // Cases 3 and 4 fill the form from the intent instead and never start location.
        strokeType = getIntent().getIntExtra("type",1);
        switch (strokeType) {
            case 3:
                fillFromStroke();
                break;
            case 4:
                fillFromCommonRoute();
                break;
            case 1:
            case 2:
            default:
                presenter.startLocation();
        }
    }

    @Override
    protected PublishStrokePresenter createPresenter() {
        return new PublishStrokePresenter();
    }

    @Override
    protected void initData() {
        // Binds every view and routes all clicks to onClick. mapView must be bound before
        // onCreate's mapView.onCreate line runs.
        mapView = (MapView) findViewById(R.id.map);
        startAddressView = (TextView) findViewById(R.id.tv_start_address);
        endAddressView = (TextView) findViewById(R.id.tv_end_address);
        timeAndSeatLayout = (RelativeLayout) findViewById(R.id.rl_time_and_seat);
        startTimeView = (TextView) findViewById(R.id.tv_start_time);
        endTimeView = (TextView) findViewById(R.id.tv_end_time);
        seatNumberView = (TextView) findViewById(R.id.tv_seat_number);
        remarkView = (TextView) findViewById(R.id.tv_stroke_remark);
        tipView = (TextView) findViewById(R.id.tv_stroke_tip);
        remarkLayout = (LinearLayout) findViewById(R.id.ll_stroke_remark);
        tipLayout = (LinearLayout) findViewById(R.id.ll_stroke_tip);
        carpoolView = (TextView) findViewById(R.id.tv_carpool);
        notCarpoolView = (TextView) findViewById(R.id.tv_not_carpool);
        discountCardView = (TextView) findViewById(R.id.tv_discount_card);
        publishView = (TextView) findViewById(R.id.tv_publish_stroke);
        priceLayout = (LinearLayout) findViewById(R.id.ll_price);
        publishLayout = (LinearLayout) findViewById(R.id.ll_publish);
        locationButton = (ImageView) findViewById(R.id.iv_location);

        startAddressView.setOnClickListener(this);
        endAddressView.setOnClickListener(this);
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        seatNumberView.setOnClickListener(this);
        remarkLayout.setOnClickListener(this);
        tipLayout.setOnClickListener(this);
        carpoolView.setOnClickListener(this);
        notCarpoolView.setOnClickListener(this);
        discountCardView.setOnClickListener(this);
        publishView.setOnClickListener(this);
        locationButton.setOnClickListener(this);
    }

    /*--------------------接口回调------------------------*/

    /**
     * 设置出发地
     */
    public void applyOriginLocation(double lat, double lng, String city, String cityCode, String district, String address, String adcode) {
        // Remembers the located position for the locate button, then centres the map there. With
        // an address, the origin is filled directly. Without one, the reverse geocode result later
        // goes through applyPickedLocation with addressSelectMode set to 1.
        originLatLng = new LatLng(lat, lng);
        showLocation(lat, lng);
        if (!TextUtils.isEmpty(address)) {
            setOriginFields(lat, lng, city, cityCode, district, address, adcode);
            showStartAddress(city, address);
        } else {
            //进行反地理编码，转换为地址
            addressSelectMode = 1;   // 地址选择模式为出发地
            presenter.reverseGeocode(originLatLng);
        }
    }

    /**
     * 获取行程价格成功
     */
    public void showPrices(GetStrokePriceBean.DataBean data) {
        // Builds each label as the mode name, a line break, then the price and currency unit, and
        // passes the price string to SpannableUtil so it is styled apart from the rest.
        priceData = data;

        if (carpoolText == null) {
            carpoolText = new StringBuilder();
        }
        // Clearing the reused builder is needed because showPrices runs after every price request,
        // and appending to old text would repeat the label.
        carpoolText.delete(0,carpoolText.length());
        carpoolText.append(getString(R.string.car_pooling));
        carpoolText.append("\n");
        carpoolText.append(data.getPinzuo_price());
        carpoolText.append(getString(R.string.rmb_yuan));
        carpoolView.setText(SpannableUtil.applySpans(this,2, 26,
                carpoolText.toString(), new String[]{data.getPinzuo_price()}));

        if (notCarpoolText == null) {
            notCarpoolText = new StringBuilder();
        }
        notCarpoolText.delete(0,notCarpoolText.length());
        notCarpoolText.append(getString(R.string.not_car_pooling));
        notCarpoolText.append("\n");
        notCarpoolText.append(data.getPrice());
        notCarpoolText.append(getString(R.string.rmb_yuan));
        notCarpoolView.setText(SpannableUtil.applySpans(this,2, 26,
                notCarpoolText.toString(), new String[]{data.getPrice()}));
        // Each new price selects carpooling again, which sets strokeInfo's pooling flag to 1 and
        // its price to the carpool price, replacing any earlier choice, including one filled from
        // a saved stroke.
        setCarpoolMode(1);
        priceLayout.setVisibility(View.VISIBLE);
        publishLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 选择地址回调
     */
    public void applyPickedLocation(double lat, double lng, String city, String cityCode, String district, String address, String adcode) {
        // addressSelectMode decides which end a geocode result fills: 1 is the origin, 2 the
        // destination. At its initial 0 neither is written, but a price request is still tried.
        if (addressSelectMode == 1) {
            setOriginFields(lat, lng, city, cityCode, district, address, adcode);
            showStartAddress(city, address);
        } else if (addressSelectMode == 2) {
            setDestinationFields(lat, lng, city, cityCode, district, address, adcode);
            showEndAddress(city, address);
        }
        fetchPriceIfReady();
    }

    /**
     * 设置结束地点
     */
    public void showEndAddress(String city, String address) {
        // Shows the address as "city · address"; strokeInfo is updated separately by
        // setDestinationFields.
        endAddressView.setText(city + " · " + address);
    }

    /**
     * 设置开始地点
     */
    public void showStartAddress(String city, String address) {
        // Besides showing the origin, saves its city in shared preferences under "city", so each
        // change of origin also updates that stored value.
        SpUtils.put(this, "city", city);
        startAddressView.setText(city + " · "  + address);
    }

    /**
     * 转跳到等待接单
     */
    public void goToWaitAccept(int strokeId) {
        // Rebuilds a StrokeBean from strokeInfo for the waiting screen. The start and latest times
        // are 10-digit second strings, which validateTimes ensures are set before publishing, so
        // parseInt gets digits.
        StrokeBean stroke = new StrokeBean();
        stroke.setStroke_id(strokeId);
        stroke.setStart_time(Integer.parseInt(strokeInfo.getStartTime()));
        stroke.setLatest_time(Integer.parseInt(strokeInfo.getLatestTime()));
        stroke.setOrigin(strokeInfo.getOrigin());
        stroke.setOrigin_city(strokeInfo.getOriginCity());
        stroke.setOrigin_citycode(strokeInfo.getOriginCityCode());
        stroke.setOrigin_district(strokeInfo.getOriginDistrict());
        stroke.setOrigin_lat(Double.toString(strokeInfo.getOriginLat()));
        stroke.setOrigin_lon(Double.toString(strokeInfo.getOriginLon()));
        stroke.setDestination(strokeInfo.getDestination());
        stroke.setDestination_city(strokeInfo.getDestinationCity());
        stroke.setDestination_citycode(strokeInfo.getDestinationCityCode());
        stroke.setDestination_district(strokeInfo.getDestinationDistrict());
        stroke.setDestination_lat(Double.toString(strokeInfo.getDestinationLat()));
        stroke.setDestination_lon(Double.toString(strokeInfo.getDestinationLon()));
        stroke.setSeat_num(strokeInfo.getSeatNum());
        stroke.setIs_pooling(strokeInfo.getIsPooling());
        stroke.setRemark(strokeInfo.getRemark());
        stroke.setPrice(strokeInfo.getPrice());
        // An empty or null thank fee becomes "0", so the waiting screen always gets a numeric
        // string.
        stroke.setThank_fee(TextUtils.isEmpty(strokeInfo.getThankFee())? "0" : strokeInfo.getThankFee());
        stroke.setCoupon_id(strokeInfo.getCouponId());
        stroke.setIs_change(strokeInfo.getIsChange());
        stroke.setNickname(strokeInfo.getChangeName());
        stroke.setMobile(strokeInfo.getChangeMobile());
        stroke.setToll_fee(strokeInfo.getTollFee());
        stroke.setDestination_adcode(strokeInfo.getDestination_adcode());
        stroke.setOrigin_adcode(strokeInfo.getOrigin_adcode());
        WaitAcceptOrderActivity.start(this, stroke);
        stroke.setDestination_adcode(strokeInfo.getDestination_adcode());
        stroke.setOrigin_adcode(strokeInfo.getOrigin_adcode());
        // Closing this screen means going back from the waiting screen does not return to a form
        // already published.
        finish();
    }

    /*--------------------Activity回调------------------------*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The AMap MapView needs the activity lifecycle forwarded to it. This needs mapView
        // already bound when super.onCreate returns, or the call fails on null.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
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
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Address results count only with result code 1001. Coordinates default to 0 and strings
        // to null when an extra is missing.
        if ((requestCode == REQUEST_START_ADDRESS || requestCode == REQUEST_END_ADDRESS) && resultCode == 1001) {
            double lat = data.getDoubleExtra("lat", 0);
            double lng = data.getDoubleExtra("lng", 0);
            String cityName = data.getStringExtra("city");
            String cityCode = data.getStringExtra("cityCode");
            String adCode = data.getStringExtra("adCode");
            String district = data.getStringExtra("district");
            String address = data.getStringExtra("address");
            if (requestCode == REQUEST_START_ADDRESS) {
                // A new origin moves the camera and pin and overwrites the origin fields with the
                // picked address.
                showLocation(lat, lng);
                showStartAddress(cityName, address);
                setOriginFields(lat, lng, cityName, cityCode, district, address, adCode);
            } else if (requestCode == REQUEST_END_ADDRESS) {
                // When the first destination is picked and no start time is shown yet, the time
                // and seat row appears and the earliest-time picker opens, which chains to the
                // latest-time and seat pickers.
                if (TextUtils.isEmpty(startTimeView.getText().toString())) {
                    timeAndSeatLayout.setVisibility(View.VISIBLE);
                    showTimePicker(1);
                }
                showEndAddress(cityName, address);
                setDestinationFields(lat, lng, cityName, cityCode, district, address, adCode);
            }
            // Runs after either end changes, so a price is requested once destination and seat
            // count are both present.
            fetchPriceIfReady();
        } else if (requestCode == REQUEST_CALL_OTHER_PERSON && resultCode == RESULT_OK) {
            //代人叫车
            remarkView.setText(R.string.have_remark);
            // Marks the trip as booked for someone else and stores that person's name, phone and
            // notify flag. In this class that screen is only opened from the remark popup's
            // listener, so remarkPopup already exists when selectOtherRemark is called.
            strokeInfo.setIsChange(1);
            strokeInfo.setChangeName(data.getStringExtra(CallForOtherPersonActivity.NAME_KEY));
            strokeInfo.setChangeMobile(data.getStringExtra(CallForOtherPersonActivity.PHONE_KEY));
            strokeInfo.setIs_inform(data.getIntExtra("is_inform",0));
            remarkPopup.selectOtherRemark();
        } else if (requestCode == 4 && resultCode == RESULT_OK) {
            //优惠券
            strokeInfo.setCouponId(data.getIntExtra("couponsId", 0));
            if (data.getIntExtra("couponsType", 0) == 5) {
                //折扣优惠
                discountCardView.setText(
                        getString(R.string.discount_deductible2) + data.getStringExtra("couponsPrice") + getString(R.string.rmb_zhe));
            } else {
                //满减
                discountCardView.setText(
                        getString(R.string.discount_deductible) + data.getStringExtra("couponsPrice") + getString(R.string.rmb_yuan));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Only tv_publish_stroke checks anything before acting, and it
        // publishes only when both departure times are set.
        if (v.getId() == R.id.tv_start_address) {
            openAddressSelector(REQUEST_START_ADDRESS);
        } else if (v.getId() == R.id.tv_end_address) {
            openAddressSelector(REQUEST_END_ADDRESS);
        } else if (v.getId() == R.id.tv_start_time) {
            showTimePicker(1);
        } else if (v.getId() == R.id.tv_end_time) {
            showTimePicker(2);
        } else if (v.getId() == R.id.tv_seat_number) {
            showSeatPicker();
        } else if (v.getId() == R.id.ll_stroke_remark) {
            showRemarkPopup();
        } else if (v.getId() == R.id.ll_stroke_tip) {
            showThankFeePicker();
        } else if (v.getId() == R.id.tv_carpool) {
            setCarpoolMode(1);
        } else if (v.getId() == R.id.tv_not_carpool) {
            setCarpoolMode(0);
        } else if (v.getId() == R.id.tv_discount_card) {
            // Router returns an Intent for the coupon list, which gets service type 11 and the
            // current trip price so coupons can be filtered. Its result comes back under request
            // code 4.
            Intent it = (Intent)Router.navigate(PublishStrokeActivity.this, "activity://app.VailableCouponActivity");
            it.putExtra("service_type",11);
            it.putExtra("price",strokeInfo.getPrice());
            startActivityForResult(it,4);
        } else if (v.getId() == R.id.tv_publish_stroke) {
            if (validateTimes()) {
                publishStroke();
            }
        } else if (v.getId() == R.id.iv_location) {
            // The locate button goes back to the first located origin, not to a later picked one.
            // It does nothing until a location has arrived.
            if (originLatLng != null) {
                showLocation(originLatLng.latitude, originLatLng.longitude);
            }
        }
    }

    private boolean validateTimes() {
        // Checks only that the times are present. Their order is checked earlier, when the latest
        // time is picked.
        if (TextUtils.isEmpty(strokeInfo.getStartTime())) {
            ToastUtil.showShortToast(getApplicationContext(), getString(R.string.please_select_earliest_set_out_time));
            return false;
        }
        if (TextUtils.isEmpty(strokeInfo.getLatestTime())) {
            ToastUtil.showShortToast(getApplicationContext(), getString(R.string.please_select_latest_set_out_time));
            return false;
        }
        return true;
    }

    /**
     * 当目的地与乘车人数同时选好时才请求价格
     */
    private void fetchPriceIfReady() {
        // Both conditions must hold. Seat count 0 means no seat chosen yet, since the seat picker
        // stores index plus one and so never stores 0.
        if (!TextUtils.isEmpty(strokeInfo.getDestination()) && strokeInfo.getSeatNum() != 0) {
            presenter.calculatePrice(strokeInfo);
        }
    }

    /**
     * Earliest departure in milliseconds, used as the lower bound for the latest time. At 0 any
     * latest time passes. fillFromCommonRoute also sets it from a reused start time.
     */
    long earliestStartTime = 0;
    /**
     * 显示时间选择器
     * @param startOrEndTime 1 - 最早；2 - 最晚
     */
    private void showTimePicker(int startOrEndTime) {
        // Both pickers offer 30 days starting 30 minutes from now, in 10-minute steps. A new
        // earliest-time picker is built on every call.
        TimeSelector timeSelector;
        if (startOrEndTime == 1) {
            //最早出发时间
            timeSelector = new TimeSelector(this);
            timeSelector.setTitle("最早出发时间");
            timeSelector.setDayCount(30);
            timeSelector.setDelayMinutes(30);
            timeSelector.setMinuteInterval(10);
            timeSelector.setUseRelativeDayLabels(true);

            timeSelector.setOnTimeSelectListener(new TimeSelector.OnTimeSelectListener() {
                @Override
                public void onTimeSelected(String title, long milliseconds) {
                    Log.i("qqjjbb", "onOptionsSelect: " + milliseconds);
                    // The picker gives milliseconds, and the first 10 digits of that number are
                    // stored as seconds. For example 1234567890123 ms becomes "1234567890".
                    earliestStartTime = milliseconds;
                    startTimeView.setText(title);
                    strokeInfo.setStartTime(Long.toString(milliseconds).substring(0,10));
                    // Picking a new earliest time clears the stored latest time, because the old
                    // one could now be earlier. The latest-time picker then opens so the pair is
                    // completed.
                    endTimeView.setText("");
                    strokeInfo.setLatestTime(null);
                    showTimePicker(2);
                }
            });
            timeSelector.show();
        } else {
            //最晚出发时间
            if (TextUtils.isEmpty(strokeInfo.getStartTime())) {
                showTimePicker(1);
                return;
            }

            latestTimePicker = new TimeSelector(this);
            latestTimePicker.setTitle("最晚出发时间");
            latestTimePicker.setDayCount(30);
            latestTimePicker.setDelayMinutes(30);
            latestTimePicker.setMinuteInterval(10);
            latestTimePicker.setUseRelativeDayLabels(true);

            latestTimePicker.setOnTimeSelectListener(new TimeSelector.OnTimeSelectListener() {
                @Override
                public void onTimeSelected(String title, long milliseconds) {
                    // A latest time equal to the earliest is accepted. An earlier one sets
                    // resetAfterSelect to false, shows a toast and stores nothing.
                    if (earliestStartTime > milliseconds) {
                        latestTimePicker.resetAfterSelect = false;
                        ToastUtil.showShortToast(PublishStrokeActivity.this, "最晚出发时间不能早于最早出发时间");
                        return;
                    }
                    endTimeView.setText(title);
                    strokeInfo.setLatestTime(Long.toString(milliseconds).substring(0,10));
                    // Continues the guided flow by opening the seat picker only if no seat count
                    // has been chosen yet.
                    if (TextUtils.isEmpty(seatNumberView.getText().toString())) {
                        showSeatPicker();
                    }
                }
            });
            latestTimePicker.show();
        }
    }

    /**
     * 显示乘车人数选择器
     */
    private void showSeatPicker() {
        // Labels come from the presenter once. The chosen index plus one is the seat count, so
        // index 0 gives 1 seat and index 2 gives 3.
        if (seatNumPicker == null) {
            seatNumPicker = new OptionsPickerView(this);
            final ArrayList labels = presenter.getSequenceLabels();
            seatNumPicker.setPicker(labels);
            seatNumPicker.setCyclic(false);
            seatNumPicker.setTitle(getString(R.string.number_of_passengers));
            seatNumPicker.setSelectOptions(0);

            seatNumPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    //返回的分别是三个级别的选中位置
                    seatNumberView.setText((CharSequence) labels.get(options1));
                    strokeInfo.setSeatNum(options1 + 1);
                    fetchPriceIfReady();
                }
            });
        }
        seatNumPicker.show();
    }

    /**
     * 显示备注信息选择弹窗
     */
    private void showRemarkPopup() {
        if (remarkPopup == null) {
            remarkPopup = new StrokeRemarkPopup(this);
            // Starting contents are set only when the popup is first built: the toll-fee pay type,
            // plus items rebuilt from an existing remark or the booked-for-someone-else flag, as
            // after filling from a saved stroke.
            remarkPopup.setPayType(strokeInfo.getTollFee());
            if (!TextUtils.isEmpty(strokeInfo.getRemark()) || strokeInfo.getIsChange() == 1) {
                //转换原来的备注信息
                List<StrokeRemarkPopup.RemarkItem> itemList = presenter.buildRemarkItems(strokeInfo.getRemark(), strokeInfo.getIsChange());
                remarkPopup.setRemarks(itemList);
            }

            remarkPopup.setOnRemarkSelectedCompleteListener(new StrokeRemarkPopup.RemarkListener() {
                @Override
                public void onOtherRemarkSelected() {
                    // Picking the "other" remark opens the other-passenger screen with any name
                    // and phone already stored. Its result is handled under
                    // REQUEST_CALL_OTHER_PERSON.
                    CallForOtherPersonActivity.start(
                            PublishStrokeActivity.this,
                            strokeInfo.getChangeName(),
                            strokeInfo.getChangeMobile(),
                            REQUEST_CALL_OTHER_PERSON);
                }

                @Override
                public void onRemarksConfirmed(String remark, int payType) {
                    // The pay type chosen in the popup is stored as the trip's toll fee, which
                    // fillFromStroke also treats as a remark when it equals 1.
                    strokeInfo.setRemark(remark);
                    strokeInfo.setTollFee(payType);
                    remarkView.setText(getString(R.string.have_remark));
                }
            });
        }
        remarkPopup.show();
    }

    /**
     * 显示感谢费选择器
     */
    private void showThankFeePicker() {
        if (thankFeePopup == null) {
            thankFeePopup = new TipSelectPopup(this);
            thankFeePopup.setOnConfirmListener(new TipSelectPopup.TipSelectListener() {
                @Override
                public void onTipSelected(String tip) {
                    tipView.setText(tip + getString(R.string.rmb_yuan));
                    strokeInfo.setThankFee(tip);
                }
            });
        }
        thankFeePopup.show();
    }

    /**
     * 设置拼车或不拼车
     */
    private void setCarpoolMode(int i) {
        // Mode 1 means carpool and takes the carpool price; mode 0 means not carpooling and takes
        // the full price. priceData must already be set, or the last line fails on null.
        strokeInfo.setIsPooling(i);
        carpoolView.setSelected(i == 1);
        notCarpoolView.setSelected(i == 0);
        strokeInfo.setPrice(i == 0 ? priceData.getPrice() : priceData.getPinzuo_price());
    }

    /**
     * 发布行程
     */
    private void publishStroke() {
        // Shows the loading indicator before the presenter sends strokeInfo.
        showDefaultLoading();
        presenter.publishStroke(strokeInfo);
    }

    /**
     * 自己地址被选的时候调用
     * @param adCode 区域代码
     */
    private void setOriginFields(double lat, double lng, String cityName, String cityCode, String district, String address,
                                 String adCode) {
        // Writes only the origin half of strokeInfo. Note the parameter order lat, lng versus the
        // setter order lon, lat.
        strokeInfo.setOrigin(address);
        strokeInfo.setOriginCity(cityName);
        strokeInfo.setOriginCityCode(cityCode);
        strokeInfo.setOriginDistrict(district);
        strokeInfo.setOriginLon(lng);
        strokeInfo.setOriginLat(lat);
        strokeInfo.setOrigin_adcode(adCode);
    }

    /**
     * 目的地被选的时候调用
     * @param adCode 区域代码
     */
    private void setDestinationFields(double lat, double lng, String cityName, String cityCode, String district, String address,
                                      String adCode) {
        strokeInfo.setDestination(address);
        strokeInfo.setDestinationCity(cityName);
        strokeInfo.setDestinationCityCode(cityCode);
        strokeInfo.setDestinationDistrict(district);
        strokeInfo.setDestinationLon(lng);
        strokeInfo.setDestinationLat(lat);
        strokeInfo.setDestination_adcode(adCode);
    }

    /**
     * 打开地址选择器
     * @param requestCode 请求码
     */
    private void openAddressSelector(int requestCode) {
        // Address picking waits until the origin city is known, since it is the default city for
        // both pickers. Until then a "getting location" toast is shown.
        if (TextUtils.isEmpty(strokeInfo.getOriginCity())) {
            ToastUtil.showShortToast(getApplicationContext(), getString(R.string.gettting_current_location));
            return;
        }
        if (requestCode == REQUEST_START_ADDRESS) {
            // 进入地址选择界面
            SelectAddressActivity.start(
                    this,
                    strokeType > 2 ? 1 : strokeType,
                    strokeInfo.getOriginCity(),
                    REQUEST_START_ADDRESS
            );
        } else if (requestCode == REQUEST_END_ADDRESS) {
            // The destination picker opens in the destination city if one is set, otherwise in the
            // origin city.
            SelectAddressActivity.start(
                    this,
                    strokeType > 2 ? 1 : strokeType,
                    !TextUtils.isEmpty(strokeInfo.getDestinationCity()) ? strokeInfo.getDestinationCity() : strokeInfo.getOriginCity(),
                    REQUEST_END_ADDRESS
            );
        }
    }

    /**
     * 显示即时行程地点
     */
    private void showLocation(final double lat, final double lng) {
        final LatLng latLng = new LatLng(lat, lng);

        //地图移动到当前位置
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                latLng, aMap.getMaxZoomLevel() - 2));

        //添加标志
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (originMarker == null) {
                    MarkerOptions options = new MarkerOptions()
                            .position(latLng)
                            .icon(BitmapDescriptorFactory.fromBitmap(
                                    BitmapFactory.decodeResource(getResources(), R.mipmap.starting_address)));
                    originMarker = aMap.addMarker(options);
                    Point startPoint = aMap.getProjection().toScreenLocation(aMap.getCameraPosition().target);
                    originMarker.setPositionByPixels(startPoint.x, startPoint.y);
                }
            }
        }, 1000);
    }

    /**
     * 显示标记移动动画，并对标记位置进行反地理编码
     */
    private void animateMarkerToCenter() {
        // Takes the marker's screen point, moves it 50 dp up and converts it back to a map point,
        // which becomes the animation target.
        final LatLng latLng = originMarker.getPosition();
        Point startPoint = aMap.getProjection().toScreenLocation(latLng);
        startPoint.y -= DensityUtil.dpToPx(getApplicationContext(), 50);
        LatLng endLatLng = aMap.getProjection().fromScreenLocation(startPoint);
        TranslateAnimation animation = new TranslateAnimation(endLatLng);
        if (interpolator == null) {
            interpolator = new EaseInOutInterpolator();
        }

        animation.setInterpolator(interpolator);
        animation.setDuration(500);
        originMarker.setAnimation(animation);
        originMarker.startAnimation();
        // The pin's pre-animation position is reverse-geocoded as the origin, which is why
        // addressSelectMode is forced to 1 first.
        addressSelectMode = 1;
        reverseGeocode(latLng);
    }

    /**
     * 反地理编码
     * @param latLng 经纬度地址
     */
    private void reverseGeocode(LatLng latLng) {
        // A thin wrapper over the presenter's reverse geocode; results go through
        // applyPickedLocation.
        presenter.reverseGeocode(latLng);
    }

    /**
     * 地图动画插值器
     */
    private static class EaseInOutInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float input) {
            if (input <= 0.5) {
                return (float) (0.5 - 2 * (0.5 - input) * (0.5 - input));
            } else {
                return (float) (0.5 - Math.sqrt((input - 0.5f) * (1.5f - input)));
            }
        }
    }

    /*--------------------参数回显------------------------*/

    /**
     * 回显常用路线
     */
    private void fillFromCommonRoute() {
        // Reads the common route from the "stroke" extra. Its latitude and longitude strings must
        // parse as doubles, or parseDouble throws. Seats, times and remarks are not copied here.
        CommonrouteBean.DataBean.RouteBean routeBean = ((CommonrouteBean.DataBean.RouteBean) getIntent().getSerializableExtra("stroke"));
        strokeInfo.setOrigin(routeBean.getOrigin());
        strokeInfo.setOriginLat(Double.parseDouble(routeBean.getOrigin_lat()));
        strokeInfo.setOriginLon(Double.parseDouble(routeBean.getOrigin_lon()));
        strokeInfo.setOriginCity(routeBean.getOrigin_city());
        strokeInfo.setOriginCityCode(routeBean.getOrigin_citycode());
        strokeInfo.setOriginDistrict(routeBean.getOrigin_district());
        strokeInfo.setDestination(routeBean.getDestination());
        strokeInfo.setDestinationLat(Double.parseDouble(routeBean.getDestination_lat()));
        strokeInfo.setDestinationLon(Double.parseDouble(routeBean.getDestination_lon()));
        strokeInfo.setDestinationCity(routeBean.getDestination_city());
        strokeInfo.setDestinationCityCode(routeBean.getDestination_citycode());
        strokeInfo.setDestinationDistrict(routeBean.getDestination_district());
        strokeInfo.setDestination_adcode(routeBean.getDestination_adcode());
        strokeInfo.setOrigin_adcode(routeBean.getOrigin_adcode());
        showStartAddress(routeBean.getOrigin_city(), routeBean.getOrigin());
        showEndAddress(routeBean.getDestination_city(), routeBean.getDestination());
        timeAndSeatLayout.setVisibility(View.VISIBLE);
        // The route's start time, in seconds, is reused only if it is more than 300 seconds in the
        // future. It is kept as seconds in strokeInfo and as milliseconds in earliestStartTime.
        if (System.currentTimeMillis() / 1000 + 300 < routeBean.getStart_time()) {
            strokeInfo.setStartTime(Long.toString(routeBean.getStart_time()));
            earliestStartTime = routeBean.getStart_time() * 1000L;
            startTimeView.setText(DateUtils2.formatTime(Long.parseLong(strokeInfo.getStartTime())));
        }
        // Centres the map on the route origin. No price is requested here because the seat count
        // is still 0.
        showLocation(strokeInfo.getOriginLat(), strokeInfo.getOriginLon());
    }

    /**
     * 回显传过来的行程数据
     */
    private void fillFromStroke() {
        // Copies the saved stroke into strokeInfo, including seat count, pooling, remark, tip,
        // coupon and booked-for-someone-else data. Start and latest times are not copied, so
        // validateTimes makes the user pick them again.
        StrokeBean strokeBean = ((StrokeBean) getIntent().getSerializableExtra("stroke"));
        strokeInfo.setStrokeId(strokeBean.getStroke_id());
        strokeInfo.setOrigin(strokeBean.getOrigin());
        strokeInfo.setOriginLat(Double.parseDouble(strokeBean.getOrigin_lat()));
        strokeInfo.setOriginLon(Double.parseDouble(strokeBean.getOrigin_lon()));
        strokeInfo.setOriginCity(strokeBean.getOrigin_city());
        strokeInfo.setOriginCityCode(strokeBean.getOrigin_citycode());
        strokeInfo.setOriginDistrict(strokeBean.getOrigin_district());
        strokeInfo.setDestination(strokeBean.getDestination());
        strokeInfo.setDestinationLat(Double.parseDouble(strokeBean.getDestination_lat()));
        strokeInfo.setDestinationLon(Double.parseDouble(strokeBean.getDestination_lon()));
        strokeInfo.setDestinationCity(strokeBean.getDestination_city());
        strokeInfo.setDestinationCityCode(strokeBean.getDestination_citycode());
        strokeInfo.setDestinationDistrict(strokeBean.getDestination_district());
        strokeInfo.setSeatNum(strokeBean.getSeat_num());
        strokeInfo.setIsPooling(strokeBean.getIs_pooling());
        strokeInfo.setRemark(strokeBean.getRemark());
        strokeInfo.setPrice(strokeBean.getPrice());
        strokeInfo.setThankFee(strokeBean.getThank_fee());
        strokeInfo.setCouponId(strokeBean.getCoupon_id());
        strokeInfo.setIsChange(strokeBean.getIs_change());
        strokeInfo.setChangeName(strokeBean.getNickname());
        strokeInfo.setChangeMobile(strokeBean.getMobile());
        strokeInfo.setTollFee(strokeBean.getToll_fee());
        strokeInfo.setDestination_adcode(strokeBean.getDestination_adcode());
        strokeInfo.setOrigin_adcode(strokeBean.getOrigin_adcode());

        showStartAddress(strokeBean.getOrigin_city(), strokeBean.getOrigin());
        showEndAddress(strokeBean.getDestination_city(), strokeBean.getDestination());
        timeAndSeatLayout.setVisibility(View.VISIBLE);
        // Shows the copied seat count with its unit, and marks the remark row as filled when there
        // is a remark text or the toll fee is 1.
        seatNumberView.setText(strokeInfo.getSeatNum() + getString(R.string.person));
        if (!TextUtils.isEmpty(strokeInfo.getRemark()) || strokeInfo.getTollFee() == 1) {
            remarkView.setText(getString(R.string.have_remark));
        }
        if (!TextUtils.isEmpty(strokeInfo.getThankFee())) {
            tipView.setText(strokeInfo.getThankFee() + getString(R.string.rmb_yuan));
        }
        showLocation(strokeInfo.getOriginLat(), strokeInfo.getOriginLon());
        // With a destination and a nonzero seat count this requests a new price, and showPrices
        // then resets pooling to carpool mode.
        fetchPriceIfReady();
    }
}
