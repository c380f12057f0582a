/*
 * Shows a finished trip: a map with the driven route and a panel of order and fee details that
 * slides open or closed. On the first resume the map is obtained, the presenter's route search is
 * set up, and the order detail is requested. When the presenter supplies the detail,
 * showOrderDetail fills the text fields and asks the presenter to draw the route between the start
 * and end points. fitRouteBounds moves the camera so that both points sit in the part of the
 * screen above the panel. The MapView is forwarded the activity's create, resume, pause, save and
 * destroy callbacks.
 */
package cn.seldenor.share.newenergy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.seldenor.share.newenergy.R;
import cn.seldenor.share.newenergy.presenter.StrokeCompletePresenter;
import cn.seldenor.share.newenergy.data.bean.OrderDetailBean;
import cn.seldenor.share.newenergy.widget.TranslationScrollView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.services.core.LatLonPoint;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.utils.DensityUtil;
import vellanix.ezcx.net.apublic.utils.KeyboardUtils;

public class StrokeCompleteActivity extends BaseActivity<StrokeCompleteActivity, StrokeCompletePresenter> implements View.OnClickListener {
    private MapView mapView;
    private AMap aMap;
    private TextView plateNumberText;
    private TextView amountText;
    private TextView payTimeText;
    private TextView paymentText;
    private TextView useTimeText;
    private TextView useDistanceText;
    private TextView pickTimeText;
    private TextView returnTimeText;
    private TextView startingPriceText;
    private TextView timeExpensesText;
    private TextView returnServicePriceText;
    private TextView extraEnergyPriceText;
    private TextView couponText;
    private TextView operationText;
    private TextView violationInquiryText;
    private TranslationScrollView infoScrollView;
    /**
     * Read from the launch Intent and reused for the violation inquiry screen.
     */
    private int orderId;

    public static void start(Context context, int orderId) {
        Intent intent = new Intent(context, StrokeCompleteActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ne_stroke_complete;
    }

    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        // The map is obtained only once, and the UI settings are then applied to it.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.getUiSettings().setLogoBottomMargin(-50);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // Route search is set up before the order detail is requested, which is what later
        // triggers drawing.
        presenter.initRouteSearch();
        orderId = getIntent().getIntExtra("orderId", 0);
        presenter.loadOrderDetail(orderId);
    }

    @Override
    protected StrokeCompletePresenter createPresenter() {
        return new StrokeCompletePresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        mapView = findViewById(R.id.map);
        plateNumberText = findViewById(R.id.tv_plate_number);
        amountText = findViewById(R.id.tv_amount);
        payTimeText = findViewById(R.id.tv_pay_time);
        paymentText = findViewById(R.id.tv_payment);
        useTimeText = findViewById(R.id.tv_use_time);
        useDistanceText = findViewById(R.id.tv_use_distance);
        pickTimeText = findViewById(R.id.tv_pick_time);
        returnTimeText = findViewById(R.id.tv_return_time);
        startingPriceText = findViewById(R.id.tv_starting_price);
        timeExpensesText = findViewById(R.id.tv_time_expenses);
        returnServicePriceText = findViewById(R.id.tv_return_service_price);
        extraEnergyPriceText = findViewById(R.id.tv_extra_energy_price);
        couponText = findViewById(R.id.tv_coupon);
        operationText = findViewById(R.id.tv_operation);
        violationInquiryText = findViewById(R.id.tv_violation_inquiry);
        infoScrollView = findViewById(R.id.tsl_info);
        amountText.setOnClickListener(this);
        violationInquiryText.setOnClickListener(this);
        // The panel reports when it opens or closes. The hint label toggles its selected state and
        // text to match.
        infoScrollView.setStatusListener(new TranslationScrollView.StatusListener() {
            @Override
            public void onOpen() {
                operationText.setSelected(true);
                operationText.setText(getString(R.string.sliding_down_close));
            }

            @Override
            public void onClose() {
                operationText.setSelected(false);
                operationText.setText(getString(R.string.sliding_up_show_more));
            }
        });
    }

