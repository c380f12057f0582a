/*
 * Runs as a foreground service that keeps a RedisPublisher link alive, with itself as the
 * publisher's callback. triggerHeartbeat starts HeartbeatSender, which publishes a JSON heartbeat
 * every 20 s. Incoming EventData sets the static ServiceConfig.messageReceived flag and goes to
 * RideSocketPresenter. The first such event also starts HeartbeatMonitorTask, which checks and
 * clears that flag every 20 s and reconnects when nothing arrived on a usable network.
 * ConnectivityReceiver also reconnects on network changes after the first one. All timed work
 * shares one Handler created on the main thread, and onDestroy clears it.
 */
package cn.seldenor.sanqincustomer.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import cn.galtenex.seldenor.shake.activity.PairingActivity;
import cn.seldenor.sanqincustomer.ui.activity.MainActivity;
import cn.seldenor.yueyun.expressbus.activity.WaitAnswerActivity;
import cn.seldenor.yueyun.ridesharing.presenter.RideSocketPresenter;
import cn.seldenor.yunda.carrental.model.param.UserHomeEnum;

import cn.seldenor.sanqincustomer.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vellanix.ezcx.net.apublic.config.ServiceConfig;
import vellanix.ezcx.net.apublic.model.entity.EventData;
import vellanix.ezcx.net.apublic.model.entity.NetWorkChangeBean;
import vellanix.ezcx.net.apublic.model.entity.SocketConncetBean;
import vellanix.ezcx.net.apublic.utils.ActivityUtils;
import vellanix.ezcx.net.apublic.utils.JsonUtils;
import vellanix.ezcx.net.apublic.utils.NetworkUtil;
import vellanix.ezcx.net.apublic.utils.RedisPublisher;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.specializecar.ui.activity.WaitSpecializeCarActivity;

public class WebSocketService extends Service implements RedisPublisher.PublisherCallback {

    private final String tag = WebSocketService.class.getSimpleName();
    /**
     * Written by the receiver and read by the monitor; while it is still null, the monitor treats
     * the network as usable.
     */
    private String networkType;

    private RideSocketPresenter socketManager;
    private ConnectivityReceiver connectivityReceiver;
    private HeartbeatSender heartbeatSenderTask;
    private HeartbeatMonitorTask monitorTask;

    /**
     * The first accepted connectivity broadcast only records the network type; later ones trigger
     * reconnect.
     */
    boolean firstChange = true;
    /**
     * Reused by every heartbeat, with token and uid overwritten from preferences each time.
     */
    SocketConncetBean socketConnectBean = new SocketConncetBean();
    /**
     * Cleared and refilled on each build so each heartbeat carries only content and method.
     */
    Map<String, Object> params = new HashMap();
    Handler handler = new Handler();

