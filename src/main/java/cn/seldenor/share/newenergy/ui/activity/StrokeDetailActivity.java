/*
 * Shows one car trip order and drives the return-car and payment steps that follow it.
 * clearFirstResume reads the order id and waitingPay flag from the launch intent, starts loading
 * through presenter.loadOrderDetail and registers for EventBus events and two payment-success
 * broadcasts. showOrderDetail, also reached through an EventBus event, fills the views and enables
 * the commit button. The button then either asks the presenter for the car state before returning
 * the car (request 12) or opens the payment popup. Coupon choice (request 13) and the payment
 * method go back through the presenter. Success, from onPaymentSelected or a broadcast, ends in
 * handlePaySuccess.
 */
package cn.seldenor.share.newenergy.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import cn.seldenor.share.newenergy.R;
import cn.seldenor.share.newenergy.presenter.StrokeDetailPresenter;
import cn.seldenor.share.newenergy.data.bean.CarStateBean;
import cn.seldenor.share.newenergy.data.bean.OrderDetailBean;
import cn.seldenor.share.newenergy.pay.PayHelper;
import cn.seldenor.share.newenergy.widget.PaymentDetailPopup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ezcx.seldenor.thirdlibrary.router.Router;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.state.ViewStateHolder;
import vellanix.ezcx.net.apublic.utils.ActivityUtils;
import vellanix.ezcx.net.apublic.utils.FileUtil;
import vellanix.ezcx.net.apublic.utils.LogUtil2;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.SpannableUtil;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.HeadLayout;

public class StrokeDetailActivity extends BaseActivity<StrokeDetailActivity, StrokeDetailPresenter> implements View.OnClickListener {

    private HeadLayout headLayout;
    private TextView durationText, distanceText, energyText, amountText, plateText, commitButton, orderInfoText;
    private View energyLine;
    private TextView fireStateView, doorStateView, windowStateView;

    /**
     * Null until showOrderDetail runs; onClick ignores taps while it is null, and the return-car
     * step, payment popup and coupon result read address and price from it.
     */
    private OrderDetailBean.DataBean orderData;
    private DynamicReceiver dynamicReceiver;
    /**
     * orderId falls back to 0 when the launch extra is missing; couponId 0 means no coupon chosen
     * until a request-13 result replaces it.
     */
    private int orderId, couponId = 0;
    /**
     * True once the car is returned and the order awaits payment: the commit button then opens the
     * payment popup, and popup choices reach the presenter only while it is true.
     */
    private boolean waitingPay;
    /**
     * Passed to the popup as the discount until a coupon result replaces it.
     */
    private String couponAmount = "0.00";
    private PaymentDetailPopup paymentDialog;
    private PayHelper orderHelper;
    /**
     * Shared by every text built in showOrderDetail and emptied before each one.
     */
    private StringBuilder infoBuilder;

