/*
 * Home tab for ordering a ride. The start point comes from the stored location or from address
 * results passed on by the host activity; the end point comes from address selection. Every change
 * of start, end or now/appointment asks for a new price. A price result fills both price and
 * pinchePrice, and the pooling toggle only switches which of the two is shown and sent. callCar
 * checks login, both points and a price before submitting. onCallCar then opens the waiting screen
 * and resets the per-order fields. Nearby-car search and shake detection follow the view and
 * resume/pause lifecycles.
 */
package cn.seldenor.yueyun.expressbus.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.nearby.NearbySearch;
import com.amap.api.services.nearby.NearbySearchFunctionType;
import com.amap.api.services.nearby.NearbySearchResult;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.integration.android.IntentIntegrator;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import cn.galtenex.seldenor.shake.presenter.FriendshakePresenter;
import cn.galtenex.seldenor.shake.sensor.ShakeDetector;
import cn.galtenex.seldenor.shake.view.ShakeView;
import cn.seldenor.yueyun.expressbus.R;
import cn.seldenor.yueyun.expressbus.activity.WaitAnswerActivity;
import cn.seldenor.yueyun.expressbus.callback.CallCarCallback;
import cn.seldenor.yueyun.expressbus.callback.PriceCallback;
import cn.seldenor.yueyun.expressbus.presenter.CallCarPresenter;
import cn.seldenor.yueyun.expressbus.presenter.NearCarPresenter;
import cn.seldenor.yueyun.expressbus.presenter.PricePresenterImpl;
import vellanix.ezcx.net.apublic.model.entity.CallCarBean;
import vellanix.ezcx.net.apublic.model.entity.PirceBean;
import vellanix.ezcx.net.apublic.ui.ScanActivity;
import vellanix.ezcx.net.apublic.ui.SelectAddressActivity;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

/**
 * 快车首页（主页第一个标签）：地图上选起点、终点，看附近车辆和预估价，选择现在/预约、拼车、座位数，帮人叫车、扫码叫车，呼叫快车。
 * 地址选择、帮人叫车和扫码的结果由 MainActivity 收到后转给本页（setAddress / setPassenger / onScanResult）。
 * 摇一摇叫车：页面显示时监听摇动，摇动后播放动画，从当前位置发单并进入配对页（PairingActivity）。
 */
