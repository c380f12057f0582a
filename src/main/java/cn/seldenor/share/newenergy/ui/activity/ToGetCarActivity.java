/*
 * Drives the screen a user sees while heading to pick up a booked car. It loads the order and the
 * current location, then shows the car details, a countdown or a minute count-up, and a walking
 * route on an AMap navigation view. It offers three actions: navigate, validate and open the door,
 * or flash the lights over the network or over Bluetooth. The Bluetooth path is a chain of
 * retries: the discovery and pairing receiver, the EventBus callback and `connectBluetooth` each
 * call one another until a command can be written. The right header button and the two payment
 * broadcasts lead either to a payment request or to marking the local user's shared order state as
 * -1 and closing the page.
 */
package cn.seldenor.share.newenergy.ui.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lib.image.loader.ImageLoader;

import cn.seldenor.share.newenergy.R;
import cn.seldenor.share.newenergy.bluetooth.BluetoothController;
import cn.seldenor.share.newenergy.bluetooth.BluetoothEvent;
import cn.seldenor.share.newenergy.bluetooth.BluetoothPairHelper;
import cn.seldenor.share.newenergy.bluetooth.ProtocolParser;
import cn.seldenor.share.newenergy.navi.NaviViewListener;
import cn.seldenor.share.newenergy.navi.NavigationListener;
import cn.seldenor.share.newenergy.data.bean.OrderDetailBean;
import cn.seldenor.share.newenergy.pay.PayHelper;
import cn.seldenor.share.newenergy.presenter.ToGetCarPresenter;
import cn.seldenor.share.newenergy.widget.NavigationPopup;
import cn.seldenor.share.newenergy.widget.OperationPopup;
import cn.seldenor.share.newenergy.widget.PaymentMethodPopup;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.model.NaviLatLng;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ezcx.seldenor.thirdlibrary.router.Router;
import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.model.entity.PayDataBean;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.state.ViewStateHolder;
import vellanix.ezcx.net.apublic.utils.DensityUtil;
import vellanix.ezcx.net.apublic.utils.LogUtil2;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.utils.TtsController;
import vellanix.ezcx.net.apublic.widget.HeadLayout;

/**
 * 去取车页
 */
