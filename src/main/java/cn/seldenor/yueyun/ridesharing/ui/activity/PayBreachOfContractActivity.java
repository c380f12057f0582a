/*
 * Collects a breach-of-contract payment for a cancelled order through WeChat Pay, Alipay or a
 * third button. A tap sends the order id, a channel code, the amount and the order number to the
 * presenter, which replies through sendWeChatPay or payWithAlipay. Alipay runs payV2 on a worker
 * thread and posts its result to payHandler, while the WeChat result arrives as a broadcast
 * handled by DynamicReceiver. Either kind of success opens PassengerCancelOrderActivity with mode
 * 2, sets RESULT_OK and finishes.
 */
package cn.seldenor.yueyun.ridesharing.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.presenter.PayBreachOfContractPresenter;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.model.entity.PayResult;
import vellanix.ezcx.net.apublic.model.entity.WXPayBean;
import vellanix.ezcx.net.apublic.utils.SpannableUtil;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.utils.LogUtil2;

public class PayBreachOfContractActivity extends BaseActivity<PayBreachOfContractActivity, PayBreachOfContractPresenter> implements View.OnClickListener {

    private TextView priceView;
    private TextView cancelDescView;
    private TextView weixinPayView;
    private TextView alipayView;
    private TextView yuePayView;

    /**
     * The order id, amount and order number are read from the intent in clearFirstResume. They are
     * sent unchanged with every payment request.
     */
    private int orderId;
    private String amount;
    private String orderSn;
    /**
     * 微信支付接口
     */
    private IWXAPI wxApi;
    //无序广播对象
    DynamicReceiver receiver;
    /**
     * 支付宝支付
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {

        // Created by the field initializer, which runs on the thread that builds the activity, so
        // the result toasts and finish run there too. Only what == 1, posted by payWithAlipay, is
        // handled.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1: {
                    // msg.obj is the result map from PayTask.payV2.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    LogUtil2.log("resultStatus = " + resultStatus + " ,resultInfo = " + resultInfo);
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PayBreachOfContractActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // Same success steps as onPaySuccess, but shown with a plain Toast.
                        PassengerCancelOrderActivity.start(PayBreachOfContractActivity.this, orderId, 2);
                        setResult(RESULT_OK);
                        finish();

                    } else {
                        Toast.makeText(PayBreachOfContractActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_breach_of_contract;
    }

    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        // Must be created before sendWeChatPay can run, because that method calls wxApi.sendReq.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        orderId = getIntent().getIntExtra("order_id", 0);
        amount = getIntent().getStringExtra("amount");
        orderSn = getIntent().getStringExtra("orderSn");
        String breach_of_contract_prompt_one = getString(R.string.pay_breach_of_contract_prompt_one);
        String breach_of_contract_prompt_two = getString(R.string.pay_breach_of_contract_prompt_two);
        // Joins the two prompts with a line break and applies the gray_999 colour only to the
        // second one.
        cancelDescView.setText(SpannableUtil.applySpans(this, 1, R.color.gray_999, breach_of_contract_prompt_one + "\n" + breach_of_contract_prompt_two, new String[]{breach_of_contract_prompt_two}));
        // For example, amount "5.00" becomes total text, then 5.00, then yuan text, with the span
        // value 20 applied only to "5.00".
        priceView.setText(SpannableUtil.applySpans(this, 2, 20, getString(R.string.total) + amount + getString(R.string.rmb_yuan), new String[]{amount}));

        // The receiver registered here is released in onDestroy. The null check there covers the
        // case where this method never ran.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.seldenor.sanqincustom.WX_PAY_SECCSESS");
        receiver = new DynamicReceiver();
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected PayBreachOfContractPresenter createPresenter() {
        return new PayBreachOfContractPresenter();
    }

    @Override
    protected void initData() {
        super.initData();

        priceView = (TextView) findViewById(R.id.tv_price);
        cancelDescView = (TextView) findViewById(R.id.tv_cancel_desc);
        weixinPayView = (TextView) findViewById(R.id.tv_payment_weixin);
        alipayView = (TextView) findViewById(R.id.tv_payment_alipay);
        yuePayView = (TextView) findViewById(R.id.tv_payment_yue);

        weixinPayView.setOnClickListener(this);
        alipayView.setOnClickListener(this);
        yuePayView.setOnClickListener(this);
    }

    /**
     * Copies the server-signed fields into PayReq unchanged. The outcome is reported later by the
     * broadcast, not by this call.
     */
    public void sendWeChatPay(WXPayBean.DataBean.ChargeBean chargeBean) {
        WXPayBean.DataBean.ChargeBean.DatasBean datas = chargeBean.getDatas();
        PayReq payReq = new PayReq();
        payReq.appId = datas.getAppid();
        payReq.partnerId = datas.getPartnerid();
        payReq.prepayId = datas.getPrepayid();
        payReq.nonceStr = datas.getNoncestr();
        payReq.timeStamp = datas.getTimestamp();
        payReq.packageValue = datas.getPackageX();
        payReq.sign = datas.getSign();
        payReq.extData = "app data";
        wxApi.sendReq(payReq);
    }

    /**
     * payV2 blocks until the user finishes paying, so it runs on a new thread and hands its result
     * to payHandler. The true argument lets the SDK show its loading view.
     */
    public void payWithAlipay(final String charge) {
        LogUtil2.log("charge = " + charge);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayBreachOfContractActivity.this);
                Map<String, String> result = alipay.payV2(charge, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        Thread authThread = new Thread(payRunnable);
        authThread.start();
    }

    /**
     * The success path for the WeChat broadcast. It has the same effect as the Alipay success
     * branch in payHandler.
     */
    public void onPaySuccess() {
        ToastUtil.showShortToast(getBaseContext(), "支付成功");
        PassengerCancelOrderActivity.start(PayBreachOfContractActivity.this, orderId, 2);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException. The caller gets
     * RESULT_OK under requestCode when payment succeeds.
     */
    public static void start2(Context context, String amount, int orderId, String orderSn, int requestCode) {
        Intent intent = new Intent(context, PayBreachOfContractActivity.class);
        intent.putExtra("amount", amount);
        intent.putExtra("order_id", orderId);
        intent.putExtra("orderSn", orderSn);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Each button sends its own channel code: 1 for WeChat, 2 for Alipay and 4 for the
        // tv_payment_yue button.
        if (viewId == R.id.tv_payment_weixin) {
            presenter.requestWxPay(orderId, 1, amount, orderSn);
        } else if (viewId == R.id.tv_payment_alipay) {
            presenter.requestAliPay(orderId, 2, amount, orderSn);
        } else if (viewId == R.id.tv_payment_yue) {
            presenter.requestAliPay(orderId, 4, amount, orderSn);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /*
    接收微信支付结果的广播
     */
    public class DynamicReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("收到广播", "onReceive: " + "收到广播");
            // A missing extra defaults to 0 and counts as success. -1 and -2 show their toasts,
            // and any other code is ignored.
            int errCode = intent.getIntExtra("errCode", 0);
            if (errCode == 0) {
                onPaySuccess();


            } else if (errCode == -1) {
                ToastUtil.showShortToast(getBaseContext(), "支付失败，请检查签名或者APPID异常");
            } else if (errCode == -2) {
                ToastUtil.showShortToast(getBaseContext(), "用户取消支付");
            }
        }

    }
}
