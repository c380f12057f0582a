/*
 * Runs turn-by-turn navigation with the AMap navigation SDK between coordinates passed as intent
 * extras. start packs the coordinates, route type and strategy into an intent and launches this
 * screen for a result. onCreate sets up the AMapNaviView. Once navigation init succeeds,
 * onInitNaviSuccess calculates a drive or walk route, and onCalculateRouteSuccess starts guidance.
 * aMapNavi, naviView and the point lists come from BaseNavigateActivity.
 */
package cn.seldenor.yunda.carrental.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import cn.seldenor.yunda.carrental.R;

import com.amap.api.navi.AMapNaviView;

import vellanix.ezcx.net.apublic.base.BaseNavigateActivity;
import vellanix.ezcx.net.apublic.utils.NaviUtil;

public class NavigateActivity extends BaseNavigateActivity {
    /**
     * context must be an Activity, or the cast throws; the result comes back to that activity
     * under requestCode.
     */
    public static void start(Context context, double originLat, double originLng, double destinationLat, double destinationLng, int type, int strategy, int requestCode) {
        Intent intent = new Intent(context, NavigateActivity.class);
        intent.putExtra("originLat", originLat);
        intent.putExtra("originLng", originLng);
        intent.putExtra("destinationLat", destinationLat);
        intent.putExtra("destinationLng", destinationLng);
        intent.putExtra("type", type);
        intent.putExtra("strategy", strategy);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {
        // Guidance starts as soon as any route is calculated; the returned route ids are not used.
        aMapNavi.startNavi(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is added before super.onCreate so the screen stays on for the whole navigation.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        // The result is set to OK up front, before any route is calculated.
        setResult(Activity.RESULT_OK);
        setContentView(R.layout.carrental_activity_navigate);
        naviView = (AMapNaviView) findViewById(R.id.navi_view);
        // Passes savedInstanceState on so the map view follows the activity lifecycle.
        naviView.onCreate(savedInstanceState);
        naviView.setAMapNaviViewListener(this);
    }

    @Override
    public void onInitNaviSuccess() {
        // The drive strategy defaults to 2 when the extra is missing, and walking uses only the
        // first origin and destination points.
        NaviUtil.onInitSuccess();
        // type 1 drives, any other type walks
        if (getIntent().getIntExtra("type", 1) == 1)
            aMapNavi.calculateDriveRoute(originPoints, destinationPoints, waypoints, getIntent().getIntExtra("strategy", 2));
        else
            aMapNavi.calculateWalkRoute(originPoints.get(0), destinationPoints.get(0));
    }
}
