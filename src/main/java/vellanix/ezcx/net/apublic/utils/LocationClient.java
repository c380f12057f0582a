package vellanix.ezcx.net.apublic.utils;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 高德定位封装：高精度模式，按间隔连续定位（间隔为0时只定位一次）
 */
public class LocationClient {
    private final AMapLocationClient client;
    private final AMapLocationClientOption option = new AMapLocationClientOption();

    public LocationClient(Context context) {
        client = new AMapLocationClient(context.getApplicationContext());
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        client.setLocationOption(option);
    }

    public void setLocationListener(AMapLocationListener listener) {
        client.setLocationListener(listener);
    }

    /**
     * @param interval        定位间隔（毫秒），0：只定位一次
     * @param needAddress     是否返回地址信息
     * @param onceLocationLatest 单次定位时是否取最近3秒内精度最高的结果
     */
    public void setLocationOption(int interval, boolean needAddress, boolean onceLocationLatest) {
        option.setOnceLocation(interval <= 0);
        if (interval > 0) {
            option.setInterval(interval);
        }
        option.setNeedAddress(needAddress);
        option.setOnceLocationLatest(onceLocationLatest);
        client.setLocationOption(option);
    }

    public void startLocation() {
        client.startLocation();
    }

    public void stopLocation() {
        client.stopLocation();
    }

    public void destroy() {
        client.onDestroy();
    }
}
