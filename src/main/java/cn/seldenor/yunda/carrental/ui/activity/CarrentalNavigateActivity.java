/*
 * Driving navigation screen built on BaseNavigateActivity and the AMap navigation view. start puts
 * the origin and destination coordinates into extras and launches for a result, so the context
 * passed must be an Activity. Once navigation initialises, onInitNaviSuccess computes a drive
 * strategy and requests a route from the base class's originPoints, destinationPoints and
 * waypoints, and a successful route starts navigation at once. The result is set to RESULT_OK in
 * onCreate, so the caller receives OK however the screen is closed.
 */
package cn.seldenor.yunda.carrental.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.seldenor.yunda.carrental.R;

import com.amap.api.navi.AMapNaviView;

import vellanix.ezcx.net.apublic.base.BaseNavigateActivity;
import vellanix.ezcx.net.apublic.utils.LogUtil2;
import vellanix.ezcx.net.apublic.widget.HeadLayout;

/**
 * 驾车导航页面
 */
public class CarrentalNavigateActivity extends BaseNavigateActivity {
    private HeadLayout headLayout;

    /**
     * 开始导航页面
     *
     * @param originLat      起点纬度
     * @param originLng      起点经度
     * @param destinationLat 终点纬度
     * @param destinationLng 终点经度
     */
    public static void start(Context context, double originLat, double originLng,
                             double destinationLat, double destinationLng, int requestCode) {

        // Extra keys are the coordinate names. requestCode comes back to the caller's
        // onActivityResult.
        Intent intent = new Intent(context, CarrentalNavigateActivity.class);
        intent.putExtra("originLat", originLat);
        intent.putExtra("originLng", originLng);
        intent.putExtra("destinationLat", destinationLat);
        intent.putExtra("destinationLng", destinationLng);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCalculateRouteSuccess(int[] ids) {
        // Navigation starts on the first route success without letting the user choose among the
        // returned route ids.
        aMapNavi.startNavi(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any navigation happens, so the caller cannot tell a finished trip from an
        // early exit.
        setResult(RESULT_OK);
        setContentView(R.layout.activity_eb_navigate);
        headLayout = (HeadLayout) findViewById(R.id.hl_head);
        naviView = (AMapNaviView) findViewById(R.id.navi_view);
        // Passes the saved state to the navigation view's own lifecycle, which it needs before
        // use.
        naviView.onCreate(savedInstanceState);
        naviView.setAMapNaviViewListener(this);
        headLayout.setTitle(getString(R.string.zuche));
    }

    @Override
    public void onInitNaviSuccess() {
        LogUtil2.logTrace();
        // Remains 0 if strategyConvert throws, and the route is then still calculated with it.
        int startStrategy = 0;
        try {
            //驾车路径规划策略
            startStrategy = aMapNavi.strategyConvert(true,
                    false,
                    false,
                    false,
                    false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        aMapNavi.calculateDriveRoute(originPoints, destinationPoints, waypoints, startStrategy);
    }
}
