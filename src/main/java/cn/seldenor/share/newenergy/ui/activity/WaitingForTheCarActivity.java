/*
 * Shows a car order passed in through the intent as "orderData", runs a timer on it, and lets the
 * user cancel it, paying first when a charge is owed. When the order's over_time is positive it
 * counts that many seconds down, then switches to counting minutes from zero; otherwise it counts
 * minutes from billing_time. A cancel tap sends a request through the presenter, whose reply comes
 * back in onPayResult, which either finishes, opens the payment popup, or starts a WeChat or
 * Alipay payment. A payment-success broadcast caught by the inner receiver also finishes the
 * screen. clearFirstResume writes to views assigned in initData, so those views must be bound
 * before it runs.
 */
package cn.seldenor.share.newenergy.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import cn.seldenor.share.newenergy.R;
import cn.seldenor.share.newenergy.presenter.WaitingForTheCarPresenter;
import cn.seldenor.share.newenergy.data.bean.OrderDetailBean;
import cn.seldenor.share.newenergy.pay.PayHelper;
import cn.seldenor.share.newenergy.widget.PaymentMethodPopup;

import java.util.Timer;
import java.util.TimerTask;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.model.entity.PayDataBean;
import vellanix.ezcx.net.apublic.utils.LogUtil2;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

public class WaitingForTheCarActivity extends BaseActivity<WaitingForTheCarActivity, WaitingForTheCarPresenter> implements View.OnClickListener {


    private PaymentMethodPopup payDialog;
    /**
     * Shared text buffer that both timers clear and refill; only one timer is running at any time,
     * because billing starts either instead of the countdown or from its onFinish.
     */
    private StringBuilder timeText = new StringBuilder();
    private CountDownTimer countDownTimer;
    private PayHelper payHelper;
    private Timer timer;
    private TimerTask timerTask;
    private OrderDetailBean.DataBean orderData;
    private DynamicReceiver receiver;
    /**
     * Next minute value to display; it stays 0 throughout the countdown, so a cancel during the
     * countdown skips the payment popup.
     */
    private int elapsedMinutes;
    //控件
    private TextView modelView;
    private TextView plateView;
    private TextView timeTitleView;
    private TextView timeCountView;
    private TextView locationView;
    private TextView cancelView;

    /**
     * 弹出支付方式选择对话框
     */
    private void showPayDialog() {


        // The popup is built once on first use and reused on later calls.
        if (payDialog == null) {
            payDialog = new PaymentMethodPopup(this);
            payDialog.setOnSelectListener(new PaymentMethodPopup.OnPaymentSelectListener() {
                @Override
                public void onWechatSelected() {
                    payDialog.dismiss();
                    // The type chosen here comes back to onPayResult, where 1 selects WeChat and 2
                    // selects Alipay.
                    cancelOrder(1);
                }

                @Override
                public void onBalanceSelected() {

                }

                @Override
                public void onAlipaySelected() {
                    payDialog.dismiss();
                    cancelOrder(2);
                }

                @Override
                public void onCancel() {
                    payDialog.dismiss();
                }
            });
        }
        payDialog.show();
    }

    /**
     * 取消订单
     *
     * @param type 支付类型
     */
    private void cancelOrder(int type) {
        // Type 0 asks for cancellation without a payment method; orderData must already be set by
        // clearFirstResume.
        presenter.requestPayData(orderData.getId(), type);
    }

