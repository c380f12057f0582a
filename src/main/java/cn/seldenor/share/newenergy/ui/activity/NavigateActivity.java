/*
 * Runs turn-by-turn navigation on an AMapNaviView. start packs the origin, destination, travel
 * type and route strategy into extras, and onCreate keeps the screen on and binds the view. Once
 * the navigator reports ready, onInitNaviSuccess plans a drive or walk route, and a successful
 * calculation starts guidance.
 */
package cn.seldenor.share.newenergy.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import cn.seldenor.share.newenergy.R;

import com.amap.api.navi.AMapNaviView;

import vellanix.ezcx.net.apublic.base.BaseNavigateActivity;
import vellanix.ezcx.net.apublic.utils.LogUtil2;

/**
 * 导航页
 */
public class NavigateActivity extends BaseNavigateActivity {
    /**
     * context must be an Activity or the cast throws; requestCode goes only to
     * startActivityForResult and is not put in the extras.
     */
    public static void start(Context context, double sLat, double sLng, double eLat, double eLng, int type, int strategy, int requestCode) {
        Intent intent = new Intent(context, NavigateActivity.class);
        intent.putExtra("originLat", sLat);
        intent.putExtra("originLng", sLng);
        intent.putExtra("destinationLat", eLat);
        intent.putExtra("destinationLng", eLng);
        intent.putExtra("type", type);
        intent.putExtra("strategy", strategy);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        // RESULT_OK is set up front, so the caller gets OK however this screen closes.
        setResult(RESULT_OK);
        setContentView(R.layout.activity_ne_navigate);
        naviView = (AMapNaviView) findViewById(R.id.navi_view);
        naviView.onCreate(savedInstanceState);
        naviView.setAMapNaviViewListener(this);
    }

    @Override
    public void onInitNaviSuccess() {
        LogUtil2.logTrace();
        // type 1 is driving, anything else walking
        if (getIntent().getIntExtra("type", 1) == 1) {
            aMapNavi.calculateDriveRoute(originPoints, destinationPoints, waypoints, getIntent().getIntExtra("strategy", 2));
        } else {
            aMapNavi.calculateWalkRoute(originPoints.get(0), destinationPoints.get(0));
        }
    }


    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {
        aMapNavi.startNavi(1);
    }
}
