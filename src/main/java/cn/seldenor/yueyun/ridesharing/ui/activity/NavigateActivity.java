/*
 * Runs AMap turn-by-turn driving navigation for a driver going to pick up or drop off a passenger.
 * start packs the coordinates and status into extras and launches this screen for a result.
 * onCreate sets the result, binds the navigation view to this listener and chooses the title. When
 * the navigator reports it is ready, a driving route is calculated from the base class's point
 * lists, and a successful calculation starts navigation.
 */
package cn.seldenor.yueyun.ridesharing.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.seldenor.yueyun.ridesharing.R;

import com.amap.api.navi.AMapNaviView;

import vellanix.ezcx.net.apublic.base.BaseNavigateActivity;
import vellanix.ezcx.net.apublic.utils.LogUtil2;
import vellanix.ezcx.net.apublic.widget.HeadLayout;

/**
 * 高德导航页面
 */
public class NavigateActivity extends BaseNavigateActivity {

    private HeadLayout headLayout;

    /**
     * 跳转方法，status 表示接乘客或送乘客
     */
    public static void start(Context context,
                             double originLatitude,
                             double originLongitude,
                             double endLatitude,
                             double endLongitude,
                             int status,
                             int code) {
        // The context is cast to Activity to start for a result, so callers must pass an Activity;
        // code becomes the request code seen in onActivityResult.
        Intent intent = new Intent(context, NavigateActivity.class);
        intent.putExtra("originLat", originLatitude);
        intent.putExtra("originLng", originLongitude);
        intent.putExtra("destinationLat", endLatitude);
        intent.putExtra("destinationLng", endLongitude);
        intent.putExtra("status", status);
        ((Activity) context).startActivityForResult(intent, code);
    }

    /**
     * 路线计算成功后开始导航
     */
    @Override
    public void onCalculateRouteSuccess(int[] ints) {
        aMapNavi.startNavi(1);
    }

    /**
     * 页面创建
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result is set to OK at creation, so the caller receives RESULT_OK however this
        // screen is closed, unless setResult is called again later.
        setResult(Activity.RESULT_OK);
        setContentView(R.layout.activity_eb_navigate);
        headLayout = (HeadLayout) findViewById(R.id.hl_head);
        naviView = (AMapNaviView) findViewById(R.id.navi_view);
        naviView.onCreate(savedInstanceState);
        naviView.setAMapNaviViewListener(this);
        // A missing status defaults to 1, which shows the pick-up title; any other value shows the
        // drop-off title.
        int status = getIntent().getIntExtra("status", 1);
        headLayout.setTitle(getString(status == 1 ? R.string.to_take_passenger : R.string.to_send_passenger));
    }

    /**
     * 高德地图初始化成功
     */
    @Override
    public void onInitNaviSuccess() {
        LogUtil2.logTrace();
        // If strategyConvert throws, strategy stays 0 and the route is still calculated with it.
        int strategy = 0;
        try {
            strategy = aMapNavi.strategyConvert(true, false, false, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 计算驾车路线
        aMapNavi.calculateDriveRoute(originPoints, destinationPoints, waypoints, strategy);
    }
}