    /**
     * Unregisters at once and re-registers 3000 ms later, then posts NetWorkChangeBean for other
     * subscribers. Each call posts its own delayed runnable.
     */
    private void reconnect() {
        RedisPublisher.getInstance().unregister();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RedisPublisher.getInstance().register(WebSocketService.this);
                EventBus.getDefault().post(new NetWorkChangeBean());
            }
        }, 3000);
    }

    /**
     * 发布消息
     *
     * @param message
     */
    private void sendMessage(String message) {
        // 用户已登录且不在特定页面时才发送消息
        if ((Boolean) SpUtils.get(WebSocketService.this, "isLogin", false)
                && !ActivityUtils.isActivityOnTop(WaitAnswerActivity.class.getName())
                && !ActivityUtils.isActivityOnTop(WaitSpecializeCarActivity.class.getName())
                && !ActivityUtils.isActivityOnTop(cn.galtenex.seldenor.shake.activity.PairingActivity.class.getName()))
            RedisPublisher.getInstance().publish(message);
    }

    /**
     * With token "abc" and uid 7, content carries that token and uid, and method is "hitchhiking";
     * the exact JSON layout comes from JsonUtils.
     */
    private String buildHeartbeatMessage() {
        socketConnectBean.token = (String) SpUtils.get(this, "token", "");
        socketConnectBean.uid = (Integer) SpUtils.get(this, "uid", 0);
        params.clear();
        params.put("content", socketConnectBean);
        params.put("method", "hitchhiking");
        return JsonUtils.parseObjectToJson(params);
    }

    @Override
    public void triggerHeartbeat() {
        // Removing any pending post first keeps repeated triggers from running two 20-second loops
        // side by side.
        handler.removeCallbacks(heartbeatSenderTask);
        handler.post(heartbeatSenderTask);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Notification channels exist only from Android O; the builder below refers to the same
        // channel id "2".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //只在Android O之上需要渠道
            NotificationChannel notificationChannel = new NotificationChannel("2",
                    "service_channel", NotificationManager.IMPORTANCE_LOW);
            NotificationManager notificationManager = (NotificationManager)
                    getSystemService(Context.NOTIFICATION_SERVICE);
            notificationChannel.enableLights(false);//如果使用中的设备支持通知灯,则说明此通知通道是否应显示灯
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            //设置是否应在锁定屏幕上显示此频道的通知
            if (notificationManager == null) {
                return;
            }
            notificationManager.createNotificationChannel(notificationChannel);
        }
        Intent nfIntent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, nfIntent, 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "2")
                .setContentInfo("")
                .setContentText(getString(R.string.shouhuzhe))
                .setContentTitle(getString(R.string.app_name))
                .setSmallIcon(R.mipmap.notice)
                .setColor(ContextCompat.getColor(this, R.color.appMainColor))
                .setTicker(getString(R.string.app_name) + getString(R.string.jihuo))
                .setAutoCancel(false)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent);
        Notification notification = builder.build();
        // The notification id must be nonzero for startForeground; 11 identifies this service's
        // ongoing notification.
        startForeground(11, notification);
        socketManager = new RideSocketPresenter(this);
        socketManager.attachView(this);
        EventBus.getDefault().register(this);
        // Created before the publisher is registered, so a triggerHeartbeat callback has a task to
        // post.
        heartbeatSenderTask = new HeartbeatSender();

        RedisPublisher.getInstance().register(this);

        IntentFilter intentFilter = new IntentFilter();
        // This string is the value of ConnectivityManager.CONNECTIVITY_ACTION, which onReceive
        // compares against.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        connectivityReceiver = new ConnectivityReceiver();
        registerReceiver(connectivityReceiver, intentFilter);

        // 设置检查状态
        EventBus.getDefault().post(UserHomeEnum.checkOrder);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(tag, "关闭了");
        unregisterReceiver(connectivityReceiver);
        EventBus.getDefault().unregister(this);
        if (socketManager != null) {
            socketManager.detachView();
            socketManager = null;
        }
        // Drops every pending heartbeat, monitor and delayed reconnect runnable posted to this
        // handler.
        handler.removeCallbacksAndMessages(null);
        if (heartbeatSenderTask != null) {
            // Nulling the field also stops a HeartbeatSender that is already running, because its
            // run checks this field before reposting.
            heartbeatSenderTask = null;
        }
        // The flag is static and shared, so it is reset here to keep it from carrying over into a
        // later instance.
        ServiceConfig.messageReceived = false;
        RedisPublisher.getInstance().unregister();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketData(EventData eventData) {
        ServiceConfig.messageReceived = true;
        // Only the first message starts the monitor; after that it reposts itself until the
        // handler is cleared.
        if (monitorTask == null) {
            monitorTask = new HeartbeatMonitorTask();
            handler.post(monitorTask);
        }
        if (socketManager != null)
            socketManager.handleSocketMessage(eventData.data);
    }

    // 心跳包发送任务
    private class HeartbeatSender implements Runnable {
        @Override
        public void run() {
            // A null field ends the 20-second loop without reposting.
            if (heartbeatSenderTask != null) {
                sendMessage(buildHeartbeatMessage());
                handler.postDelayed(heartbeatSenderTask, 20000);
            }
        }
    }

    class ConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                networkType = NetworkUtil.getNetworkType(context);
                // 2G and disconnected states are ignored entirely; they neither reconnect nor
                // clear firstChange.
                if ("2g".equals(networkType) || "disconnect".equals(networkType)) {
                    return;
                }
                Log.e(tag, networkType);
                if (!firstChange) {
                    reconnect();
                }
                firstChange = false;
            }
        }
    }

    // 心跳包状态检测任务
    class HeartbeatMonitorTask implements Runnable {
        @Override
        public void run() {
            String message;
            // Example: a message at 5 s sets the flag, and the check at 20 s clears it; if no
            // message arrives before the check at 40 s, that check reconnects.
            if (ServiceConfig.messageReceived) {
                ServiceConfig.messageReceived = false;
                message = "sokect运行中";
            } else if (!"2g".equals(networkType) && !"disconnect".equals(networkType)) {
                reconnect();
                message = "sokect重连了";
            } else {
                message = "sokect断开中";
            }
            Log.e(tag, message);
            // The task reposts itself, so the check repeats every 20 s.
            handler.postDelayed(this, 20000);
        }
    }
}