    /**
     * The extra keys must match the ones read in clearFirstResume; waitingPay false makes the
     * commit button start the return-car check.
     */
    public static void start(Context context, int orderId, boolean waitingPay) {
        Intent intent = new Intent(context, StrokeDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("waitingPay", waitingPay);
        context.startActivity(intent);
    }

    /**
     * Keeps the flag and the button label in step; commitButton must already be bound by initData
     * before this runs.
     */
    private void setWaitingPay(boolean waitingPay) {

        this.waitingPay = waitingPay;

        commitButton.setText(getString(this.waitingPay ? R.string.to_pay : R.string.i_want_to_return_car));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ne_stroke_detailed;
    }

    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();

        // Registered before loading starts so order update events are not missed; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);

        orderHelper = new PayHelper(this);

        orderId = getIntent().getIntExtra("orderId", 0);

        presenter.loadOrderDetail(orderId);

        setWaitingPay(getIntent().getBooleanExtra("waitingPay", false));

        // Listens only for the two payment-success actions; onDestroy unregisters it.
        dynamicReceiver = new DynamicReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.seldenor.share.WX_PAY_SUCCESS");
        intentFilter.addAction("cn.seldenor.share.ALI_PAY_SUCCESS");
        // The flag overload exists from API 33 and keeps broadcasts from other apps out; older
        // versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(dynamicReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(dynamicReceiver, intentFilter);
        }

    }

    @Override
    protected StrokeDetailPresenter createPresenter() {
        return new StrokeDetailPresenter();
    }

    @Override
    protected void initData() {
        super.initData();

        headLayout = (HeadLayout) findViewById(R.id.hl_head);

        durationText = (TextView) findViewById(R.id.tv_user_duration);
        distanceText = (TextView) findViewById(R.id.tv_use_distance);
        energyLine = findViewById(R.id.v_line_energy);
        energyText = (TextView) findViewById(R.id.tv_use_energy);
        amountText = (TextView) findViewById(R.id.tv_use_amount);
        plateText = (TextView) findViewById(R.id.tv_plate_number);
        commitButton = (TextView) findViewById(R.id.tv_commit);
        orderInfoText = (TextView) findViewById(R.id.tv_order_info);

        fireStateView = (TextView) findViewById(R.id.tv_fire_state);
        doorStateView = (TextView) findViewById(R.id.tv_door_state);
        windowStateView = (TextView) findViewById(R.id.tv_window_state);

        headLayout.setOnRightTextClickListener(new HeadLayout.OnRightTextClickListener() {

            @Override
            public void onRightTextClick() {

                // Router.navigate returns an Object, cast here to the Intent for the customer
                // service screen.
                Intent intent = (Intent) Router.navigate(StrokeDetailActivity.this, "activity://app.CustomerServiceAty");

                startActivity(intent);

            }

        });

        commitButton.setOnClickListener(this);

        // Stays disabled until showOrderDetail enables it, so the button cannot act before order
        // data exists.
        commitButton.setEnabled(false);


    }

    public void handlePaySuccess() {

        // Reads the stored user object, sets shared_order_state to -1 and writes it back under the
        // same "user" key; a user object must already be stored.
        UserEntry.DataBean.UserBean userBean = (UserEntry.DataBean.UserBean) SpUtils.getObject(getApplicationContext(), "user");
        userBean.setShared_order_state(-1);
        SpUtils.put(getApplicationContext(), "user", userBean);

        ToastUtil.showShortToast(getApplicationContext(), getString(R.string.pay_success));

        // Closes both the car-use screen and this screen once payment is done.
        ActivityUtils.finishActivities(ToUseCarActivity.class.getName(),
                StrokeDetailActivity.class.getName());

    }

    public void handleCarState(CarStateBean.DataBean carStateBean) {

        // Checked in order: flameout_state 0 shows the handbrake toast; otherwise a nonzero
        // door_state opens ReturnCarActivity with request 12, handled in onActivityResult;
        // door_state 0 shows the close-door toast. For example, flameout 1 and door 1 open the
        // return screen.
        if (carStateBean.getFlameout_state() == 0) {

            ToastUtil.showShortToast(getApplicationContext(), getString(R.string.not_pull_the_handbrake));

        } else if (carStateBean.getDoor_state() != 0) {

            ReturnCarActivity.start(this, orderId, orderData.getCurrent_address(), 12);

        } else {

            ToastUtil.showShortToast(getApplicationContext(), getString(R.string.please_close_the_door_first));

        }

    }

    public void showOrderDetail(OrderDetailBean.DataBean data) {

        commitButton.setEnabled(true);

        orderData = data;

        if (infoBuilder == null) {

            infoBuilder = new StringBuilder();

        }

        // Each figure is built as value, unit, newline, label: use_time 35 gives "35", the minute
        // text, "\n", then the use-time label, and "35" is handed to the span helper with the
        // accent color and 25sp size.
        infoBuilder.delete(0, infoBuilder.length());
        infoBuilder.append(data.getUse_time()).append(getString(R.string.minute)).append("\n").append(getString(R.string.use_time));
        durationText.setText(SpannableUtil.applySpans(getApplicationContext(), 3,
                R.color.colorAccent, getResources().getDimension(R.dimen.dimen_25sp), infoBuilder.toString(), new String[]{Integer.toString(data.getUse_time())}));

        infoBuilder.delete(0, infoBuilder.length());
        infoBuilder.append(data.getTotal_mileage()).append(getString(R.string.kilometer)).append("\n").append(getString(R.string.use_distance));
        distanceText.setText(SpannableUtil.applySpans(getApplicationContext(), 3,
                R.color.colorAccent, getResources().getDimension(R.dimen.dimen_25sp), infoBuilder.toString(), new String[]{Double.toString(data.getTotal_mileage())}));

        // Energy is shown only for the one device type compared here; every other type hides both
        // the text and its divider line.
        if ("E6S".equals(data.getDevice_type())) {

            infoBuilder.delete(0, infoBuilder.length());
            infoBuilder.append(data.getUse_energy()).append(getString(R.string.electricity_unit)).append("\n").append(getString(R.string.use_electricity));
            energyText.setText(SpannableUtil.applySpans(getApplicationContext(), 3,
                    R.color.colorAccent, getResources().getDimension(R.dimen.dimen_25sp), infoBuilder.toString(), new String[]{Double.toString(data.getUse_energy())}));

        } else {

            energyText.setVisibility(View.GONE);
            energyLine.setVisibility(View.GONE);

        }

        infoBuilder.delete(0, infoBuilder.length());
        infoBuilder.append(data.getPrice()).append(getString(R.string.yuan)).append("\n").append(getString(R.string.use_amount));
        amountText.setText(SpannableUtil.applySpans(getApplicationContext(), 3,
                R.color.colorAccent, getResources().getDimension(R.dimen.dimen_25sp), infoBuilder.toString(), new String[]{Double.toString(data.getPrice())}));

        plateText.setText(orderData.getCar_model() + " | " + orderData.getPlate_number());

        // The info block adds endurance and extra-energy lines only for that device type and the
        // free-return fee only when location_state is 1; the last line has no trailing newline.
        infoBuilder.delete(0, infoBuilder.length());

        if ("E6S".equals(data.getDevice_type())) {

            infoBuilder.append(getString(R.string.electricity_endurance_title)).append(orderData.getLife_mileage()).append(getString(R.string.kilometer)).append("\n");
        }

        infoBuilder.append(getString(R.string.pick_car_time_title)).append(orderData.getPick_car_time()).append("\n")
                .append(getString(R.string.pick_car_address_title)).append(orderData.getPick_car_address()).append("\n")
                .append(getString(R.string.use_distance_title)).append(orderData.getTotal_mileage()).append(getString(R.string.kilometer)).append("\n");

        if ("E6S".equals(data.getDevice_type())) {

            infoBuilder.append(getString(R.string.extra_energy_title)).append("+" + orderData.getExtra_energy_price()).append(getString(R.string.yuan)).append("\n");
        }

        if (orderData.getLocation_state() == 1) {

            infoBuilder.append(getString(R.string.return_optional_title)).append("+" + orderData.getFreedom_price()).append(getString(R.string.yuan)).append(getString(R.string.area_fee));
        }

        orderInfoText.setText(infoBuilder.toString());

        // A state view is selected when its flag equals 1; the window view is selected on every
        // call.
        fireStateView.setSelected(orderData.getFlameout_state() == 1);

        doorStateView.setSelected(orderData.getDoor_state() == 1);

        windowStateView.setSelected(true);

    }

    /**
     * payState 1 starts a third-party payment chosen by payType (1 and 2 pick the two PayHelper
     * calls, other values do nothing); any other payState goes straight to handlePaySuccess.
     */
    public void onPaymentSelected(String orderSn, int payState, int payType) {

        if (payState == 1) {

            if (payType == 1) {

                orderHelper.payWechat(orderSn);

            } else if (payType == 2) {

                orderHelper.payAlipay(orderSn);

            }

        } else {

            handlePaySuccess();

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 12 succeeds after the car is returned: mark the order as awaiting payment, close
        // the car-use screen, post a car-data refresh and open the payment popup.
        if (requestCode == 12 && resultCode == RESULT_OK) {

            setWaitingPay(true);

            ActivityUtils.finishActivity(ToUseCarActivity.class.getName());

            EventBus.getDefault().post(new ViewStateHolder(ViewStateHolder.ViewState.REFRESH_CAR_DATA));

            showPaymentDialog();

        } else if (requestCode == 13 && resultCode == RESULT_OK) {

            // Request 13 carries the chosen coupon; the id defaults to 0 and the popup prices are
            // recomputed with the new amount. The coupon screen is opened only from the popup, so
            // the popup exists here.
            couponId = data.getIntExtra("coupon_id", 0);

            couponAmount = data.getStringExtra("coupon_amount");

            paymentDialog.setPrices(Double.toString(orderData.getPrice()), couponAmount);

        }

    }

    private void showPaymentDialog() {

        // The popup is built once and reused; its listeners read waitingPay and couponId at click
        // time, so later changes to them still apply.
        if (paymentDialog == null) {

            paymentDialog = new PaymentDetailPopup(StrokeDetailActivity.this);
            paymentDialog.setPrices(Double.toString(orderData.getPrice()), couponAmount);
            paymentDialog.setOnSelectListener(new PaymentDetailPopup.OnPaymentDetailListener() {

                @Override
                public void onWechatSelected() {

                    paymentDialog.dismiss();

                    // Payment method codes sent to the presenter: 1 and 2 through payOrder, 4
                    // through finishOrder.
                    if (waitingPay) {

                        presenter.payOrder(orderId, 1, couponId);

                    }

                }

                @Override
                public void onBalanceSelected() {

                    paymentDialog.dismiss();

                    if (waitingPay) {

                        presenter.finishOrder(orderId, 4, couponId);

                    }

                }

                @Override
                public void onAlipaySelected() {

                    paymentDialog.dismiss();

                    if (waitingPay) {

                        presenter.payOrder(orderId, 2, couponId);

                    }

                }

                @Override
                public void onFeeQuestionClick() {

                    WebActivity.start(StrokeDetailActivity.this, getString(R.string.accounting_rules), "https://api.ride-service.example/api/content/app/page?id=37");

                }

                @Override
                public void onCouponClick() {

                    // Opens the coupon list for this order's price; the pick returns as request
                    // 13.
                    UsefulCouponActivity.start(StrokeDetailActivity.this, Double.toString(orderData.getPrice()), 13);

                }

                @Override
                public void onCancel() {

                    paymentDialog.dismiss();

                }

            });

        }

        paymentDialog.show();

    }

    @Override
    public void onClick(View view) {

        if (orderData == null) {
            return;
        }

        if (view.getId() == R.id.tv_commit) {

            if (waitingPay) {

                showPaymentDialog();

            } else {

                // Not yet waiting for payment, so the car state is checked before the return step;
                // handleCarState decides what follows.
                presenter.loadCarState(orderId);

            }

        }

    }

    @Override
    public void onDestroy() {

        EventBus.getDefault().unregister(this);

        // Empties the shared cache directory whenever this screen is destroyed.
        FileUtil.clearDir(FileUtil.getCacheDir());

        super.onDestroy();

        // The receiver exists only if clearFirstResume ran, hence the null check.
        if (dynamicReceiver != null) {

            unregisterReceiver(dynamicReceiver);

        }

    }

    /**
     * Delivered on the main thread because showOrderDetail updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderDataUpdateEvent(OrderDetailBean.DataBean dataBean) {

        showOrderDetail(dataBean);

    }

    public class DynamicReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            LogUtil2.log("action = " + action);

            // errCode defaults to 0 when absent, so a WX action without it counts as success; the
            // ALI action counts whatever its errCode.
            int errCode = intent.getIntExtra("errCode", 0);

            if ("cn.seldenor.share.ALI_PAY_SUCCESS".equals(action) || ("cn.seldenor.share.WX_PAY_SUCCESS".equals(action) && errCode == 0)) {

                handlePaySuccess();

            }

        }

    }

}
