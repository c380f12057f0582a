/*
 * Driver trip publishing form. Origin and destination fields, start time and seat count accumulate
 * in strokeInfo. A route extra prefills both ends; without one, the presenter is asked to locate
 * the start. The destination comes back from SelectAddressActivity through onActivityResult.
 * Commit validates and hands strokeInfo to the presenter, whose success path calls
 * showPublishedStroke to open the passenger screen and close this one.
 */
package cn.seldenor.yueyun.ridesharing.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.bean.CommonrouteBean;
import cn.seldenor.yueyun.ridesharing.bean.PublishStrokeInfoBean;
import cn.seldenor.yueyun.ridesharing.bean.StrokeBean;
import cn.seldenor.yueyun.ridesharing.presenter.PublishStrokeDriverPresenter;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.ui.SelectAddressActivity;
import vellanix.ezcx.net.apublic.utils.TimeSelector;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

/**
 * 车主发布行程：市内（1）/ 跨城（2）/ 常用路线（3）；起点为当前位置，选择出发时间与座位数
 */
public class PublishStrokeDriverActivity extends BaseActivity<PublishStrokeDriverActivity, PublishStrokeDriverPresenter> {
    /**
     * Matches the request code passed to SelectAddressActivity, so onActivityResult can recognise
     * the destination result.
     */
    private static final int REQUEST_END_ADDRESS = 2;
    /**
     * Single mutable form state that every listener and setter writes into and that publishStroke
     * receives.
     */
    private final PublishStrokeInfoBean strokeInfo = new PublishStrokeInfoBean();
    private TextView startView;
    private TextView endView;
    private TextView timeView;
    private TextView seatView;

