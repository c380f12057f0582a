/*
 * Shows the waiting screen for a shake-hailed order until a driver accepts it, then hands off to
 * the trip screen. Once started, it reads the order's coordinates and id from the launching
 * intent, starts a one-second ticker that shows the time waited since the order was created, and
 * starts a poller that publishes an order-status request every 15 seconds. Socket data arrives
 * through EventBus on the main thread: a positive status other than 8 stops the ticker and asks
 * the presenter, only once, for driver details, and status 8 closes the screen. showDriverInfo
 * swaps the waiting views for a driver card and starts a ten-second countdown. Either the end of
 * that countdown or a tap on the time label opens the trip screen, and that hand-off runs at most
 * once. All handler work and the countdown are cancelled in onDestroy.
 */
package cn.galtenex.seldenor.shake.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import cn.galtenex.seldenor.shake.R;
import cn.galtenex.seldenor.shake.presenter.OrderPresenter;

import ezcx.seldenor.thirdlibrary.router.Router;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.model.entity.DriverInfoBeans;
import vellanix.ezcx.net.apublic.model.entity.EventData;
import vellanix.ezcx.net.apublic.utils.SpannableUtil;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.utils.RedisPublisher;
import vellanix.ezcx.net.apublic.utils.JsonUtils;

public class PairingActivity extends BaseActivity<PairingActivity, OrderPresenter> implements View.OnClickListener {
    /**
     * Request body cached by the poller on its first run and reused for every later publish, so a
     * token that changes afterwards is not picked up.
     */
    String orderJson;
    Handler handler = new Handler();
    private ImageView driverImage;
    private TextView waitTimeView;
    private TextView cancelView;
    private String startLat;
    private String startLon;
    private int orderId;
    private long createTime;
    /**
     * Wait time split into minutes and seconds. It is seeded from the order's creation time and
     * then advanced by the ticker.
     */
    private long elapsedMinutes, elapsedSeconds;
    /**
     * Stays 0 until a socket message carries an order_status. Back-press behaviour and the extra
     * passed to the trip screen both depend on it.
     */
    private int orderStatus = 0;
    String waitPrefix = "正在为您寻找司机，等待 ";
    private OrderStatusPoller pollTask;
    private ElapsedTimeTicker elapsedTicker;
    private TextView driverNameView;
    private TextView carNumView;
    private TextView carInfoView;
    private View tripView;
    private TextView tripTimeView;
    private TripCountdownTimer tripTimer;
    /**
     * Keeps the presenter's driver lookup to a single request.
     */
    boolean driverRequested = false;
    /**
     * Set by the first hand-off so that the timer end and a tap cannot both start the trip screen.
     */
    boolean navigated = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shake_pairing;
    }

    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        startLat = getIntent().getStringExtra("lat");
        startLon = getIntent().getStringExtra("lon");
        orderId = getIntent().getIntExtra("order_id", 0);
        // The ticker writes to waitTimeView, so initData must already have bound the views before
        // this runs.
        startElapsedTimer();
        pollTask = new OrderStatusPoller();
        // The first poll runs on the next loop pass; after that it reschedules itself.
        handler.post(pollTask);
    }

    /**
     * Worked example: an order created 125 s ago gives elapsed 125, minutes 2 and seconds 5, and
     * the screen shows "02:05". If the extra is missing (0), the display starts at 00:00.
     */
    private void startElapsedTimer() {
        // "createtime" is in seconds; the waiting time shown continues from the order's creation
        createTime = getIntent().getLongExtra("createtime", 0L);
        if (createTime > 0) {
            int elapsed = (int) (System.currentTimeMillis() / 1000L - createTime);
            elapsedMinutes = elapsed / 60;
            elapsedSeconds = elapsed - elapsedMinutes * 60;
        }
        // The same zero-padded mm:ss text goes into the full sentence and also, on its own, into
        // the array passed to applySpans.
        waitTimeView.setText(SpannableUtil.applySpans(this, 3, R.color.yellow, 14, waitPrefix + (elapsedMinutes < 10 ? "0" : "") + elapsedMinutes + (elapsedSeconds < 10 ? ":0" : ":") + elapsedSeconds, new String[]{(elapsedMinutes < 10 ? "0" : "") + elapsedMinutes + (elapsedSeconds < 10 ? ":0" : ":") + elapsedSeconds}));
        elapsedTicker = new ElapsedTimeTicker();
        handler.postDelayed(elapsedTicker, 1000L);
    }

    @Override
    protected OrderPresenter createPresenter() {
        return new OrderPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        driverImage = (ImageView) findViewById(R.id.iv_getdriver);
        waitTimeView = (TextView) findViewById(R.id.tv_waittime);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        tripView = findViewById(R.id.intrip);
        driverNameView = (TextView) findViewById(R.id.tv_driver_name);
        carNumView = (TextView) findViewById(R.id.tv_car_num);
        carInfoView = (TextView) findViewById(R.id.car_info);
        tripTimeView = (TextView) findViewById(R.id.tv_time);
        tripTimeView.setOnClickListener(this);
        DrawableTypeRequest<Integer> driverIcon = Glide.with(this).load(Integer.valueOf(R.drawable.get_driver_icon));
        driverIcon.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE);
        driverIcon.listener(new com.bumptech.glide.request.RequestListener<Integer, com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
            @Override
            public boolean onException(Exception e, Integer model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, Integer model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target,
                                           boolean isFromMemoryCache, boolean isFirstResource) {
                return false;
            }
        });
        driverIcon.into(new com.bumptech.glide.request.target.GlideDrawableImageViewTarget(driverImage));
        cancelView.setText(SpannableUtil.applySpans(this, 3, R.color.yellow, 14, "如2分钟内无司机接单将取消，请重新下单", new String[]{"2分钟"}));
    }

    /**
     * Builds the status request. Its content map carries the order id, uid and token. The root map
     * is a TreeMap, so its keys are kept in alphabetical order. A missing uid falls back to 0, and
     * a missing token or device id falls back to "".
     */
    public String buildStatusJson() {
        Map<String, Object> payload = new HashMap();
        payload.put("order_id", Integer.valueOf(orderId));
        payload.put("uid", SpUtils.get(this, "uid", Integer.valueOf(0)));
        payload.put("token", SpUtils.get((Context) this, "token", ""));
        String deviceNo = (String) SpUtils.get((Context) this, "DeviceId", "");
        Map<String, Object> root = new TreeMap();
        root.put("content", payload);
        root.put("method", "isReceiving");
        root.put("type", "orderstatus");
        root.put("uid", SpUtils.get(this, "uid", Integer.valueOf(0)));
        root.put("deviceno", deviceNo);
        return JsonUtils.parseObjectToJson((Object) root);
    }


    /**
     * Reads driver fields through info.data.driver_info without null checks, so a partial response
     * throws. The countdown lasts 10 s and ticks every second, with the label counting down from
     * about 10 s.
     */
    public void showDriverInfo(DriverInfoBeans info) {
        Glide.with(this).load(Integer.valueOf(R.drawable.shake_receive_order)).into(driverImage);
        cancelView.setVisibility(View.GONE);
        waitTimeView.setVisibility(View.GONE);
        tripView.setVisibility(View.VISIBLE);
        driverNameView.setText(info.data.driver_info.driver_nickname);
        carNumView.setText(info.data.driver_info.license_plate);
        carInfoView.setText(info.data.driver_info.car_color + "," + info.data.driver_info.car_version);
        tripTimer = new TripCountdownTimer(10000L, 1000L);
        tripTimer.start();
    }

    @Override
    public void onBackPressed() {
        // While no status has arrived, Back only asks the presenter to cancel the order and leaves
        // the screen open. After any status arrives, Back simply closes the screen.
        if (orderStatus == 0) {
            presenter.cancelOrder(orderId);
        } else {
            finish();
        }
    }

    /**
     * Only tripTimeView has this listener, so a tap skips the rest of the countdown.
     */
    @Override
    public void onClick(View v) {
        navigateToWaitAnswer();
    }


    // sends the order status request every 15 seconds
    class OrderStatusPoller implements Runnable {
        OrderStatusPoller() {
        }

        /**
         * Reuses the cached JSON. The repost keeps polling until onDestroy clears the handler's
         * callbacks.
         */
        public void run() {
            if (TextUtils.isEmpty(orderJson)) {
                orderJson = buildStatusJson();
            }
            RedisPublisher.getInstance().publish(orderJson);
            handler.postDelayed(this, 15000);
        }
    }

    /**
     * Advances the shown wait time by one second and carries over into minutes, so 00:59 becomes
     * 01:00. From ten minutes on, the minutes are shown without padding.
     */
    private class ElapsedTimeTicker implements Runnable {
        private ElapsedTimeTicker() {
        }

        public void run() {
            elapsedSeconds++;
            if (elapsedSeconds > 59) {
                elapsedSeconds = 0;
                elapsedMinutes = elapsedMinutes + 1;
            }
            if (elapsedMinutes < 10) {
                waitTimeView.setText(elapsedSeconds < 10 ?
                        SpannableUtil.applySpans(PairingActivity.this, 3, R.color.yellow, 14,
                                waitPrefix + "0" + elapsedMinutes + ":0" + elapsedSeconds, new String[]{"0" + elapsedMinutes + ":0" + elapsedSeconds}) :
                        SpannableUtil.applySpans(PairingActivity.this, 3, R.color.yellow, 14, waitPrefix + "0" + elapsedMinutes + ":" + elapsedSeconds, new String[]{"0" + elapsedMinutes + ":" + elapsedSeconds}));
            } else {
                waitTimeView.setText(elapsedSeconds < 10 ?
                        SpannableUtil.applySpans(PairingActivity.this, 3, R.color.yellow, 14, waitPrefix + elapsedMinutes + ":0" + elapsedSeconds, new String[]{elapsedMinutes + ":0" + elapsedSeconds}) :
                        SpannableUtil.applySpans(PairingActivity.this, 3, R.color.yellow, 14, waitPrefix + elapsedMinutes + ":" + elapsedSeconds, new String[]{elapsedMinutes + ":" + elapsedSeconds}));
            }
            // Reposts itself until receiverSokectData or onDestroy removes it from the handler.
            handler.postDelayed(this, 1000L);
        }
    }


    class TripCountdownTimer extends CountDownTimer {

        public TripCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            navigateToWaitAnswer();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows the whole seconds left, rounded down.
            tripTimeView.setText("进入行程 ( " + (millisUntilFinished / 1000L) + " s )");
        }
    }

    /**
     * The synchronized flag check turns later calls into no-ops. The lat and lon extras must be
     * numeric strings, because parseDouble throws on null or on non-numeric text. The end point
     * and is_pooling are always sent as 0.
     */
    private synchronized void navigateToWaitAnswer() {
        if (navigated) {
            return;
        }
        navigated = true;
        Intent tripIntent = (Intent) Router.navigate(this, "activity://expressbus.WaitAnswerActivity");
        tripIntent.putExtra("state", orderStatus);
        tripIntent.putExtra("startLat", Double.parseDouble(startLat));
        tripIntent.putExtra("order_id", orderId);
        tripIntent.putExtra("startLon", Double.parseDouble(startLon));
        tripIntent.putExtra("endLat", 0);
        tripIntent.putExtra("endLon", 0);
        tripIntent.putExtra("createtime", createTime);
        tripIntent.putExtra("is_pooling", 0);
        startActivity(tripIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTransparentStatusBar(this);
    }

    /**
     * Unregistering from EventBus before nulling the handler keeps later events from reaching
     * handler.removeCallbacks. Passing null to removeCallbacksAndMessages drops both the poller
     * and the ticker.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        handler = null;
        pollTask = null;
        elapsedTicker = null;
        // Cancelling the timer stops onFinish from starting the trip screen after this activity is
        // gone.
        if (tripTimer != null) {
            tripTimer.cancel();
            tripTimer = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverSokectData(EventData event) {
        // Status "16" sends a force-offline broadcast, and the rest of the message is still
        // processed.
        if (JsonUtils.getValue(event.data, "status").equals("16")) {
            sendBroadcast(new Intent("cn.seldenor.sanqincustom.FORCE_OFFLINE"));
        }
        String dataJson = JsonUtils.getValue(event.data, "data");
        if (!TextUtils.isEmpty(dataJson)) {
            String statusStr = JsonUtils.getValue(dataJson, "order_status");
            Log.e("---订单状态", statusStr);
            if (!TextUtils.isEmpty(statusStr)) {
                // A message without order_status keeps the previous value.
                orderStatus = Integer.parseInt(statusStr);
            }
        }

        // status 8 means the order was cancelled; any other positive status means a driver took it
        if (orderStatus > 0 && orderStatus != 8 && elapsedTicker != null) {
            handler.removeCallbacks(elapsedTicker);
            elapsedTicker = null;
            if (!driverRequested) {
                driverRequested = true;
                presenter.loadDriverInfo(orderId);
            }
        }

        // Worked example: order_status "3" stops the ticker and triggers one driver lookup, while
        // "8" shows a cancellation toast and closes the screen.
        if (orderStatus == 8) {
            ToastUtil.showShortToast(this, "订单已取消");
            finish();
        }
    }
}