public class ToGetCarActivity extends BaseActivity<ToGetCarActivity, ToGetCarPresenter> implements
        View.OnClickListener {

    /**
     * 顶部的TItle布局
     */
    private HeadLayout headLayout;
    /**
     * 地图控件
     */
    private AMapNaviView naviView;
    /**
     * 顶部显示当前时间倒计时、还车前时间显示正-计时
     */
    private TextView timeText;
    /**
     * 时间
     */
    private StringBuilder timeBuilder;
    /**
     * 正-计时累计分钟数
     */
    private int elapsedMinutes;
    /**
     * 计时器
     */
    private Timer timer;
    /**
     * Task run by `timer` for the minute count-up; `onDestroy` cancels it only when both fields
     * are set.
     */
    private TimerTask timerTask;
    /**
     * 倒计时器
     */
    private CountDownTimer countDownTimer;
    /**
     * 时间说明
     */
    private TextView timeDescText;
    private ImageView carImage;
    private TextView carModelText;
    private TextView floorText;
    /**
     * 客服按钮
     */
    private ImageView serviceButton;
    /**
     * 显示隐藏底部布局的按钮
     */
    private ImageView showButton;
    /**
     * 底部布局
     */
    private RelativeLayout containerLayout;
    /**
     * 导航
     */
    private TextView navigateText;
    /**
     * 开门
     */
    private TextView openDoorText;
    /**
     * 闪灯寻车
     */
    private TextView flashLightText;
    /**
     * 导航对话框
     */
    private NavigationPopup navigateDialog;
    /**
     * 选择闪灯方式的对话框
     */
    private OperationPopup connectDialog;
    /**
     * 选择支付方式的对话框
     */
    private PaymentMethodPopup modeDialog;
    /**
     * 订单详情
     */
    private OrderDetailBean.DataBean orderDetail;
    /**
     * 蓝牙控制
     */
    private BluetoothController bluetoothController;
    /**
     * 蓝牙MAC
     */
    private String bluetoothMac;
    /**
     * 订单Id
     */
    private int orderId;
    /**
     * 纬度
     */
    private double latitude;
    /**
     * 经度
     */
    private double longitude;
    /**
     * 确认取车的对话框
     */
    private OperationPopup validateDialog;
    /**
     * 配对PIN码
     */
    private String pairingPin = "1234";
    /**
     * 高德导航监听器
     */
    private NavigationListener naviListener;

    /**
     * Null whenever navigation has been released; the route callbacks and the delayed retry check
     * it so they stop once `releaseNavi` has run.
     */
    private AMapNavi navi;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_ne_to_get_car;
    }

    /**
     * Sets up navigation, location, the order load, the Bluetooth controller and both broadcast
     * receivers; `onDestroy` unregisters both receivers, so they must have been registered here
     * first.
     */
    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        initNavi();
        presenter.startLocation();
        // Falls back to 0 when the page was not opened through `start`.
        orderId = getIntent().getIntExtra("orderId", 0);
        presenter.loadOrderDetail(orderId);
        bluetoothController = BluetoothController.getInstance(getApplicationContext());
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        // 设置优先级
        filter.setPriority(Integer.MAX_VALUE);
        registerReceiver(bluetoothReceiver, filter);
        payHelper = new PayHelper(this);
        // `payHelper` and `payReceiver` are created here, so `onPayResult` and the pay broadcasts
        // depend on this method having run.
        payReceiver = new DynamicReceiver();
        IntentFilter payFilter = new IntentFilter();
        payFilter.addAction("cn.seldenor.share.WX_PAY_SUCCESS");
        payFilter.addAction("cn.seldenor.share.ALI_PAY_SUCCESS");
        registerReceiver(payReceiver, payFilter);
    }

    @Override
    protected ToGetCarPresenter createPresenter() {
        return new ToGetCarPresenter();
    }

    @Override
    protected void initData() {
        super.initData();

        // All view references are looked up here; `onCreate` uses `naviView` after
        // `super.onCreate`, so it is non-null there only if this method has already run.
        headLayout = findViewById(R.id.hl_head);
        naviView = findViewById(R.id.navi_view);
        carImage = findViewById(R.id.iv_car_img);
        carModelText = findViewById(R.id.tv_car_model_and_plate_number);
        floorText = findViewById(R.id.tv_parking_floor_and_remark);
        serviceButton = findViewById(R.id.iv_service);
        showButton = findViewById(R.id.iv_show);
        navigateText = findViewById(R.id.tv_navigate);
        openDoorText = findViewById(R.id.tv_open_the_door);
        flashLightText = findViewById(R.id.tv_flashing_light);
        timeText = findViewById(R.id.tv_time);
        timeBuilder = new StringBuilder();
        timeDescText = findViewById(R.id.tv_time_desc);
        containerLayout = findViewById(R.id.rl_container);

        serviceButton.setOnClickListener(this);
        showButton.setOnClickListener(this);
        navigateText.setOnClickListener(this);
        openDoorText.setOnClickListener(this);
        flashLightText.setOnClickListener(this);

        headLayout.setOnRightTextClickListener(new HeadLayout.OnRightTextClickListener() {
            @Override
            public void onRightTextClick() {
                // `elapsedMinutes` stays 0 during the pickup countdown, so that click requests pay
                // data with type 0; once the count-up has ticked even once it is at least 1, and
                // the payment method dialog is shown instead.
                if (elapsedMinutes > 0) {
                    // 显示支付方式选择对话框
                    showModeDialog();
                } else {
                    sendCommand(0);
                }
            }
        });
    }

    /**
     * 取消导航
     */
    public void releaseNavi() {
        // The null check makes repeated calls harmless; clearing `navi` makes any pending retry or
        // route callback return without acting.
        if (navi != null) {
            navi.removeAMapNaviListener(naviListener);
            navi.stopGPS();
            navi.stopNavi();
            navi.destroy();
            navi = null;
        }
    }

    public void initNavi() {
        // Can run again after `releaseNavi`, as `onActivityResult` does; it gets the navigator
        // again and re-attaches the listeners.
        navi = AMapNavi.getInstance(getApplicationContext());
        // 配置语音
        navi.addAMapNaviListener(TtsController.getInstance(getApplicationContext()));
        // The listener is built once and reused, so `releaseNavi` removes the same instance that
        // was added.
        if (naviListener == null) {
            naviListener = new NavigationListener() {
                @Override
                public void onCalculateRouteSuccess(int[] routeIds) {
                    if (navi != null) {
                        navi.startNavi(1);
                    }
                }

                @Override
                public void onInitNaviSuccess() {
                    if (navi == null) {
                        // 导航已释放，不再重试
                        return;
                    }
                    // A latitude or longitude of exactly 0 counts as "no fix yet". Each retry
                    // posts `SHOW_NAVIGATION`, which `ActivityHandler` turns back into a call to
                    // this method 500 ms later, so it keeps looping until both the location and
                    // the order are present or navigation is released.
                    if (latitude == 0 || longitude == 0 || orderDetail == null) {
                        // 必须有定位信息和订单详情，否则稍后重试
                        handler.sendEmptyMessageDelayed(SHOW_NAVIGATION, 500);
                    } else {
                        // 计算路径
                        navi.calculateWalkRoute(
                                new NaviLatLng(latitude, longitude),
                                new NaviLatLng(orderDetail.getLat(), orderDetail.getLng()));
                    }
                }
            };
        }
        navi.addAMapNaviListener(naviListener);
    }

    /**
     * 闪灯失败的提示
     */
    public void showLightFailure() {
        ToastUtil.showShortToast(getApplicationContext(),
                getString(R.string.flashing_light_failure));
    }

    /**
     * 闪灯成功的提示
     */
    public void showLightSuccess() {
        ToastUtil.showShortToast(getApplicationContext(),
                getString(R.string.flashing_light_success));
    }

    /**
     * 显示验车提示对话框
     */
    public void showOpenDoorDialog() {
        // Built lazily once; later calls just show the same popup again.
        if (validateDialog == null) {
            validateDialog = new OperationPopup(this);
            validateDialog.setTitleText(getString(R.string.validate_car_prompt_title));
            validateDialog.setConfirmText(getString(R.string.validate_car_now));
            validateDialog.setCancelText(getString(R.string.show_previous_car_info));
            validateDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listeners read `orderId`, `latitude`, `longitude` and `orderDetail` when
                    // clicked, not when the dialog is built, so the newest location fix is passed
                    // on.
                    TakingCarActivity.start(ToGetCarActivity.this,
                            orderId, latitude, longitude);
                }
            });
            validateDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PreviousCarInfoActivity.start(ToGetCarActivity.this,
                            orderDetail.getDevice_id());
                }
            });
            // The user must pick one of the two buttons; taps outside do not close the dialog.
            validateDialog.setOutsideDismiss(false);
        }
        validateDialog.show();
    }

    /**
     * 设置当前定位数据
     */
    public void setLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * 绑定订单数据
     */
    public void bindOrder(OrderDetailBean.DataBean detail) {
        orderDetail = detail;
        // Hyphens become colons, e.g. "AA-BB-CC-DD-EE-FF" becomes "AA:BB:CC:DD:EE:FF", the form
        // `BluetoothDevice.getAddress()` is compared against in `bluetoothReceiver`.
        bluetoothMac = orderDetail.getBluetooth_mac().replaceAll("-", ":");
        // A positive over time is taken as seconds left to pick up the car and counted down;
        // otherwise the count-up starts from the billing time.
        if (orderDetail.getOver_time() > 0) {
            // 倒计时
            startCountDown(orderDetail.getOver_time());
            timeDescText.setText(getString(R.string.get_car_timedown));
        } else {
            // 正计时
            startMinuteTimer(orderDetail.getBilling_time());
            timeDescText.setText(getString(R.string.use_time_title));
        }
        carModelText.setText(detail.getCar_model() + " | " + detail.getPlate_number());
        // Without a floor the remark is not shown either; with both, the text reads "floor |
        // remark".
        if (TextUtils.isEmpty(detail.getFloor())) {
            floorText.setText(getString(R.string.no_floor_info));
        } else {
            floorText.setText(TextUtils.isEmpty(detail.getRemark()) ?
                    detail.getFloor() : (detail.getFloor() + " | " + detail.getRemark()));
        }

        // An empty image URL falls back to the bundled car model picture.
        ImageLoader.with(this)
                .load(TextUtils.isEmpty(orderDetail.getCar_img()) ?
                        R.mipmap.models_img : orderDetail.getCar_img())
                .setCacheEnabled(true)
                .into(carImage);
    }

    public void onPayResult(PayDataBean.DataBean data, int payType) {
        // No charge in the reply means the order was settled without payment: the locally saved
        // user gets shared order state -1, and the page shows a success toast and closes, just as
        // `DynamicReceiver` does on a paid result.
        if (data.getCharge() == null) {
            // 更新本地保存的用户信息
            UserEntry.DataBean.UserBean user = (UserEntry.DataBean.UserBean) SpUtils.getObject(getApplicationContext(), "user");
            user.setShared_order_state(-1);
            SpUtils.put(getApplicationContext(), "user", user);
            ToastUtil.showShortToast(getApplicationContext(), getString(R.string.cancel_success));
            finish();
        } else {
            // Only types 0, 1 and 2 are acted on when a charge is present: 0 asks the user to
            // choose a method, 1 and 2 hand the charge to the matching pay SDK.
            if (payType == 0) {
                showModeDialog();
            } else if (payType == 1) {
                payHelper.payWechat(data.getCharge());
            } else if (payType == 2) {
                payHelper.payAlipay(data.getCharge());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 1 and 2 with `RESULT_OK` restart location and navigation, after a 500
        // ms delay.
        if ((requestCode == 1
                || requestCode == 2)
                && resultCode == RESULT_OK) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Clearing the coordinates makes `onInitNaviSuccess` wait for a fresh fix
                    // instead of routing from the position held before leaving the page.
                    latitude = 0;
                    longitude = 0;
                    presenter.startLocation();
                    initNavi();
                }
            }, 500);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_service) {
            // 客服
            startActivity((Intent) Router.navigate(ToGetCarActivity.this, "activity://app.CustomerServiceAty"));
        } else if (id == R.id.tv_navigate) {
            // 导航
            if (orderDetail != null) {
                // The navigate, open-door and flash-light actions are ignored until `bindOrder`
                // has stored the order detail, since each dialog reads from it.
                showNavigateDialog();
            }
        } else if (id == R.id.tv_open_the_door) {
            // 开门
            if (orderDetail != null) {
                showOpenDoorDialog();
            }
        } else if (id == R.id.tv_flashing_light) {
            // 闪灯寻车
            if (orderDetail != null) {
                showOperationDialog();
            }
        } else if (id == R.id.iv_show) {
            // 显示隐藏底部容器
            if (containerLayout.getVisibility() == View.VISIBLE) {
                // When hiding, the toggle button is pinned to the bottom of the parent with a 70
                // dp margin and turned 180 degrees so its arrow points the other way.
                serviceButton.setVisibility(View.GONE);
                containerLayout.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                        showButton.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.bottomMargin = DensityUtil.dpToPx(getApplicationContext(), 70);
                showButton.setLayoutParams(layoutParams);
                showButton.setRotation(180F);
            } else {
                containerLayout.setVisibility(View.VISIBLE);
                serviceButton.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                        showButton.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, serviceButton.getId());
                // `getHeight()` gives the container's height from its last layout pass, so the
                // button sits 50 dp above where the panel's top ends.
                layoutParams.bottomMargin = containerLayout.getHeight() +
                        DensityUtil.dpToPx(getApplicationContext(), 50);
                showButton.setLayoutParams(layoutParams);
                showButton.setRotation(0F);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 订阅EventBus
        EventBus.getDefault().register(this);
        // The navigation view gets its create call and its display options here: lanes, layout,
        // route list and settings menu are hidden and the traffic line is turned off.
        naviView.onCreate(savedInstanceState);
        naviView.setAMapNaviViewListener(new NaviViewListener());
        AMapNaviViewOptions options = naviView.getViewOptions();
        options.setLaneInfoShow(false);
        options.setLayoutVisible(false);
        options.setRouteListButtonShow(false);
        options.setSettingMenuEnabled(false);
        naviView.setViewOptions(options);
        naviView.setTrafficLine(false);
        // The static `handler` is replaced by each new instance; it only holds the activity
        // weakly.
        handler = new ActivityHandler(this);
    }

    /**
     * 设置操作类型的弹框，使用网络/使用蓝牙
     */
    private void showOperationDialog() {
        // Confirm takes the network path and cancel takes the Bluetooth path; each closes the
        // dialog first.
        if (connectDialog == null) {
            connectDialog = new OperationPopup(this);
            connectDialog.setTitleText(getString(R.string.operation_type_select_title));
            connectDialog.setDescText(getString(R.string.operation_type_select_desc));
            connectDialog.setConfirmText(getString(R.string.use_net));
            connectDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    connectDialog.dismiss();
                    unlockByNet();
                }
            });
            connectDialog.setCancelText(getString(R.string.use_bluetooth));
            connectDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    connectDialog.dismiss();
                    connectBluetooth();
                }
            });
        }
        // Guards against showing the same popup twice when the button is tapped repeatedly.
        if (!connectDialog.isShowing()) {
            connectDialog.show();
        }
    }

    private void connectBluetooth() {
        // In-page navigation is stopped before any Bluetooth work. If Bluetooth is off it is only
        // enabled, and the state-12 event then calls this method again. If it is not yet
        // connected, `connect` starts the link, and an event with state 3 and code 21 calls this
        // method again, which then writes the command. The command has the form "AT+B06+<device
        // id>+<bluetooth pass>\r\n".
        releaseNavi();
        if (!bluetoothController.isEnabled()){
            // 蓝牙未打开
            bluetoothController.enable();
        } else if (bluetoothController.isPaired() && bluetoothController.isConnected()) {
            // 蓝牙已配对并已连接，直接发送指令
            bluetoothController.write("AT+B06" +
                    "+" + orderDetail.getDevice_id() +
                    "+" + orderDetail.getBluetooth_pass() +
                    "\r\n");
        } else {
            // 蓝牙未配对，开启查找
            bluetoothController.connect(bluetoothMac);
        }
    }

    private void unlockByNet() {
        // The network option calls the presenter's `cancelOrder` with the device id; the result
        // comes back through the presenter.
        presenter.cancelOrder(orderDetail.getDevice_id());
    }

    /**
     * 显示导航对话框
     */
    private void showNavigateDialog() {
        if (navigateDialog == null) {
            navigateDialog = new NavigationPopup(this);
            navigateDialog.setOnSelectListener(new NavigationPopup.OnNavigationSelectListener() {
                @Override
                public void onDrivingSelected() {
                    navigateDialog.dismiss();
                    // Both choices release this page's navigator before opening the full
                    // navigation screen, with the current position as origin and the car's
                    // coordinates as destination.
                    releaseNavi();
                    NavigateActivity.start(ToGetCarActivity.this, latitude, longitude,
                            orderDetail.getLat(),
                            orderDetail.getLng(),
                            1,
                            2,
                            1);
                }

                @Override
                public void onWalkSelected() {
                    navigateDialog.dismiss();
                    releaseNavi();
                    NavigateActivity.start(ToGetCarActivity.this, latitude, longitude,
                            orderDetail.getLat(),
                            orderDetail.getLng(),
                            2,
                            2,
                            2);
                }

                @Override
                public void onCancel() {
                    navigateDialog.dismiss();
                }
            });
        }
        navigateDialog.show();
    }

    private void sendCommand(int type) {
        // The type is handed to `loadPayData` unchanged: 0 from the header button, and 1, 2 or 4
        // from the payment method dialog.
        presenter.loadPayData(orderId, type);
    }

    /**
     * 显示选择微信、支付宝、余额的对话框
     */
    private void showModeDialog() {
        // Created once and reused; WeChat sends type 1, Alipay type 2 and balance type 4 through
        // `sendCommand`.
        if (modeDialog == null) {
            modeDialog = new PaymentMethodPopup(this);
            modeDialog.setOnSelectListener(new PaymentMethodPopup.OnPaymentSelectListener() {
                @Override
                public void onWechatSelected() {
                    modeDialog.dismiss();
                    sendCommand(1);
                }

                @Override
                public void onBalanceSelected() {
                    sendCommand(4);
                }

                @Override
                public void onAlipaySelected() {
                    modeDialog.dismiss();
                    sendCommand(2);
                }

                @Override
                public void onCancel() {
                    modeDialog.dismiss();
                }
            });
        }
        modeDialog.show();
    }

    /**
     * 分钟计时-显示用车时间
     *
     * @param passedSeconds 过去分钟数
     */
    private void startMinuteTimer(int passedSeconds) {
        // The value is stored straight into `elapsedMinutes` and shown as a minute count. The
        // first run happens at once, so starting from 5 shows "5", then "6" a minute later, and so
        // on.
        elapsedMinutes = passedSeconds;
        timer = new Timer();
        timerTask =
                new TimerTask() {
                    @Override
                    public void run() {
                        timeBuilder.delete(0, timeBuilder.length());
                        timeBuilder.append(elapsedMinutes).append(getString(R.string.minute_two));
                        // `TimerTask.run` executes on the timer's background thread, so the text
                        // update is posted to the UI thread.
                        runOnUiThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        timeText.setText(timeBuilder.toString());
                                    }
                                });
                        // The count is raised after it is built into the text, so the next tick
                        // shows one more minute.
                        elapsedMinutes++;
                    }
                };
        // 每间隔一分钟调用一次
        timer.schedule(timerTask, 0, 60 * 1000);
    }

    /**
     * 倒计时-显示剩余取车时间
     *
     * @param leftSeconds 剩余秒数
     */
    private void startCountDown(int leftSeconds) {
        // Ticks every second over `leftSeconds` seconds; it is cancelled in `onDestroy`.
        countDownTimer = new CountDownTimer(leftSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeBuilder.delete(0, timeBuilder.length());
                // For 125000 ms left: 125000 / 1000 / 60 = 2 minutes and 125 % 60 = 5 seconds,
                // giving "2" + minute + "5" + second.
                timeBuilder.append(millisUntilFinished / 1000 / 60)
                        .append(getString(R.string.minute))
                        .append((millisUntilFinished / 1000) % 60)
                        .append(getString(R.string.second));
                timeText.setText(timeBuilder.toString());
            }

            @Override
            public void onFinish() {
                // 使用正计时
                startMinuteTimer(1);
                timeDescText.setText(getString(R.string.use_time_title));
            }
        };
        countDownTimer.start();
    }

    /**
     * 启动当前页
     */
    public static void start(Context context, int orderId) {
        // The order id travels as the "orderId" extra that `clearFirstResume` reads back.
        Intent starter = new Intent(context, ToGetCarActivity.class);
        starter.putExtra("orderId", orderId);
        context.startActivity(starter);
    }

    @Override
    public void onDestroy() {
        // 取消订阅EventBus
        EventBus.getDefault().unregister(this);
        // Everything started by this page is torn down before `super.onDestroy`: the EventBus
        // subscription, both timers, the Bluetooth controller, both receivers and navigation.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (timer != null && timerTask != null) {
            timerTask.cancel();
            timerTask = null;
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (bluetoothController != null) {
            bluetoothController.release();
        }
        // `unregisterReceiver` throws if the receiver was never registered, so this relies on
        // `clearFirstResume` having registered both receivers.
        if (bluetoothReceiver != null) {
            unregisterReceiver(bluetoothReceiver);
        }
        if (payReceiver != null) {
            unregisterReceiver(payReceiver);
        }
        releaseNavi();
        super.onDestroy();
    }

    /**
     * The handler is shared by every instance of this page. `SHOW_NAVIGATION` is the message id
     * that `onInitNaviSuccess` posts to retry itself.
     */
    private static Handler handler;
    /**
     * 用来识别导航显示的，配合高德地图的监听
     */
    private static final int SHOW_NAVIGATION = 101;

    @Override
    public void onPause() {
        super.onPause();
        // Pausing also stops voice prompts and posts `REFRESH_CAR_DATA` so that EventBus
        // subscribers can reload car data.
        naviView.onPause();
        // 停止语音
        TtsController.getInstance(getApplicationContext()).stop();
        // EventBus: 发布通知刷新页面
        EventBus.getDefault()
                .post(new ViewStateHolder(ViewStateHolder.ViewState.REFRESH_CAR_DATA));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The navigation view has to get the host's resume, pause, create and save-state calls,
        // which are forwarded one to one.
        naviView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        naviView.onSaveInstanceState(outState);
    }

    static class ActivityHandler extends Handler {

        private WeakReference<Activity> activityRef;

        public ActivityHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_NAVIGATION: {
                    // The activity is held only weakly; if it has been collected, the retry
                    // message is dropped and the loop ends.
                    ToGetCarActivity activity = (ToGetCarActivity) activityRef.get();
                    if (activity != null) {
                        activity.naviListener.onInitNaviSuccess();
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

    /**
     * 蓝牙事件回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveBlueEnent(BluetoothEvent event) {
        // Runs on the main thread for every Bluetooth event, and the loading indicator is hidden
        // before the event is inspected.
        hideLoading();
        LogUtil2.log(event.toString());
        // With state 3, code 21 sends the command through `connectBluetooth`, and code 22 carries
        // a reply to be parsed.
        if (event.getState() == 3) {
            if (event.getCode() == 21) {
                // 发送指令
                connectBluetooth();
            } else if (event.getCode() == 22) {
                // A reply is used only if it has exactly six comma-separated fields and field 2
                // decodes to "33". Success also needs field 4 to decode to "B06" and field 5 to
                // "500"; any other six-field reply with "33" shows the failure toast.
                String[] data = event.getData().split(",");
                if (data.length == 6 && ProtocolParser.decode(data[2]).equals("33")) {
                    if (ProtocolParser.decode(data[4]).equals("B06") &&
                            ProtocolParser.decode(data[5]).equals("500")) {
                        // 闪灯寻车已开启
                        showLightSuccess();
                    } else {
                        // 闪灯寻车开启失败
                        showLightFailure();
                    }
                }
            }

        } else if (event.getState() == 12) {
            // 蓝牙已开启
            connectBluetooth();
        } else {
            // Any state other than 3 or 12 shows the not-connected toast only when its code is 0.
            if (event.getCode() == 0) {
                ToastUtil.showShortToast(getApplicationContext(),
                        getString(R.string.title_not_connected));
            }
        }
    }

    private DynamicReceiver payReceiver;
    private PayHelper payHelper;

    /**
     * 蓝牙设备查找与配对的广播
     */
    private final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil2.log(action);
            // Read before the action is checked; the pairing branch checks it for null.
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Only the order's car matters: finding it stops discovery before connecting, and
                // other devices are ignored.
                if (bluetoothMac.equals(device.getAddress())) {
                    LogUtil2.log("find device " + device.getName() + " ,address = " + device.getAddress());
                    if (bluetoothController != null) {
                        // 停止扫描
                        bluetoothController.cancelDiscovery();
                        // 连接设备
                        bluetoothController.connect(device.getAddress());
                    }
                }
            }
            else if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)
                    && device != null && device.getAddress().equals(bluetoothMac)) {
                // 用来收PIN码的
                try {
                    // The pairing request for the car is confirmed automatically with
                    // `pairingPin`, and any failure from the helper is only printed.
                    BluetoothPairHelper.setPairingConfirmation(device.getClass(), device, true);
                    this.abortBroadcast();//如果没有将广播终止，则会出现一个一闪而过的配对框。
                    boolean ret = BluetoothPairHelper.pair(device.getClass(), device, pairingPin);
                    LogUtil2.log(ret ? "配对成功" : "配对失败");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
            }
        }
    };

    /**
     * 动态广播-用来做微信支付宝返回时的回调
     */
    public class DynamicReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil2.log("action = " + action);
            // A missing "errCode" extra counts as 0, which the WeChat branch treats as success.
            int errorCode = intent.getIntExtra("errCode", 0);
            // The Alipay broadcast is treated as success without checking the error code; both
            // branches apply the same local user update as `onPayResult` and close the page.
            if ("cn.seldenor.share.ALI_PAY_SUCCESS".equals(action)) {
                // 支付宝支付成功
                // 更新本地保存的用户信息
                UserEntry.DataBean.UserBean user = (UserEntry.DataBean.UserBean) SpUtils.getObject(getApplicationContext(),
                        "user");
                user.setShared_order_state(-1);
                SpUtils.put(getApplicationContext(), "user", user);
                ToastUtil.showShortToast(getApplicationContext(),
                        getString(R.string.cancel_success));
                finish();
            } else if ("cn.seldenor.share.WX_PAY_SUCCESS".equals(action) && errorCode == 0) {
                // 微信支付成功
                // 更新本地保存的用户信息
                UserEntry.DataBean.UserBean user = (UserEntry.DataBean.UserBean) SpUtils.getObject(getApplicationContext(),
                        "user");
                user.setShared_order_state(-1);
                SpUtils.put(getApplicationContext(), "user", user);
                ToastUtil.showShortToast(getApplicationContext(),
                        getString(R.string.cancel_success));
                finish();
            }
        }
    }
}