public class ExpressbusFragment extends Fragment implements View.OnClickListener, PriceCallback, CallCarCallback,
        NearbySearch.NearbyListener, ShakeDetector.OnShakeListener {
    /** 地址选择的请求码：起点、终点 */
    public static final int REQUEST_START = 1;
    /**
     * End-point request code; setAddress treats any code other than REQUEST_START as the end
     * point.
     */
    public static final int REQUEST_END = 3;

    /**
     * Implemented by the host; this fragment calls only onHelpOthers, always with type 0.
     */
    public interface SelectListener {
        /** 帮人叫车 */
        void onHelpOthers(int type);

        void onCallForOther(int type);
    }

    private SelectListener selectListener;
    private MapView mapView;
    private AMap aMap;
    private Marker startMarker, endMarker;
    /**
     * Draws nearby-car markers from NearbySearch results and clears them on destroy.
     */
    private NearCarPresenter nearCarPresenter;

    private TextView startText, endText, priceText, pincheText, nowText, appointmentText, seatText, passengerText;
    private View orderLayout;
    private Button callButton;
    private ShakeView shakeView;
    /**
     * Used only after a shake animation ends.
     */
    private FriendshakePresenter friendshakePresenter = new FriendshakePresenter();

    /**
     * Order fields are strings where "" means unset; coordinates are parsed with
     * Double.parseDouble, so any non-empty value must be numeric.
     */
    String startCity = "", startCityCode = "", startAddress = "", startAdCode = "";
    String startLat = "", startLon = "";
    String endAddress = "", endLat = "", endLon = "", endCityCode = "";
    /**
     * 0 for an immediate ride and 1 for an appointment; startTime is either empty or Unix seconds.
     */
    int isAppointment = 0;
    String startTime = "";
    /**
     * 1 when pooling is chosen; it decides both the shown and the submitted price.
     */
    int isPooling = 0;
    /**
     * Seats for pooling, toggled between 1 and 2.
     */
    int seatNum = 1;
    String price = "", pinchePrice = "";
    /**
     * 1 when the server offers pooling for the route; it controls whether the pooling toggle is
     * visible.
     */
    int pincheOnOff = 0;
    String changeName = "", changeMobile = "";
    /**
     * Set by the passenger picker; a non-empty changeName turns callCar into an order for someone
     * else.
     */
    int isInform = 0;
    /**
     * Set by a successful scan and sent with the driver ids; cleared after each placed order.
     */
    boolean isScan = false;
    String driverId = "", driverUserId = "";

    public void setSelectListener(SelectListener listener) {
        this.selectListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_expressbus, container, false);
        mapView = (MapView) view.findViewById(R.id.map_expressbus);
        // MapView needs its lifecycle forwarded: onCreate here, then onResume, onPause and
        // onDestroy below.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        nearCarPresenter = new NearCarPresenter(getActivity(), aMap);
        startText = (TextView) view.findViewById(R.id.tx_start);
        endText = (TextView) view.findViewById(R.id.tx_end);
        priceText = (TextView) view.findViewById(R.id.tx_price);
        pincheText = (TextView) view.findViewById(R.id.tx_pinche);
        nowText = (TextView) view.findViewById(R.id.tx_now);
        appointmentText = (TextView) view.findViewById(R.id.tx_appointment);
        seatText = (TextView) view.findViewById(R.id.tx_seat);
        passengerText = (TextView) view.findViewById(R.id.tx_passenger);
        orderLayout = view.findViewById(R.id.ll_order);
        callButton = (Button) view.findViewById(R.id.btn_call);
        ImageView scanImage = (ImageView) view.findViewById(R.id.iv_scan);
        shakeView = (ShakeView) view.findViewById(R.id.shakeview);
        startText.setOnClickListener(this);
        endText.setOnClickListener(this);
        pincheText.setOnClickListener(this);
        nowText.setOnClickListener(this);
        appointmentText.setOnClickListener(this);
        seatText.setOnClickListener(this);
        passengerText.setOnClickListener(this);
        callButton.setOnClickListener(this);
        scanImage.setOnClickListener(this);
        // Remove-then-add keeps the listener registered once on the shared NearbySearch instance,
        // even if the view is created again.
        NearbySearch.getInstance(getActivity()).removeNearbyListener(this);
        NearbySearch.getInstance(getActivity()).addNearbyListener(this);
        // Must run after aMap, nearCarPresenter and startText are set, since refresh uses them.
        refresh();
        return view;
    }

    /** 回到首页：起点取当前位置（定位服务存的），查附近车辆 */
    public void refresh() {
        // The stored location is used only while no start point is set, so a chosen start survives
        // later refreshes.
        if (TextUtils.isEmpty(startLat)) {
            startLat = (String) SpUtils.get(getActivity(), "lat", "");
            startLon = (String) SpUtils.get(getActivity(), "lon", "");
            startAddress = (String) SpUtils.get(getActivity(), "address", "");
            startCity = (String) SpUtils.get(getActivity(), "city", "");
            startCityCode = (String) SpUtils.get(getActivity(), "citycode", "");
            startAdCode = (String) SpUtils.get(getActivity(), "adcode", "");
        }
        startText.setText(startAddress);
        if (!TextUtils.isEmpty(startLat)) {
            // Once startLat is non-empty, both start coordinates are taken to be numeric strings.
            LatLng start = new LatLng(Double.parseDouble(startLat), Double.parseDouble(startLon));
            // The old start marker is removed before adding a new one, so the map has a single
            // start marker.
            if (startMarker != null) {
                startMarker.remove();
            }
            startMarker = aMap.addMarker(new MarkerOptions().position(start).title(startAddress)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.starting_point)));
            // Centers the camera on the start at zoom level 15.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(start, 15));
            searchNearCars(start);
        }
    }

    private void searchNearCars(LatLng center) {
        NearbySearch.NearbyQuery query = new NearbySearch.NearbyQuery();
        query.setCenterPoint(new LatLonPoint(center.latitude, center.longitude));
        // Radius 10000 and time range 10000 are passed to the SDK as they are, with
        // driving-distance search.
        query.setRadius(10000);
        query.setTimeRange(10000);
        query.setType(NearbySearchFunctionType.DRIVING_DISTANCE_SEARCH);
        // Results arrive later in onNearbyInfoSearched.
        NearbySearch.getInstance(getActivity()).searchNearbyInfoAsyn(query);
    }

    /** 地址选择的结果（MainActivity 转来）：requestCode 1 起点，3 终点 */
    public void setAddress(String city, String cityCode, String address, String lat, String lng, int requestCode, String adCode) {
        // A start choice redraws the start marker and nearby cars through refresh; any other
        // request code updates the end point.
        if (requestCode == REQUEST_START) {
            startCity = city;
            startCityCode = cityCode;
            startAddress = address;
            startLat = lat;
            startLon = lng;
            startAdCode = adCode;
            refresh();
        } else {
            endAddress = address;
            endLat = lat;
            endLon = lng;
            endCityCode = cityCode;
            endText.setText(address);
            if (endMarker != null) {
                endMarker.remove();
            }
            // End coordinates must be numeric strings here.
            endMarker = aMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)))
                    .title(address).icon(BitmapDescriptorFactory.fromResource(R.mipmap.end_point)));
        }
        // A price is requested after either update, but loadPrice sends the request only once both
        // points exist.
        loadPrice();
    }

    /** 地址页直接返回（没有选）：保持原样 */
    public void onAddressResult() {
        // Only rewrites the two texts from the current fields; no order state changes.
        startText.setText(startAddress);
        endText.setText(endAddress);
    }

    /** 帮人叫车的乘车人 */
    public void setPassenger(String name, String mobile, int isInform) {
        this.changeName = name;
        this.changeMobile = mobile;
        this.isInform = isInform;
        // An empty name shows the default prompt; otherwise the name and number are joined, e.g.
        // "A" and "123" show "A 123".
        passengerText.setText(TextUtils.isEmpty(name) ? getString(R.string.help_others_call) : name + " " + mobile);
    }

    /** 扫司机二维码：二维码里是司机的 driver_id、driver_user_id；扫码叫车是立即单 */
    public void onScanResult(String contents) {
        try {
            // Invalid JSON, a non-object or a missing field throws a runtime exception in Gson;
            // that path shows the error toast and skips the rest.
            JsonObject json = new JsonParser().parse(contents).getAsJsonObject();
            driverId = json.get("driver_id").getAsString();
            driverUserId = json.get("driver_user_id").getAsString();
        } catch (RuntimeException e) {
            ToastUtil.showShortToast(getActivity(), getString(R.string.scan_code_error));
            return;
        }
        // A scanned order is forced to be immediate, and its price is requested again.
        isScan = true;
        isAppointment = 0;
        ToastUtil.showShortToast(getActivity(), getString(R.string.scan_code_success));
        selectNow();
        loadPrice();
    }

    /** 返回键：先收起订单面板（清掉终点），已收起时交给页面 */
    public boolean onBackKey() {
        // Only the end point is cleared; start, pooling, seat and passenger choices stay.
        if (orderLayout.getVisibility() == View.VISIBLE) {
            endAddress = endLat = endLon = "";
            endText.setText("");
            if (endMarker != null) {
                endMarker.remove();
                endMarker = null;
            }
            orderLayout.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    private void loadPrice() {
        // No price without both points, so the order panel appears only once both exist.
        if (TextUtils.isEmpty(startLat) || TextUtils.isEmpty(endLat)) {
            return;
        }
        orderLayout.setVisibility(View.VISIBLE);
        // A new presenter is made per request; its answer comes back in onPrice.
        new PricePresenterImpl(this, getActivity()).onOrder(uid(), token(), startCityCode, startLon, startLat,
                endLon, endLat, isAppointment, startTime, startAdCode);
    }

    @Override
    public void onPrice(PirceBean pirceBean) {
        // A failed response keeps the previous prices.
        if (pirceBean.getStatus() != 200 || pirceBean.data == null) {
            ToastUtil.showShortToast(getActivity(), getString(R.string.get_price_failed));
            return;
        }
        price = pirceBean.data.price;
        pinchePrice = pirceBean.data.pinche_price;
        pincheOnOff = pirceBean.data.pinche_on_off;
        // The pooling toggle's visibility follows the server flag; isPooling itself is left as it
        // was.
        pincheText.setVisibility(pincheOnOff == 1 ? View.VISIBLE : View.GONE);
        showPrice();
    }

    private void showPrice() {
        // With isPooling 1 and pinchePrice "18", the text is the label, then "18", then the
        // currency unit.
        priceText.setText(getString(R.string.estimated_price) + currentPrice() + getString(R.string.yuan));
        pincheText.setSelected(isPooling == 1);
        seatText.setText(seatNum + getString(R.string.seat));
        seatText.setVisibility(isPooling == 1 ? View.VISIBLE : View.GONE);
    }

    private String currentPrice() {
        // The single place that picks the price; display, the empty check in callCar and the
        // submitted price all use it.
        return isPooling == 1 ? pinchePrice : price;
    }

    private void selectNow() {
        isAppointment = 0;
        startTime = "";
        nowText.setSelected(true);
        appointmentText.setSelected(false);
        // Puts the appointment label back to its default text.
        appointmentText.setText(R.string.appointment);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tx_start) {
            // Choosing a start needs no login, but choosing an end does; the result returns
            // through the host into setAddress.
            SelectAddressActivity.start(getActivity(), 1, startCity, REQUEST_START);
        } else if (id == R.id.tx_end) {
            if (!requireLogin()) {
                return;
            }
            SelectAddressActivity.start(getActivity(), 2, startCity, REQUEST_END);
        } else if (id == R.id.tx_pinche) {
            // Toggles between 0 and 1 without a new request, since both prices are already known.
            isPooling = isPooling == 1 ? 0 : 1;
            showPrice();
        } else if (id == R.id.tx_seat) {
            // 1 becomes 2 and 2 becomes 1.
            seatNum = seatNum % 2 + 1; // 拼车最多2座
            showPrice();
        } else if (id == R.id.tx_now) {
            selectNow();
            loadPrice();
        } else if (id == R.id.tx_appointment) {
            // 预约：默认半小时后出发
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MINUTE, 30);
            isAppointment = 1;
            // Milliseconds are divided down to whole seconds, e.g. 90,500 ms is sent as "90".
            startTime = String.valueOf(calendar.getTimeInMillis() / 1000);
            nowText.setSelected(false);
            appointmentText.setSelected(true);
            // Shows the month, day and time of the chosen moment, 30 minutes after now.
            appointmentText.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(calendar.getTime()));
            loadPrice();
        } else if (id == R.id.tx_passenger) {
            if (selectListener != null) {
                selectListener.onHelpOthers(0);
            }
        } else if (id == R.id.iv_scan) {
            if (requireLogin()) {
                // The scan result returns through the host activity into onScanResult.
                new IntentIntegrator(getActivity()).setCaptureActivity(ScanActivity.class).initiateScan();
            }
        } else if (id == R.id.btn_call) {
            callCar();
        }
    }

    private boolean requireLogin() {
        // The stored isLogin value is cast to Boolean; if it is missing the user counts as logged
        // out.
        if (!(boolean) SpUtils.get(getActivity(), "isLogin", false)) {
            ToastUtil.showShortToast(getActivity(), getString(R.string.please_login));
            return false;
        }
        return true;
    }

    private void callCar() {
        if (!requireLogin()) {
            return;
        }
        if (TextUtils.isEmpty(startLat)) {
            ToastUtil.showShortToast(getActivity(), getString(R.string.please_select_start));
            return;
        }
        if (TextUtils.isEmpty(endLat)) {
            ToastUtil.showShortToast(getActivity(), getString(R.string.please_select_end));
            return;
        }
        // Rejects the order while no price for the current mode has arrived.
        if (TextUtils.isEmpty(currentPrice())) {
            ToastUtil.showShortToast(getActivity(), getString(R.string.get_price_failed));
            return;
        }
        // The for-other flag comes from changeName: 1 when a name is set, otherwise 0.
        new CallCarPresenter(this, getActivity()).callCar(uid(), token(), isAppointment, isPooling, startLon, startLat,
                startAddress, startCityCode, endLon, endLat, endAddress, startTime, seatNum, currentPrice(), 0,
                "android", 0, changeName, changeMobile, TextUtils.isEmpty(changeName) ? 0 : 1, isInform, driverId, isScan,
                driverUserId, startAdCode);
    }

    @Override
    public void onCallCar(CallCarBean callCarBean) {
        CallCarBean.DataBean data = callCarBean.data;
        Intent intent = new Intent(getActivity(), WaitAnswerActivity.class);
        intent.putExtra("order_id", data.order_id);
        intent.putExtra("state", data.state);
        intent.putExtra("is_pooling", isPooling);
        // createtime is the local clock in whole seconds.
        intent.putExtra("createtime", (int) (System.currentTimeMillis() / 1000));
        // Coordinates are parsed back to doubles for the waiting screen.
        intent.putExtra("startLat", Double.parseDouble(startLat));
        intent.putExtra("startLon", Double.parseDouble(startLon));
        intent.putExtra("endLat", Double.parseDouble(endLat));
        intent.putExtra("endLon", Double.parseDouble(endLon));
        intent.putExtra("endAddress", endAddress);
        startActivity(intent);
        // 下一单从头开始：清掉终点和帮人叫车、扫码的信息
        isScan = false;
        // Scan and passenger data are cleared before onBackKey, so only the start point carries
        // over to the next order.
        driverId = driverUserId = "";
        setPassenger("", "", 0);
        // Hides the order panel and removes the end marker.
        onBackKey();
    }

    /** 摇一摇：动画结束后从当前位置发单（FriendshakePresenter 成功后打开配对页） */
    @Override
    public void onShake() {
        if (!requireLogin()) {
            return;
        }
        // The order is published only after the animation ends, not at the moment of the shake.
        shakeView.startShake(new ShakeView.ShakeEndListener() {
            @Override
            public void onAnimationEnd() {
                friendshakePresenter.publish(getActivity());
            }
        });
    }

    @Override
    public void onNearbyInfoSearched(NearbySearchResult result, int resultCode) {
        // Passes every result, including failure codes, to the presenter that draws nearby cars.
        nearCarPresenter.onNearbySearchResult(result, resultCode);
    }

    @Override
    public void onUserInfoCleared(int resultCode) {
    }

    @Override
    public void onNearbyInfoUploaded(int resultCode) {
    }

    private int uid() {
        // The stored uid is cast to Integer; 0 when absent.
        return (Integer) SpUtils.get(getActivity(), "uid", 0);
    }

    private String token() {
        return (String) SpUtils.get(getActivity(), "token", "");
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // 摇一摇已开启：等待页对没有终点的摇一摇订单提供“设置终点”
        SpUtils.put(getActivity(), "openShake", true);
        // Shake listening runs only while the fragment is resumed; onPause stops it.
        ShakeDetector.getInstance().start(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // Stopping detection here means shakes while the tab is paused place no order.
        ShakeDetector.getInstance().stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the shared NearbySearch so results no longer reach a destroyed
        // fragment.
        NearbySearch.getInstance(getActivity()).removeNearbyListener(this);
        nearCarPresenter.clearMarkers();
        mapView.onDestroy();
    }
}