    /**
     * Exposes the map instance, which is null after onDestroy.
     */
    public AMap getAMap() {
        return aMap;
    }

    public void showOrderDetail(OrderDetailBean.DataBean dataBean) {
        plateNumberText.setText(dataBean.getCar_model() + " | " + dataBean.getPlate_number());
        amountText.setText(getString(R.string.rmb) + dataBean.getTotal_price());
        payTimeText.setText(dataBean.getPay_time());
        // Pay type 1 and pay type 2 each pick their own label; any other value, including 0, shows
        // the balance label.
        int payType = dataBean.getPay_type();
        if (payType == 1) {
            paymentText.setText(getString(R.string.pay_by_weixin));
        } else if (payType == 2) {
            paymentText.setText(getString(R.string.pay_by_ali));
        } else {
            paymentText.setText(getString(R.string.payment_balance));
        }
        // Trip duration and mileage are shown as returned, with unit strings appended.
        useTimeText.setText(dataBean.getUse_time() + getString(R.string.minute_two));
        useDistanceText.setText(dataBean.getTotal_mileage() + getString(R.string.kilometer_ZH));
        pickTimeText.setText(dataBean.getPick_car_time());
        returnTimeText.setText(dataBean.getReturn_car_time());
        startingPriceText.setText(getString(R.string.rmb) + dataBean.getFlag_fall_rice());
        timeExpensesText.setText(getString(R.string.rmb) + dataBean.getPrice());
        returnServicePriceText.setText(getString(R.string.rmb) + dataBean.getFreedom_price());
        extraEnergyPriceText.setText(getString(R.string.rmb) + dataBean.getExtra_energy_price());
        couponText.setText(getString(R.string.rmb) + dataBean.getCoupon_value());
        // Location lists hold longitude at index 0 and latitude at index 1, while LatLonPoint
        // takes latitude first, hence the swapped indices.
        LatLonPoint from = new LatLonPoint(dataBean.getStart_location().get(1), dataBean.getStart_location().get(0));
        LatLonPoint to = new LatLonPoint(dataBean.getEnd_location().get(1), dataBean.getEnd_location().get(0));
        presenter.drawDriveRoute(from, to, dataBean.getPath());
    }

    public void fitRouteBounds(LatLonPoint from, LatLonPoint to) {
        // Padding is 10dp on the left, right and top. The bottom padding is the distance from the
        // panel's top to the screen bottom plus 10dp, so the route stays above the panel. For
        // example, a 1920px screen with the panel at y=1200 and 10dp=30px gives 1920-1200-30 =
        // 690px.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(
                new LatLngBounds.Builder().include(new LatLng(from.getLatitude(), from.getLongitude()))
                        .include(new LatLng(to.getLatitude(), to.getLongitude())).build(),
                DensityUtil.dpToPx(getApplicationContext(), 10.0F),
                DensityUtil.dpToPx(getApplicationContext(), 10.0F),
                DensityUtil.dpToPx(getApplicationContext(), 10.0F),
                (int) (KeyboardUtils.getScreenHeight(getApplicationContext()) - infoScrollView.getY() - DensityUtil.dpToPx(getApplicationContext(), 10.0F))
        ));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_amount) {
            WebActivity.start(this, getString(R.string.accounting_rules), "https://api.rides.example/api/content/app/page?id=37");
        } else if (v.getId() == R.id.tv_violation_inquiry) {
            ViolationInquiryActivity.start(this, orderId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on mapView having been assigned by initData within super.onCreate. The saved
        // state is handed to the map.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // The map is cleared and the reference dropped before the MapView itself is destroyed.
        super.onDestroy();
        if (mapView != null) {
            aMap.clear();
            aMap = null;
            mapView.onDestroy();
        }
    }
}