    /**
     * 用车计时
     *
     * @param initTime 起始时间
     */
    private void startBillingTimer(int initTime) {
        elapsedMinutes = initTime;
        //用车计时
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer's background thread, so the view update is posted to the
                // UI thread.
                timeText.delete(0, timeText.length());
                timeText.append(elapsedMinutes).append(getString(R.string.minute_two));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        timeCountView.setText(timeText.toString());
                    }
                });
                // The increment comes after the display, so the start value shows at once: with
                // initTime 5, "5" appears immediately and "6" appears a minute later. Starting
                // from 0 makes the value 1 right after the first run, so any cancel after billing
                // starts opens the payment popup.
                elapsedMinutes++;
            }
        };
        timer.schedule(timerTask, 0, 60*1000);
    }

    /**
     * 用车倒计时
     *
     * @param overTime 超时时间
     */
    private void startCountDown(int overTime) {
        // Converts overTime from seconds to milliseconds and ticks once per second.
        countDownTimer = new CountDownTimer(overTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeText.delete(0, timeText.length());
                // Minutes and seconds are not zero-padded: 125000 ms left shows "2:5".
                timeText.append(millisUntilFinished / 1000 / 60).append(":").append(millisUntilFinished / 1000 % 60);
                timeCountView.setText(timeText.toString());
            }

            @Override
            public void onFinish() {
                // When the countdown ends, billing starts from 0 and the title switches to elapsed
                // time.
                startBillingTimer(0);
                timeTitleView.setText(getString(R.string.use_time_title));
            }
        };
        countDownTimer.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ne_waiting_for_the_car;
    }

    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        //获取传递过来的订单数据
        orderData = (OrderDetailBean.DataBean) getIntent().getSerializableExtra("orderData");
        //有超时时间则倒计时，否则从已计费时间开始用车计时
        if (orderData.getOver_time() > 0) {
            startCountDown(orderData.getOver_time());
            timeTitleView.setText(getString(R.string.time_down_title));
        } else {
            startBillingTimer(orderData.getBilling_time());
            timeTitleView.setText(getString(R.string.use_time_title));
        }
        modelView.setText(getString(R.string.car_model_title) + orderData.getCar_model());
        plateView.setText(getString(R.string.plate_title) + orderData.getPlate_number());
        locationView.setText(getString(R.string.location_title)
                +  orderData.getPick_car_address());
        //支付助手类
        payHelper = new PayHelper(this);
        //注册广播接收者
        receiver = new DynamicReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.seldenor.share.WX_PAY_SUCCESS");
        filter.addAction("cn.seldenor.share.ALI_PAY_SUCCESS");
        // Unregistered in onDestroy, where the null check covers a destroy that happens before
        // this point.
        registerReceiver(receiver, filter);
    }

    @Override
    protected WaitingForTheCarPresenter createPresenter() {
        return new WaitingForTheCarPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        modelView = (TextView) findViewById(R.id.tv_model);
        plateView = (TextView) findViewById(R.id.tv_plate_number);
        timeTitleView = (TextView) findViewById(R.id.tv_time_title);
        timeCountView = (TextView) findViewById(R.id.tv_time_count);
        locationView = (TextView) findViewById(R.id.tv_location);
        cancelView = (TextView) findViewById(R.id.tv_cancel);

        cancelView.setOnClickListener(this);
    }


    /**
     * A null charge means the cancellation went through without payment. Otherwise, type 0 means
     * payment is still owed, so the method popup opens, and types 1 and 2 launch the matching
     * payment with the returned charge.
     */
    public void onPayResult(PayDataBean.DataBean data, int type) {

        if (data.getCharge() == null) {
            ToastUtil.showShortToast(getApplicationContext(), getString(R.string.cancel_success));
            finish();
        } else {
            if (type == 0) {
                showPayDialog();
            } else if (type == 1) {
                payHelper.payWechat(data.getCharge());
            } else if (type == 2) {
                payHelper.payAlipay(data.getCharge());
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            if (elapsedMinutes > 0) {
                showPayDialog();
            } else {
                cancelOrder(0);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops both timers so neither writes to views after destruction.
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 动态注册广播接收者
     *
     * ClassName:WaitingForTheCarActivity
     */
    public class DynamicReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil2.log("action = " + action);
            //接收到来自微信的广播
            int errCode = intent.getIntExtra("errCode", 0 );
            //根据action和errCode来判断是否支付成功
            if ("cn.seldenor.share.ALI_PAY_SUCCESS".equals(action) || ("cn.seldenor.share.WX_PAY_SUCCESS".equals(action) && errCode == 0)) {
                ToastUtil.showShortToast(getApplicationContext(), getString(R.string.cancel_success));
                finish();
            }
        }
    }

}
