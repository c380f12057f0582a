/*
 * Turns device location fixes into saved preferences and a Redis list. onCreate starts a config
 * load with this service as the listener, and only onRequestDone builds the executor, the push
 * task and a location client. Each successful fix is saved through SpUtils. If a user and
 * App.currentLocation exist, the fix is then copied into that shared bean, and LocationPushTask is
 * queued when the stored uid is nonzero. The task opens the shared redisClient lazily, refreshes a
 * 10-second expiry on a per-uid key and pushes the JSON content. onDestroy stops location and
 * closes the connection off the main thread, and an EventStopBean on EventBus ends the service.
 */
package cn.seldenor.sanqincustomer.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import cn.seldenor.sanqincustomer.presenter.ConfigPresenter;
import cn.seldenor.sanqincustomer.presenter.callback.InvoiceRequestListener;
import cn.seldenor.sanqincustomer.base.App;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vellanix.ezcx.net.apublic.config.ServiceConfig;
import vellanix.ezcx.net.apublic.model.entity.EventStopBean;
import vellanix.ezcx.net.apublic.model.entity.WsLocationBean;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.LocationClient;

public class GDLocationService extends Service implements InvoiceRequestListener {

    /**
     * Created lazily by LocationPushTask and set back to null after a failure or close, so the
     * next run reconnects.
     */
    private redis.clients.jedis.Jedis redisClient;
    private LocationClient locationClient;

    /**
     * One instance is reused for every fix; it is handed to executor as a Runnable rather than
     * started as its own thread.
     */
    private LocationPushTask pushTask;
    /**
     * A single worker runs pushes one at a time in submission order, so only one push touches
     * redisClient at once.
     */
    private ExecutorService executor;

    // 异步线程关闭连接
    private void closeRedisClient() {
        // Closing may do socket I/O, which Android rejects on the main thread where onDestroy
        // runs, so it happens on a throwaway thread.
        Thread thread = new Thread() {
            @Override
            public void run() {
                if (redisClient != null) {
                    redisClient.close();
                    redisClient = null;
                }
            }
        };
        thread.start();
    }

    @Override
    public void onRequestDone() {
        // These are built only after config has loaded, so locationClient and executor stay null
        // until then; that is why onDestroy checks locationClient for null.
        executor = Executors.newSingleThreadExecutor();
        pushTask = new LocationPushTask();
        //初始化定位
        locationClient = new LocationClient(getApplicationContext());
        // 设置定位回调监听
        locationClient.setLocationListener(new LocationChangeListener());
        // 设置定位参数
        locationClient.setLocationOption(6000, true, false);
        // 启动定位
        locationClient.startLocation();
    }

