package vellanix.ezcx.net.apublic.utils;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 高德定位封装：设置间隔、是否单次定位后开始定位，结果交给监听
 */
public class LocationClient {
    private final AMapLocationClient client;
    private final AMapLocationClientOption option = new AMapLocationClientOption();

    public LocationClient(Context context) {
        client = new AMapLocationClient(context);
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
    }

    public void setLocationListener(AMapLocationListener listener) {
        client.setLocationListener(listener);
    }

    /**
     * @param interval           连续定位的间隔（毫秒）
     * @param onceLocation       是否只定位一次
     * @param onceLocationLatest 是否取最近3秒内精度最高的一次
     */
    public void setLocationOption(int interval, boolean onceLocation, boolean onceLocationLatest) {
        if (interval > 0) {
            option.setInterval(interval);
        }
        option.setOnceLocation(onceLocation);
        option.setOnceLocationLatest(onceLocationLatest);
        client.setLocationOption(option);
    }

    public void startLocation(int interval, boolean onceLocation, boolean onceLocationLatest) {
        setLocationOption(interval, onceLocation, onceLocationLatest);
        startLocation();
    }

    public void startLocation() {
        client.startLocation();
    }

    public void stopLocation() {
        client.stopLocation();
    }
}
