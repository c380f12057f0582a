/*
 * Reports the user's position to a Redis list for one stroke while the service runs. onStart reads
 * the stroke id and starts a location client. Each fix reaches LocationListener, which turns it
 * into JSON and hands it to a new LocationUploader thread. That thread opens a Jedis connection to
 * database 3 if none is open, authenticates, and pushes the JSON onto the key made of redisPrefix,
 * "stroke_location_" and the stroke id. Uploads and the close thread lock on the service instance,
 * so the shared connection is opened, used and closed one step at a time. A failed upload drops
 * the connection, and the next fix opens a new one.
 */
package cn.seldenor.yueyun.ridesharing.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;

import java.util.Map;

import vellanix.ezcx.net.apublic.config.ServiceConfig;
import vellanix.ezcx.net.apublic.utils.LocationClient;

/**
 * 说明：该服务为上报用户的位置信息
 */
public class LocationService extends Service {

  private LocationClient locationClient;
  /**
   * The one connection shared by all upload threads; null means none is open, and it is only read
   * or changed while holding the service instance lock.
   */
  private redis.clients.jedis.Jedis uploadClient;
  private LocationUploader uploader;
  /**
   * Set from the "stroke_id" extra in onStart and used as the suffix of the Redis key, so every
   * fix of one stroke goes to the same list.
   */
  private String strokeId;

  /**
   * 将要上传的位置信息
   */
  Map<String, Object> locationInfo = new ArrayMap<>();

  // 关闭上传客户端连接
  private void releaseUploadClient() {
    // Closing runs on its own thread under the same lock as the uploads, so it waits for a running
    // upload to finish; setting the field to null lets the next upload reconnect.
    new Thread() {
      @Override
      public void run() {
        synchronized (LocationService.this) {
          if (null != uploadClient) {
            uploadClient.close();
            uploadClient = null;
          }
        }
      }
    }.start();
  }

  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  /**
   * 上传地理位置
   */
  class LocationUploader extends Thread {

    /**
     * Must be set through setLocationJson before start, because run pushes whatever value is here.
     */
    private String locationJson;

    private void setLocationJson(String locationJson) {
      this.locationJson = locationJson;
    }

    @Override
    public void run() {
      synchronized (LocationService.this) {
      try {
        if (uploadClient == null) {
          Log.e("jedis", "创建了");
          uploadClient = new redis.clients.jedis.Jedis(ServiceConfig.redisHost, Integer.parseInt(ServiceConfig.redisPort));
          uploadClient.auth(ServiceConfig.redisPassword);
          uploadClient.select(3);
          // The expiry argument is 1000 * 60 * 60 * 24 = 86,400,000, and it is sent only when a
          // new connection is opened, not on every push.
          uploadClient.expire(ServiceConfig.redisPrefix + "stroke_location_" + strokeId, 1000 * 60 * 60 * 24);
        }
        if (uploadClient != null) {
          // lpush puts each new fix at the head of the list, so the newest position comes first.
          uploadClient.lpush(ServiceConfig.redisPrefix + "stroke_location_" + strokeId, new String[]{locationJson});
          Log.e("jedis", "上传位置信息---" + locationJson);
        }
      } catch (Exception e) {
        if (!TextUtils.isEmpty(e.getMessage())) {
          Log.e("jedisException", e.getMessage());
        }
        // Any failure here, whether connecting, authenticating or pushing, closes the connection,
        // and the next fix then opens a new one.
        releaseUploadClient();
      }
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (locationClient != null) {
      Log.e("jedis", "LocationService关闭了");
      locationClient.stopLocation();
    }
    releaseUploadClient();
    uploader = null;
  }

  @Override
  public void onStart(Intent intent, int startId) {
    super.onStart(intent, startId);
    if (intent == null) {
      return;
    }
    // A null intent returns early, so strokeId and the location client are only set when the
    // service is started with an intent.
    strokeId = intent.getStringExtra("stroke_id");

    // === 初始化定位
    locationClient = new LocationClient(getApplicationContext());
    locationClient.setLocationListener(new LocationListener());
    locationClient.setLocationOption(3000, true, false);
    locationClient.startLocation();
    Log.e("jedis", "LocationService启动了");
  }

  /**
   * 监听位置变化
   */
  private class LocationListener implements AMapLocationListener {
    @Override
    public void onLocationChanged(AMapLocation location) {
      // Locks on the class object, so fixes are handled one at a time while the map is cleared,
      // refilled and serialized.
      synchronized (LocationService.class) {
        if (locationInfo.size() > 0) {
          locationInfo.clear();
        }
        locationInfo.put("address", location.getAddress());
        locationInfo.put("cityCode", location.getCityCode());
        locationInfo.put("lat", location.getLatitude());
        locationInfo.put("lon", location.getLongitude());
        locationInfo.put("timestamp", System.currentTimeMillis() / 1000);
        Gson gson = new Gson();
        String json = gson.toJson(locationInfo);
        Log.e("jedis", "位置信息---" + json);
        // 线程只能启动一次，已启动过则新建
        if (uploader == null || uploader.getState() != Thread.State.NEW) {
          uploader = new LocationUploader();
        }
        uploader.setLocationJson(json);
        uploader.start();
      }
    }
  }
}