    public class LocationChangeListener implements AMapLocationListener {
        @SuppressLint("MissingPermission")
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Guards against a null fix and a service already torn down.
            if (aMapLocation == null || getApplicationContext() == null) return;
            // An error code of 0 is the AMap SDK's success value; any other code goes to the log
            // branch below.
            if (aMapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                Log.i("Amap", "onLocationChanged:" + aMapLocation.toString());
                // Numbers are stored as strings via + "", e.g. 108.94 becomes "108.94". All
                // preferences are written before the login check, so the last fix is kept even
                // when logged out.
                SpUtils.put(getApplicationContext(), "lon", aMapLocation.getLongitude() + "");
                SpUtils.put(getApplicationContext(), "lat", aMapLocation.getLatitude() + "");
                SpUtils.put(getApplicationContext(), "city", aMapLocation.getCity());
                SpUtils.put(getApplicationContext(), "citycode", aMapLocation.getCityCode());
                SpUtils.put(getApplicationContext(), "address", aMapLocation.getAddress());
                SpUtils.put(getApplicationContext(), "adcode", aMapLocation.getAdCode());
                SpUtils.put(getApplicationContext(), "poiname", aMapLocation.getPoiName());

                // Pushing needs a logged-in user and an existing App.currentLocation; this service
                // never creates currentLocation itself.
                if (App.getCurrentUser() == null) return;
                if (App.currentLocation == null) return;
                WsLocationBean.ContentBean content = App.currentLocation.getContent();
                // A fresh content object is attached to currentLocation by setContent below.
                if (content == null) {
                    content = new WsLocationBean.ContentBean();
                }

                content.setCityCode(aMapLocation.getCityCode());
                content.setLat(aMapLocation.getLatitude());
                content.setLon(aMapLocation.getLongitude());
                // The parts are joined with no separator: province, city, district, then POI name.
                content.setAddress(aMapLocation.getProvince() + aMapLocation.getCity() + aMapLocation.getDistrict() + aMapLocation.getPoiName());
                // Unix time in whole seconds as a string, e.g. 1234567 ms gives "1234".
                content.setTimestamp(Long.toString(System.currentTimeMillis() / 1000));
                App.currentLocation.setContent(content);
                // Reading the device ID needs phone-state permission; the SuppressLint annotation
                // above only silences the lint check.
                App.currentLocation.setDeviceno(((TelephonyManager)GDLocationService.this.getSystemService(TELEPHONY_SERVICE)).getDeviceId());
                App.currentLocation.setMethod("realtime");
                App.currentLocation.setType("supervisory");
                App.currentLocation.setUid(Integer.toString(App.getCurrentUser().getId()));
                /*注意：当 user realuid 不等于0 的时候才推送redis*/
                int uid = (Integer) SpUtils.get(GDLocationService.this, "uid", 0);
                if (uid != 0) {
                    // Fixes arriving while a slow connect is in progress queue up behind it on the
                    // single worker.
                    executor.execute(pushTask);
                }
            } else {
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        // The service is both the context and the InvoiceRequestListener that receives
        // onRequestDone.
        ConfigPresenter configPresenter = new ConfigPresenter(this, this);
        configPresenter.loadConfig();
        configPresenter.loadEncryptConfig();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (locationClient != null) {
            locationClient.stopLocation();
        }
        closeRedisClient();
        if (executor != null) {
            executor = null;
        }
        if (pushTask != null) {
            pushTask = null;
        }
    }

    // 当前设备定位信息，推送处理线程
    class LocationPushTask extends Thread {
        @Override
        public void run() {
            try {
                // The connection opens on the first run or after an error reset it. The port
                // config string is parsed to an int, and select(1) switches to database index 1.
                if (redisClient == null) {
                    redisClient = new redis.clients.jedis.Jedis(ServiceConfig.redisHost, Integer.parseInt(ServiceConfig.redisPort));
                    redisClient.auth(ServiceConfig.redisPassword);
                    redisClient.select(1);
                }

                if (redisClient != null) {
                    // The key is redisPrefix + "supervisory_" + uid; e.g. prefix "p:" and uid 42
                    // give "p:supervisory_42". Each run renews a 10-second expiry, so the list
                    // lapses about 10 s after pushes stop.
                    redisClient.expire(ServiceConfig.redisPrefix + "supervisory_" + SpUtils.get(GDLocationService.this, "uid", 0), 10);
                    // Serialises the shared content object that the location listener filled just
                    // before queueing this task.
                    redisClient.lpush(ServiceConfig.redisPrefix + "supervisory_" + SpUtils.get(GDLocationService.this, "uid", 0),
                            new String[]{new Gson().toJson(App.currentLocation.getContent())});
                }
            } catch (Exception e) {
                // Any connect, auth or push failure lands here.
                if (!TextUtils.isEmpty(e.getMessage())) {
                    // 捕获redis连接异常信息
                    Log.e("jedisException", e.getMessage());
                }
                // Errors from close are swallowed and finally always nulls the field, so the next
                // run starts a fresh connection.
                if (redisClient != null) {
                    try {
                        redisClient.close();
                    } catch (Exception ce) {

                    } finally {
                        redisClient = null;
                    }
                }
            }
        }
    }

    /**
     * Lets other components stop this service by posting an EventStopBean; onDestroy then does the
     * cleanup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventStop(EventStopBean eventStopBean) {
        Log.e("---", "stop");
        stopSelf();
    }
}
