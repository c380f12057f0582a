/*
 * Wraps one AMapLocationClient per instance with a single listener and a stored option.
 * setLocationOption only rebuilds the option, and it reaches the client when startLocation runs,
 * so changes made while locating apply at the next start. Every option uses high-accuracy mode.
 */
package vellanix.ezcx.net.apublic.utils;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 高德定位的简单封装：设置监听、定位参数（间隔 / 是否需要地址 / 是否单次定位），开始、停止
 */
public class LocationClient {
    private final AMapLocationClient client;
    private AMapLocationListener listener;
    /**
     * Default until setLocationOption: a 2-second interval, address lookup on and continuous
     * updates.
     */
    private AMapLocationClientOption option = newOption(0, true, false);

    public LocationClient(Context context) {
        // The given context is used only when getApplicationContext returns null.
        client = new AMapLocationClient(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public void setLocationListener(AMapLocationListener listener) {
        // Unregistering the previous listener keeps at most one listener set through this wrapper
        // attached to the client.
        if (this.listener != null) {
            client.unRegisterLocationListener(this.listener);
        }
        this.listener = listener;
        client.setLocationListener(listener);
    }

    /**
     * @param interval    定位间隔(毫秒)，0 为默认 2 秒
     * @param needAddress 是否返回地址信息
     * @param once        是否只定位一次
     */
    public void setLocationOption(int interval, boolean needAddress, boolean once) {
        option = newOption(interval, needAddress, once);
    }

    public void startLocation() {
        client.setLocationOption(option);
        client.startLocation();
    }

    /** 按给定参数开始定位 */
    public void startLocation(int interval, boolean needAddress, boolean once) {
        setLocationOption(interval, needAddress, once);
        startLocation();
    }

    public void stopLocation() {
        client.stopLocation();
    }

    private static AMapLocationClientOption newOption(int interval, boolean needAddress, boolean once) {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Zero or negative intervals fall back to 2000 ms: newOption(0, …) gives 2000,
        // newOption(5000, …) gives 5000.
        option.setInterval(interval > 0 ? interval : 2000);
        option.setNeedAddress(needAddress);
        option.setOnceLocation(once);
        return option;
    }
}
