/*
 * Shows a car order that is in use and lets the user open or close the car door, either through
 * the presenter's network calls or by sending text commands over Bluetooth. After the first resume
 * it starts location, loads parking sites and polls the order detail once a minute on a Timer.
 * Each detail response fills the plate, time, distance, amount and battery views, and supplies the
 * Bluetooth MAC that the receiver and the connect step use. A door button stores the wanted action
 * in doorAction and shows a popup to pick network or Bluetooth. On the Bluetooth path,
 * BluetoothEvent posts on EventBus re-run the command once the adapter or link is ready, then
 * parse the car's reply into success or error toasts.
 */
package cn.seldenor.share.newenergy.ui.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldenor.share.newenergy.R;
import cn.seldenor.share.newenergy.bluetooth.BluetoothController;
import cn.seldenor.share.newenergy.bluetooth.BluetoothEvent;
import cn.seldenor.share.newenergy.bluetooth.BluetoothPairHelper;
import cn.seldenor.share.newenergy.bluetooth.ProtocolParser;
import cn.seldenor.share.newenergy.presenter.ToUseCarPresenter;
import cn.seldenor.share.newenergy.data.bean.AllSiteBean;
import cn.seldenor.share.newenergy.data.bean.OrderDetailBean;
import cn.seldenor.share.newenergy.widget.OperationPopup;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ezcx.seldenor.thirdlibrary.router.Router;
import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.state.ViewStateHolder;
import vellanix.ezcx.net.apublic.utils.ActivityUtils;
import vellanix.ezcx.net.apublic.utils.DensityUtil;
import vellanix.ezcx.net.apublic.utils.LogUtil2;
import vellanix.ezcx.net.apublic.utils.SpannableUtil;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

/**
 * 待用车
 */

public class ToUseCarActivity extends BaseActivity<ToUseCarActivity, ToUseCarPresenter> implements View.OnClickListener {

    /**
     * Read from the "orderId" extra in clearFirstResume, with a default of 0, and used by the
     * polling task, updateOrderState and the return-car screen.
     */
    private int orderId;
    private TextView canDriveView;
    private TextView canDriveUnitView;
    private ImageView batteryShade;
    private FrameLayout batteryLayout;
    private TextView useDurationView;
    private TextView useDistanceView;
    private TextView useAmountView;
    private TextView plateNumberView;
    private TextView startTimeView;
    private TextView openDoorButton;
    private TextView closeDoorButton;
    private TextView returnCarButton;
    private ImageView serviceIcon;
    private MapView mapView;
    private AMap aMap;
    private ConstraintLayout containerLayout;
    /**
     * Pixel offset applied to the camera after each location fix; 0 means it has not been computed
     * yet.
     */
    private int scrollOffset;
    private TextView canDriveTitleView;
    private BluetoothController bluetoothController;
    /**
     * Colon-separated MAC taken from the order detail. It stays null until the first detail
     * arrives, so until then the pairing branch ignores every request and connect has no address.
     */
    private String bluetoothMac;
    /**
     * PIN given to the car's device when it asks to pair.
     */
    private String pairingPin = "1234";
    /**
     * Latest polled order detail; onClick ignores every tap while it is still null.
     */
    private OrderDetailBean.DataBean orderDetail;
    private Timer refreshTimer;
    private TimerTask refreshTask;
    /**
     * Reused by showOrderDetail to build each of the three stat texts in turn.
     */
    private StringBuilder messageBuilder;
    /**
     * User location marker, created on the first fix and moved on later fixes.
     */
    private Marker positionMarker;
    /**
     * Registered in clearFirstResume at the highest priority for device-found, discovery-finished
     * and pairing-request broadcasts. The discovery-finished branch does nothing.
     */
    private final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil2.log(action);
            // 获取到设备对象
            BluetoothDevice dev = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

