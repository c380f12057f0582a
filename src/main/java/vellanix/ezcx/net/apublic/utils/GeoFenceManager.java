/*
 * Process-wide holder of one AMap GeoFenceClient. init builds the client, addFence queues circles
 * in pendingFences, and commit hands the queue to the client and empties it; destroy removes the
 * client's fences and drops the client. The order matters: commit before init only logs and keeps
 * the queue, and a later init calls destroy, which throws away anything queued. Every instance
 * method is synchronized on the singleton, so the queue and client are changed by one thread at a
 * time.
 */
package vellanix.ezcx.net.apublic.utils;

import android.content.Context;
import android.util.Log;

import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceClient;
import com.amap.api.fence.GeoFenceListener;
import com.amap.api.location.DPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 地理围栏（高德 GeoFenceClient）。
 * init 后 addFence 逐个登记圆形围栏，commit 时一并创建；进入/离开围栏时高德以
 * 广播 {@value #GEOFENCE_BROADCAST_ACTION} 通知（GeoFenceService 接收）。
 */
public class GeoFenceManager {

    private static final String TAG = "GeoFenceManager";
    private static final String GEOFENCE_BROADCAST_ACTION = "com.location.apis.geofencedemo.broadcast";

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile GeoFenceManager instance;

    private GeoFenceClient fenceClient;
    private final List<Fence> pendingFences = new ArrayList<>();

    private GeoFenceManager() {
    }

    public static GeoFenceManager getInstance() {
        if (instance == null) {
            synchronized (GeoFenceManager.class) {
                if (instance == null) {
                    instance = new GeoFenceManager();
                }
            }
        }
        return instance;
    }

    /**
     * 创建围栏客户端（已有的围栏先清除），触发条件：进入、离开、停留
     */
    public synchronized void init(Context context) {
        destroy();
        fenceClient = new GeoFenceClient(context.getApplicationContext());
        fenceClient.setActivateAction(GeoFenceClient.GEOFENCE_IN
                | GeoFenceClient.GEOFENCE_OUT
                | GeoFenceClient.GEOFENCE_STAYED);
        // Registers the broadcast action through which fence events are delivered, before commit
        // adds any fence.
        fenceClient.createPendingIntent(GEOFENCE_BROADCAST_ACTION);
        fenceClient.setGeoFenceListener(new GeoFenceListener() {
            @Override
            public void onGeoFenceCreateFinished(List<GeoFence> geoFenceList, int errorCode, String customId) {
                // Each addGeoFence call reports back here later; the result is only logged, and a
                // failed fence is neither retried nor queued again.
                if (errorCode == GeoFence.ADDGEOFENCE_SUCCESS) {
                    Log.d(TAG, "围栏创建成功: " + customId);
                } else {
                    Log.e(TAG, "围栏创建失败 errorCode = " + errorCode + ": " + customId);
                }
            }
        });
    }

    /**
     * 登记一个圆形围栏
     *
     * @param lat      中心纬度
     * @param lon      中心经度
     * @param radius   半径（米）
     * @param customId 业务 id（这里是围栏数据的 JSON）
     */
    public synchronized void addFence(double lat, double lon, int radius, String customId) {
        // Only queued; nothing reaches the client until commit, and the int radius is widened to
        // float in Fence.
        pendingFences.add(new Fence(lat, lon, radius, customId));
    }

    /**
     * 创建已登记的围栏
     */
    public synchronized void commit() {
        if (fenceClient == null) {
            Log.e(TAG, "commit before init");
            return;
        }
        for (Fence fence : pendingFences) {
            fenceClient.addGeoFence(new DPoint(fence.lat, fence.lon), fence.radius, fence.customId);
        }
        pendingFences.clear();
    }

    /**
     * 清除所有围栏
     */
    public synchronized void destroy() {
        pendingFences.clear();
        if (fenceClient != null) {
            // removeGeoFence clears the fences made by this client; with the field null, a later
            // commit logs an error until init runs again.
            fenceClient.removeGeoFence();
            fenceClient = null;
        }
    }

    private static class Fence {
        final double lat;
        final double lon;
        final float radius;
        final String customId;

        Fence(double lat, double lon, float radius, String customId) {
            this.lat = lat;
            this.lon = lon;
            this.radius = radius;
            this.customId = customId;
        }
    }
}