    /**
     * routeBean may be null, which makes initData fall back to locating the start.
     */
    public static void start(Activity activity, int type, CommonrouteBean.DataBean.RouteBean routeBean) {
        Intent intent = new Intent(activity, PublishStrokeDriverActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("routeBean", routeBean);
        activity.startActivity(intent);
    }

    public static void actionStart(Activity activity, int type, CommonrouteBean.DataBean.RouteBean routeBean) {
        start(activity, type, routeBean);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_stroke_driver;
    }

    @Override
    protected PublishStrokeDriverPresenter createPresenter() {
        return new PublishStrokeDriverPresenter();
    }

    @Override
    protected void initData() {
        setTitleBarRes(R.string.publish_stroke, "", false, 0, null);
        startView = (TextView) findViewById(R.id.tv_start);
        endView = (TextView) findViewById(R.id.tv_end);
        timeView = (TextView) findViewById(R.id.tv_time);
        seatView = (TextView) findViewById(R.id.tv_seat_number);
        // Seats start at 1, so the seat-cycling arithmetic below begins from a valid value.
        strokeInfo.setSeatNum(1);
        CommonrouteBean.DataBean.RouteBean route = (CommonrouteBean.DataBean.RouteBean) getIntent().getSerializableExtra("routeBean");
        if (route != null) {
            // Coordinates arrive as strings; Double.parseDouble throws on null or non-numeric
            // values.
            setStartLocation(Double.parseDouble(route.getOrigin_lat()), Double.parseDouble(route.getOrigin_lon()), route.getOrigin_city(),
                    route.getOrigin_citycode(), route.getOrigin_district(), route.getOrigin(), route.getOrigin_adcode());
            setEndLocation(Double.parseDouble(route.getDestination_lat()), Double.parseDouble(route.getDestination_lon()), route.getDestination_city(),
                    route.getDestination_citycode(), route.getDestination_district(), route.getDestination(), route.getDestination_adcode());
        } else {
            // Without a route, filling in the start is left to the presenter.
            presenter.startLocation();
        }
        presenter.initGeocoder();
        // The intent type defaults to 1, and the origin city is passed as context for the search.
        // The result arrives in onActivityResult under REQUEST_END_ADDRESS.
        endView.setOnClickListener(v -> SelectAddressActivity.start(this, getIntent().getIntExtra("type", 1), strokeInfo.getOriginCity(), REQUEST_END_ADDRESS));
        timeView.setOnClickListener(v -> {
            TimeSelector selector = new TimeSelector(this);
            selector.setTitle("出发时间");
            selector.setDayCount(30);
            selector.setDelayMinutes(30);
            selector.setMinuteInterval(10);
            selector.setUseRelativeDayLabels(true);
            selector.setOnTimeSelectListener((title, milliseconds) -> {
                timeView.setText(title);
                // Stored as whole seconds in a string. For example, 90500 ms becomes "90", and the
                // remainder is truncated.
                strokeInfo.setStartTime(Long.toString(milliseconds / 1000));
            });
            selector.show();
        });
        seatView.setOnClickListener(v -> {
            // Cycles the seat count 1→2→3→4→1. For example, 4 % 4 + 1 = 1.
            strokeInfo.setSeatNum(strokeInfo.getSeatNum() % 4 + 1);
            seatView.setText(strokeInfo.getSeatNum() + getString(R.string.seat));
        });
        findViewById(R.id.tv_commit).setOnClickListener(v -> {
            // Checks run in order: both ends first, then the time. Only the first missing item is
            // reported.
            if (TextUtils.isEmpty(strokeInfo.getOrigin()) || TextUtils.isEmpty(strokeInfo.getDestination())) {
                ToastUtil.showShortToast(this, "请选择起点和终点");
            } else if (TextUtils.isEmpty(strokeInfo.getStartTime())) {
                ToastUtil.showShortToast(this, "请选择出发时间");
            } else {
                showDefaultLoading();
                presenter.publishStroke(strokeInfo);
            }
        });
    }

    /**
     * Copies every location field into strokeInfo and shows the address. The presenter can call
     * this as well as the route prefill.
     */
    public void setStartLocation(double lat, double lon, String city, String cityCode, String district, String address, String adCode) {
        strokeInfo.setOriginLat(lat);
        strokeInfo.setOriginLon(lon);
        strokeInfo.setOriginCity(city);
        strokeInfo.setOriginCityCode(cityCode);
        strokeInfo.setOriginDistrict(district);
        strokeInfo.setOrigin(address);
        strokeInfo.setOrigin_adcode(adCode);
        startView.setText(address);
    }

    public void setEndLocation(double lat, double lon, String city, String cityCode, String district, String address, String adCode) {
        strokeInfo.setDestinationLat(lat);
        strokeInfo.setDestinationLon(lon);
        strokeInfo.setDestinationCity(city);
        strokeInfo.setDestinationCityCode(cityCode);
        strokeInfo.setDestinationDistrict(district);
        strokeInfo.setDestination(address);
        strokeInfo.setDestination_adcode(adCode);
        endView.setText(address);
    }

    /** 选择终点返回 */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1001 is accepted. Missing lat or lng extras become 0.
        if (requestCode == REQUEST_END_ADDRESS && resultCode == 1001) {
            setEndLocation(data.getDoubleExtra("lat", 0), data.getDoubleExtra("lng", 0), data.getStringExtra("city"),
                    data.getStringExtra("cityCode"), data.getStringExtra("district"), data.getStringExtra("address"), data.getStringExtra("adCode"));
        }
    }

    public void showPublishedStroke(int strokeId) {
        StrokeBean stroke = new StrokeBean();
        stroke.setStroke_id(strokeId);
        stroke.setOrigin(strokeInfo.getOrigin());
        stroke.setDestination(strokeInfo.getDestination());
        stroke.setSeat_num(strokeInfo.getSeatNum());
        // startTime holds seconds as a string. Integer.parseInt requires it to be set and to fit
        // in an int, and the commit check guarantees only that it is non-empty.
        stroke.setStart_time(Integer.parseInt(strokeInfo.getStartTime()));
        Intent intent = new Intent(this, PassingPassengerAty.class);
        intent.putExtra("from", "driverfragment");
        intent.putExtra("StrokeBean", stroke);
        startActivity(intent);
        // finish removes the form, so back from the passenger screen does not reopen it.
        finish();
    }
}
