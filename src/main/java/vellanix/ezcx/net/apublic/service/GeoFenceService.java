/*
 * Keeps the app's geofences and reports which one currently applies, posting it on the EventBus.
 * onCreate registers fenceReceiver, gets the GeoFenceManager singleton and asks GeoFencePresenter
 * to fetch fence data. addFences turns each fetched entry into a fence and commits them all. Each
 * fence broadcast is merged into the fences list and counted in fenceCount. When the count reaches
 * the size of beanList, notifyNearestFence picks a fence and the count starts again. onDestroy
 * releases the manager and the receiver.
 */
package vellanix.ezcx.net.apublic.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.amap.api.fence.GeoFence;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;

import vellanix.ezcx.net.apublic.model.entity.GeoFenceBean;
import vellanix.ezcx.net.apublic.presenter.GeoFencePresenter;
import vellanix.ezcx.net.apublic.utils.GeoFenceManager;
import vellanix.ezcx.net.apublic.utils.JsonUtils;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class GeoFenceService extends Service {
    private GeoFenceManager geoFenceManager;
    private GeoFencePresenter locationHelper;
    /**
     * Fence broadcasts received since the last call to notifyNearestFence. It counts broadcasts,
     * not distinct fences.
     */
    int fenceCount = 0;

    private BroadcastReceiver fenceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter also admits connectivity-change broadcasts, and this check drops them.
            if (action.equals("com.location.apis.geofencedemo.broadcast")) {
                Bundle bundle = intent.getExtras();
                GeoFence fence = bundle.getParcelable("fence");
                if (null != fence) {
                    double lat = fence.getCenter().getLatitude();
                    double lon = fence.getCenter().getLongitude();
                    int status = fence.getStatus();
                    Log.e("mGeoFenceReceiver", fence.getCustomId());
                    Log.e("mGeoFenceReceiver", lat + "---" + lon);
                    Log.e("mGeoFenceReceiver", status + "---");
                    addOrUpdateFence(fence);
                    fenceCount += 1;
                    // beanList must already be set by addFences here. With 3 entries, the third
                    // broadcast triggers the selection and resets the count to 0.
                    if (fenceCount == beanList.size()) {
                        //判断距离谁最近选一个谁,
                        notifyNearestFence();
                        fenceCount = 0;
                    }

                }
            }
        }
    };
    /**
     * Latest known state of each fence. A Vector is used because the receiver and other code both
     * touch this list.
     */
    private List<GeoFence> fences = new Vector<>();

    /**
     * Posts one GeoFence to the EventBus after each complete round of broadcasts; nothing is
     * posted while the list is empty.
     */
    private void notifyNearestFence() {
        List<GeoFence> onFences = new ArrayList<>();
        if (fences.size() > 0) {
            for (GeoFence fence : fences) {
                // Fences whose status is 2 are left out of the candidates.
                if (fence.getStatus() != 2) {
                    onFences.add(fence);
                }
            }
            if (onFences.size() == 0) {
                // When no candidate remains, an empty GeoFence is posted, so subscribers still get
                // an event for this round.
                EventBus.getDefault().post(new GeoFence());
                Log.e("GeoFenceService", "执行了隐藏");
            } else if (onFences.size() == 1) {
                EventBus.getDefault().post(onFences.get(0));
                Log.e("GeoFenceService", "执行了只有一条数据");
            } else {
                float min = 0;
                int minIndex = 0;
                for (int i = 0; i < onFences.size(); i++) {
                    double lat = onFences.get(i).getCenter().getLatitude();
                    double lon = onFences.get(i).getCenter().getLongitude();
                    LatLng currentLatLng = new LatLng(lat, lon);
                    // Both stored strings must parse as doubles; the "" fallback makes parseDouble
                    // throw NumberFormatException.
                    LatLng targetLatLng = new LatLng(Double.parseDouble((String) SpUtils.get(GeoFenceService.this, "lat", "")), Double.parseDouble((String) SpUtils.get(GeoFenceService.this, "lon", "")));
                    float distance = AMapUtils.calculateLineDistance(currentLatLng, targetLatLng);
                    // The first distance seeds min and keeps index 0; later values replace it only
                    // when smaller. For distances 500, 300 and 800 the result is index 1.
                    if (min == 0) {
                        min = distance;
                    } else if (distance < min) {
                        min = distance;
                        minIndex = i;
                    }

                }
                Log.e("GeoFenceService", "执行了有多条数据");
                Log.e("GeoFenceService", onFences.get(minIndex).getCustomId() + "");
                EventBus.getDefault().post(onFences.get(minIndex));
            }
        }
    }

    /**
     * A fence that equals() matches an existing entry replaces it in place; any other fence is
     * appended.
     */
    private void addOrUpdateFence(GeoFence fence) {
        if (fences.contains(fence)) {
            int index = fences.indexOf(fence);
            fences.set(index, fence);
        } else {
            fences.add(fence);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter mIntentFilter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);
        mIntentFilter.addAction("com.location.apis.geofencedemo.broadcast");
        // The receiver is registered before fences are fetched and committed, so broadcasts raised
        // by the commit are not missed.
        this.registerReceiver(fenceReceiver, mIntentFilter);
        geoFenceManager = GeoFenceManager.getInstance();
        locationHelper = new GeoFencePresenter();
        locationHelper.attachView(this);
        locationHelper.fetchGeoFences();
    }

    private List<GeoFenceBean.DataBean> beanList;

    /**
     * Each entry's end_lat and end_lon become the fence centre and range times 1000 becomes the
     * radius; for example, a range of 1.5 gives 1500. The int cast truncates, so 0.0015 gives 1.
     * commit runs even when the list is null or empty.
     */
    public void addFences(GeoFenceBean bean) {
        geoFenceManager.init(this);
        this.beanList = bean.data;
        if (beanList != null && beanList.size() > 0) {
            for (GeoFenceBean.DataBean dataBean : this.beanList) {
                geoFenceManager.addFence(Double.parseDouble(dataBean.end_lat), Double.parseDouble(dataBean.end_lon), (int) (dataBean.range * 1000), JsonUtils.parseObjectToJson(dataBean));
            }
        }

        geoFenceManager.commit();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // No binding is offered, so the service only works when started.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("GeoFenceService", "onDestroy");
        // The manager is torn down before the receiver goes, and the receiver is unregistered only
        // here.
        geoFenceManager.destroy();
        unregisterReceiver(fenceReceiver);
    }
}