            // A discovered device is matched against bluetoothMac with an exact string compare. On
            // a match, discovery stops before the connect call.
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                if (dev.getAddress().equals(bluetoothMac)) {
                    LogUtil2.log("find device " + dev.getName() + " ,address = " + dev.getAddress());
                    if (bluetoothController != null) {
                        bluetoothController.cancelDiscovery();
                        bluetoothController.connect(dev.getAddress());
                    }
                }
            } else if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)) {
                // Pairing requests from any other device, or before the order's MAC is known, are
                // left to the system.
                if (dev == null || bluetoothMac == null || !bluetoothMac.equalsIgnoreCase(dev.getAddress())) {
                    return;
                }
                try {
                    // Confirms the pairing and aborts the ordered broadcast before setting the
                    // PIN. Any reflection failure inside the helper is only printed, so the
                    // pairing result is never reported to the user.
                    BluetoothPairHelper.setPairingConfirmation(dev.getClass(), dev, true);
                    // 取消用户界面
                    abortBroadcast();
                    // 设置PIN
                    boolean ret = BluetoothPairHelper.setPin(dev.getClass(), dev, pairingPin);
                    LogUtil2.log(ret ? "配对成功" : "配对失败");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
            }
        }
    };
    /**
     * 0 means open and 1 means close. It is set by onClick before the popup and read later by both
     * execute methods, including retries triggered by Bluetooth events.
     */
    private int doorAction;
    /**
     * Created lazily on the first door tap and reused afterwards.
     */
    private OperationPopup operationDialog;

    @Override
    protected ToUseCarPresenter createPresenter() {
        return new ToUseCarPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ne_to_use_car;
    }

    /**
     * One-time setup that needs the views bound. aMap must exist before location updates reach
     * showPosition. orderId must be read before startRefreshTimer, because the first poll runs
     * with no delay.
     */
    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.getUiSettings().setLogoBottomMargin(-50);//隐藏logo
        aMap.getUiSettings().setZoomControlsEnabled(false);
        presenter.startLocation();
        presenter.loadAllSites();
        orderId = getIntent().getIntExtra("orderId", 0);
        startRefreshTimer();
        // Shared controller obtained with the application context and released in onDestroy.
        bluetoothController = BluetoothController.getInstance(getApplicationContext());
        // 过滤器
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);// 用BroadcastReceiver来取得搜索结果
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        // 设置最高优先级
        filter.setPriority(Integer.MAX_VALUE);
        // 注册Receiver来获取蓝牙设备相关的结果
        registerReceiver(bluetoothReceiver, filter);
    }

    /**
     * Binds views and wires the three buttons and the service icon to onClick.
     */
    @Override
    protected void initData() {
        super.initData();
        mapView = findViewById(R.id.map);
        serviceIcon = findViewById(R.id.iv_service);
        plateNumberView = findViewById(R.id.tv_plate_number);
        TextView doorStateView = findViewById(R.id.tv_door_state);
        startTimeView = findViewById(R.id.tv_start_time);
        batteryLayout = findViewById(R.id.fl_battery);
        canDriveTitleView = findViewById(R.id.tv_car_can_driver_title);
        canDriveView = findViewById(R.id.tv_car_can_driver);
        canDriveUnitView = findViewById(R.id.tv_car_can_driver_unit);
        batteryShade = findViewById(R.id.iv_battery_shade);
        useDurationView = findViewById(R.id.tv_user_duration);
        useDistanceView = findViewById(R.id.tv_use_distance);
        useAmountView = findViewById(R.id.tv_use_amount);
        openDoorButton = findViewById(R.id.tv_open_the_door);
        closeDoorButton = findViewById(R.id.tv_close_the_door);
        returnCarButton = findViewById(R.id.tv_return_car);
        containerLayout = findViewById(R.id.cl_container);
        openDoorButton.setOnClickListener(this);
        closeDoorButton.setOnClickListener(this);
        returnCarButton.setOnClickListener(this);
        serviceIcon.setOnClickListener(this);
    }

    public void showLockSuccess() {
        ToastUtil.showShortToast(getApplicationContext(), getString(R.string.lock_success));
    }

    public void showUnlockSuccess() {
        ToastUtil.showShortToast(getApplicationContext(), getString(R.string.unlock_success));
    }

    public void updateLocation(double lat, double lng) {
        showPosition(lat, lng);
    }

    /**
     * Called with each polled order detail. It refreshes every field and must run on the main
     * thread, since it touches views.
     */
    public void showOrderDetail(OrderDetailBean.DataBean dataBean) {
        this.orderDetail = dataBean;
        // Dashes become colons so the address matches the form compared in the receiver and passed
        // to connect.
        bluetoothMac = orderDetail.getBluetooth_mac().replaceAll("-", ":");
        plateNumberView.setText(orderDetail.getPlate_number());
        startTimeView.setText(getString(R.string.amount_start_at) + orderDetail.getPick_car_time());
        // The range views are only made visible for device type "E6S"; for other types they keep
        // their layout visibility.
        if ("E6S".equals(dataBean.getDevice_type())) {
            batteryLayout.setVisibility(View.VISIBLE);
            canDriveTitleView.setVisibility(View.VISIBLE);
            canDriveView.setVisibility(View.VISIBLE);
            canDriveUnitView.setVisibility(View.VISIBLE);
            canDriveView.setText(Integer.toString(orderDetail.getLife_mileage()));
        }
        // The detail is forwarded over EventBus only while StrokeDetailActivity is the current
        // activity.
        if (StrokeDetailActivity.class.getName().equals(ActivityUtils.getCurrentActivity().getClass().getName())) {
            EventBus.getDefault().post(orderDetail);
        }
        if (messageBuilder == null) {
            messageBuilder = new StringBuilder();
        }
        // The shared builder is emptied before each text so the texts do not run together.
        messageBuilder.delete(0, messageBuilder.length());
        messageBuilder.append(dataBean.getUse_time())
                .append(getString(R.string.minute))
                .append("\n")
                .append(getString(R.string.use_time));
        // Each text is the number, its unit, a newline and a label. The number string in the array
        // is the same value that starts the text.
        useDurationView.setText(SpannableUtil.applySpans(getApplicationContext(), 3, R.color.colorAccent, getResources().getDimension(R.dimen.dimen_25sp), messageBuilder.toString(), new String[]{Integer.toString(dataBean.getUse_time())}));

        messageBuilder.delete(0, messageBuilder.length());
        messageBuilder.append(dataBean.getTotal_mileage())
                .append(getString(R.string.kilometer))
                .append("\n")
                .append(getString(R.string.use_distance));
        // StringBuilder.append(double) writes the same digits as Double.toString, so the
        // highlighted string matches the start of the text.
        useDistanceView.setText(SpannableUtil.applySpans(getApplicationContext(), 3, R.color.colorAccent, getResources().getDimension(R.dimen.dimen_25sp), messageBuilder.toString(), new String[]{Double.toString(dataBean.getTotal_mileage())}));

        messageBuilder.delete(0, messageBuilder.length());
        messageBuilder.append(dataBean.getBase_price())
                .append(getString(R.string.yuan))
                .append("\n")
                .append(getString(R.string.use_amount));
        useAmountView.setText(SpannableUtil.applySpans(getApplicationContext(), 3, R.color.colorAccent, getResources().getDimension(R.dimen.dimen_25sp), messageBuilder.toString(), new String[]{dataBean.getBase_price()}));

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) batteryShade.getLayoutParams();
        int maxWidth = DensityUtil.dpToPx(getApplicationContext(), 110);
        // The shade covers the empty share of a 110dp bar. For example, with dump energy "80" and
        // a bar of 330px at 3x density, the width is (100-80)*330/100 = 66px. The value must be an
        // integer string, or parseInt throws.
        int w = ((100 - Integer.parseInt(dataBean.getDump_energy())) * maxWidth / 100);
        layoutParams.width = w;
        batteryShade.setLayoutParams(layoutParams);
    }

    /**
     * Adds one marker per site and stores the site bean as the marker's object; a null or empty
     * list adds nothing. A fresh view is inflated per site so each icon carries its own name.
     */
    public void showParkingSites(List<AllSiteBean.DataBean.ResultBean> data) {
        if (data != null && data.size() > 0) {
            View contentView;
            TextView textView;
            MarkerOptions markOptions;
            for (AllSiteBean.DataBean.ResultBean resultBean : data) {
                contentView = getLayoutInflater().inflate(R.layout.layout_ne_custom_marker_parking_two, null);
                textView = contentView.findViewById(R.id.tv_desc_of_parking_car);
                textView.setText(resultBean.getName());
                markOptions = new MarkerOptions();
                markOptions.position(new LatLng(resultBean.getLat(), resultBean.getLng()));
                markOptions.icon(BitmapDescriptorFactory.fromView(contentView));
                aMap.addMarker(markOptions).setObject(resultBean);
            }
        }
    }

    /**
     * Falls back to the generic failure text when the message is null or empty.
     */
    public void showError(String errorMsg) {
        if (TextUtils.isEmpty(errorMsg)) {
            ToastUtil.showShortToast(getApplicationContext(), getString(R.string.operation_failure));
        } else {
            ToastUtil.showShortToast(getApplicationContext(), errorMsg);
        }
    }

    @Override
    public void onClick(View v) {
        if (orderDetail == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_service) {
            // The router result is cast to an Intent to open the customer service screen.
            startActivity((Intent) Router.navigate(this, "activity://app.CustomerServiceAty"));
        } else if (id == R.id.tv_return_car) {
            StrokeDetailActivity.start(this, orderId, false);
        } else if (id == R.id.tv_open_the_door) {
            // Both door buttons only record the action here; nothing is sent until a popup choice
            // is made.
            doorAction = 0;
            showOperationDialog();
        } else if (id == R.id.tv_close_the_door) {
            doorAction = 1;
            showOperationDialog();
        }
    }

    /**
     * mapView is used right after super.onCreate, so it must already be bound by then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        mapView.onCreate(savedInstanceState);// 此方法必须重写
    }

    /**
     * Stops polling first so no loadOrderDetail runs after teardown, then drops the receiver, the
     * Bluetooth controller and the map.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        stopRefreshTimer();
        if (bluetoothReceiver != null) {
            unregisterReceiver(bluetoothReceiver);
        }
        if (bluetoothController != null) {
            bluetoothController.release();
        }
        if (mapView != null) {
            aMap.clear();
            aMap = null;
            mapView.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // Each pause posts a REFRESH_CAR_DATA view state to other EventBus subscribers.
        EventBus.getDefault().post(new ViewStateHolder(ViewStateHolder.ViewState.REFRESH_CAR_DATA));
    }

    /**
     * Runs on the main thread and hides the loading shown by executeBluetoothOperation for any
     * event. Adapter STATE_ON, or state 3 with code 21, re-runs the pending door command, which
     * moves it to the next step: enable, connect, write.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveBlueEnent(BluetoothEvent eventBusBean) {
        hideLoading();
        LogUtil2.log(eventBusBean.toString());
        if (eventBusBean.getState() == BluetoothAdapter.STATE_ON
                || (eventBusBean.getState() == 3 && eventBusBean.getCode() == 21)) {
            executeBluetoothOperation();
        } else if (eventBusBean.getState() == 3) {
            if (eventBusBean.getCode() == 22) {
                // A reply is acted on only when it has exactly six comma-separated fields and the
                // third decodes to "33"; any other shape is silently ignored. The fifth field
                // picks the command and the sixth the result.
                String[] returnStr = eventBusBean.getData().split(",");
                if (returnStr.length == 6 && ProtocolParser.decode(returnStr[2]).equals("33")) {
                    if (ProtocolParser.decode(returnStr[4]).equals("B01")) {
                        if (ProtocolParser.decode(returnStr[5]).equals("500")) {
                            // Open success sends state 0 for the order and close success sends
                            // state 1, each returning before the generic error.
                            presenter.updateOrderState(orderId, 0);
                            showUnlockSuccess();
                            return;
                        }
                    } else if (ProtocolParser.decode(returnStr[4]).equals("B81")) {
                        if (ProtocolParser.decode(returnStr[5]).equals("500")) {
                            presenter.updateOrderState(orderId, 1);
                            showLockSuccess();
                            return;
                        }
                        // Two close results map to specific messages; any other result for a
                        // recognised reply falls through to the generic failure toast.
                        if (ProtocolParser.decode(returnStr[5]).equals("505")) {
                            showError(getString(R.string.please_close_the_door_first));
                            return;
                        }
                        if (ProtocolParser.decode(returnStr[5]).equals("506")) {
                            showError(getString(R.string.please_close_the_power_first));
                            return;
                        }
                    }
                    showError(null);
                }
            }
        } else if (eventBusBean.getCode() == 0) {
            ToastUtil.showShortToast(getApplicationContext(), getString(R.string.title_not_connected));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Launches the screen with the order id that clearFirstResume reads back.
     */
    public static void start(Context context, int orderId) {
        Intent intent = new Intent(context, ToUseCarActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    /**
     * The first fix zooms to four levels below the map's maximum and creates the marker; later
     * fixes only move the marker and recentre. Every fix then scrolls the camera by scrollOffset.
     */
    private void showPosition(double lat, double lng) {
        LatLng latLng = new LatLng(lat, lng);
        if (positionMarker == null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, aMap.getMaxZoomLevel() - 4));
            MarkerOptions markOptions = new MarkerOptions();
            markOptions.position(latLng);
            markOptions.icon(BitmapDescriptorFactory.fromBitmap(
                    BitmapFactory.decodeResource(getResources(), R.mipmap.my_position)));
            markOptions.title("");
            positionMarker = aMap.addMarker(markOptions);
        } else {
            positionMarker.setPosition(new LatLng(lat, lng));
            aMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        }
        if (scrollOffset == 0) {
            // Computed once from the container height plus 32dp, halved. For example, a 400px
            // container and 96px at 3x density give (400+96)/2 = 248px.
            scrollOffset = (containerLayout.getHeight() + DensityUtil.dpToPx(getApplicationContext(), 32)) / 2;
        }
        aMap.moveCamera(CameraUpdateFactory.scrollBy(0, scrollOffset));
    }

    private void startRefreshTimer() {
        refreshTimer = new Timer();
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                presenter.loadOrderDetail(orderId);
            }
        };
        // Runs immediately, then every 60000 ms on the Timer's own background thread, not the main
        // thread.
        refreshTimer.schedule(refreshTask, 0, 60 * 1000);
    }

    /**
     * Cancels and nulls both objects, so a second call does nothing.
     */
    private void stopRefreshTimer() {
        if (refreshTimer != null) {
            refreshTask.cancel();
            refreshTimer.cancel();
            refreshTimer.purge();
            refreshTask = null;
            refreshTimer = null;
        }
    }

    /**
     * The confirm button takes the network path and the cancel button takes the Bluetooth path.
     * The popup is only shown if it is not already showing.
     */
    private void showOperationDialog() {
        if (operationDialog == null) {
            operationDialog = new OperationPopup(this);
            operationDialog.setTitleText(getString(R.string.operation_type_select_title));
            operationDialog.setDescText(getString(R.string.operation_type_select_desc));
            operationDialog.setConfirmText(getString(R.string.use_net));
            operationDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    operationDialog.dismiss();
                    executeNetworkOperation();
                }
            });
            operationDialog.setCancelText(getString(R.string.use_bluetooth));
            operationDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    operationDialog.dismiss();
                    executeBluetoothOperation();
                }
            });
        }
        if (!operationDialog.isShowing()) {
            operationDialog.show();
        }
    }

    /**
     * Open maps to cancelOrder and close maps to finishOrder, both keyed by the order's device id.
     */
    private void executeNetworkOperation() {
        if (doorAction == 0) {
            presenter.cancelOrder(orderDetail.getDevice_id());
        } else {
            presenter.finishOrder(orderDetail.getDevice_id());
        }
    }

    /**
     * Does one step per call: enable the adapter if it is off, else connect if the link is not
     * connected or not ready, else write the command. Bluetooth events call back here to continue,
     * so one tap may take several rounds.
     */
    private void executeBluetoothOperation() {
        showDefaultLoading();
        if (!bluetoothController.isEnabled()) {
            bluetoothController.enable();
        } else if (!bluetoothController.isConnected() || !bluetoothController.isReady()) {
            bluetoothController.connect(bluetoothMac);
        } else {
            if (doorAction == 0) {
                // Opening first sends a line with the Bluetooth password, blocks the calling
                // thread for 500 ms, then sends the B01 command. Closing sends only B81. Every
                // line ends with CRLF.
                bluetoothController.write("ATVEBR=" + orderDetail.getBluetooth_pass() + "\r\n");
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                bluetoothController.write("AT+B01+" + orderDetail.getDevice_id() + "+" + orderDetail.getBluetooth_pass() + "\r\n");
            } else {
                bluetoothController.write("AT+B81+" + orderDetail.getDevice_id() + "+" + orderDetail.getBluetooth_pass() + "\r\n");
            }
        }
    }
}
