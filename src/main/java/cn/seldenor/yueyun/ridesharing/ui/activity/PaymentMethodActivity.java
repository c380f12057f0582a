/*
 * Lets the rider pay for one order. It reads the order id, price and coupon id from its launch
 * intent, asks the presenter for the coupon-adjusted price and shows it, then sends each payment
 * button to a presenter request that carries a pay code. WeChat payments go through the WeChat
 * SDK, and their outcome arrives as an in-app broadcast. Alipay runs on a worker thread and
 * reports back through a main-thread Handler. Picking another coupon comes back through
 * onActivityResult and re-prices the order, and a successful payment returns RESULT_OK to the
 * caller and closes the screen.
 */
package cn.seldenor.yueyun.ridesharing.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.presenter.PaymentMethodPresenter;
import cn.seldenor.yueyun.ridesharing.bean.CouponPriceBean;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import ezcx.seldenor.thirdlibrary.router.Router;

import java.util.Map;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.model.entity.PayResult;
import vellanix.ezcx.net.apublic.model.entity.WXPayBean;
import vellanix.ezcx.net.apublic.utils.LogUtil2;
import vellanix.ezcx.net.apublic.utils.SpannableUtil;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

public class PaymentMethodActivity extends BaseActivity<PaymentMethodActivity, PaymentMethodPresenter>
        implements View.OnClickListener {


    private TextView mTvStrokePrice;
    private TextView tvShowDetail;
    private TextView tvDiscountPrice;
    private TextView mTvPaymentWeixin;
    private TextView mTvPaymentAlipay;
    private TextView tvPaymentYue;

    /**
     * Holds the undiscounted price from the launch intent. showCoupon never overwrites it, so the
     * coupon chooser is always given the original amount.
     */
    private String orderPrice;//总价
    /**
     * Starts as the coupon id from the launch intent and is replaced by the server's coupon id in
     * showCoupon. Every payment request sends whatever value it holds at that moment.
     */
    private int couponId;//优惠券id
    private int orderId;//订单id
    private Button onceDiscount;

    /**
     * Set in clearFirstResume, so sendWxPay must not run before that.
     */
    private IWXAPI wxApi;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ride_payment_method;
    }

    DynamicReceiver receiver;

    public class DynamicReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("收到广播", "onReceive: 收到广播");
            int code = intent.getIntExtra("errCode", 0);
            if (code == 0) {
                paySuccess();
            } else if (code == -1) {
                ToastUtil.showShortToast(getBaseContext(), "支付失败，请检查签名或者APPID异常");
            } else if (code == -2) {
                ToastUtil.showShortToast(getBaseContext(), "用户取消支付");
            }

        }
    }

    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // These keys match the extras written by start3. A missing orderId or couponId reads as 0.
        orderId = getIntent().getIntExtra("orderId", 0);
        orderPrice = getIntent().getStringExtra("orderPrice");
        // Uses mTvStrokePrice, so initData must already have found the views.
        mTvStrokePrice.setText(SpannableUtil.applySpans(
                this,
                2,
                20,
                getString(R.string.total) + orderPrice + getString(R.string.rmb_yuan),
                new String[]{orderPrice}));
        couponId = getIntent().getIntExtra("couponId", 0);
        //判断是否支付成功的通道
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.seldenor.sanqincustom.WX_PAY_SECCSESS");
        receiver = new DynamicReceiver();
        // From API 33 on, the receiver is registered as not exported, so only broadcasts from this
        // app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }


        // Prices the order with the coupon passed in at launch. The displayed price is then
        // replaced by the result shown in showCoupon.
        presenter.loadCouponPrice(orderId, couponId);
    }

    @Override
    protected PaymentMethodPresenter createPresenter() {
        return new PaymentMethodPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        mTvStrokePrice = findViewById(R.id.tv_stroke_price);
        tvShowDetail = findViewById(R.id.tv_show_detail);
        tvDiscountPrice = findViewById(R.id.tv_discount_price);
        mTvPaymentWeixin = findViewById(R.id.tv_payment_weixin);
        mTvPaymentAlipay = findViewById(R.id.tv_payment_alipay);
        tvPaymentYue = findViewById(R.id.tv_payment_yue);
        onceDiscount = findViewById(R.id.btn_discount);

        tvShowDetail.setOnClickListener(this);
        tvDiscountPrice.setOnClickListener(this);
        mTvPaymentWeixin.setOnClickListener(this);
        mTvPaymentAlipay.setOnClickListener(this);
        tvPaymentYue.setOnClickListener(this);
        onceDiscount.setOnClickListener(this);
    }

    /**
     * Shared success path for WeChat: toast, RESULT_OK, close.
     */
    public void paySuccess() {
        ToastUtil.showShortToast(getBaseContext(), "支付成功");
        setResult(RESULT_OK);
        finish();
    }

    public void showCoupon(CouponPriceBean.DataBean bean) {

        // Throws NumberFormatException if the discount price is not numeric. Example: "0.00" gives
        // 0.0, so WeChat and Alipay are hidden and only the coupon button shows, while "12.5"
        // shows both pay options and hides the coupon button. The balance option keeps its
        // visibility either way.
        double o = Double.parseDouble(bean.getDiscount_price());
        //支付价格不为0时显示微信和支付宝支付
        mTvPaymentWeixin.setVisibility(o != 0 ? View.VISIBLE : View.GONE);
        mTvPaymentAlipay.setVisibility(o != 0 ? View.VISIBLE : View.GONE);
        //支付价格为0时显示优惠卷支付，不显示微信和支付宝支付
        onceDiscount.setVisibility(o == 0 ? View.VISIBLE : View.GONE);


        // Keeps the coupon id the server priced, so the next payment request uses it.
        couponId = bean.getCoupon_id();
        //更新优惠卷
        tvDiscountPrice.setText(getString(R.string.discount_deductible)
                + bean.getCoupon_value()
                + getString(R.string.rmb_yuan));
        //更新支付后的总价
        mTvStrokePrice.setText(SpannableUtil.applySpans(
                this,
                2,
                20,
                getString(R.string.total) + bean.getDiscount_price() + getString(R.string.rmb_yuan),
                new String[]{bean.getDiscount_price()}));
    }

    public void sendWxPay(WXPayBean.DataBean.ChargeBean bean) {

        // Copies the signed charge fields from the server into the PayReq unchanged. The outcome
        // is not returned here; it arrives later through DynamicReceiver.
        WXPayBean.DataBean.ChargeBean.DatasBean datasBean = bean.getDatas();


        PayReq req = new PayReq();
        req.appId = datasBean.getAppid();
        req.partnerId = datasBean.getPartnerid();
        req.prepayId = datasBean.getPrepayid();
        req.nonceStr = datasBean.getNoncestr();
        req.timeStamp = datasBean.getTimestamp();
        req.packageValue = datasBean.getPackageX();
        req.sign = datasBean.getSign();
        req.extData = "app data";
        wxApi.sendReq(req);

    }


    ///拉起支付宝
    public void startAlipay(final String mCharge) {
        LogUtil2.log("charge = " + mCharge);
        // payV2 blocks until the Alipay flow returns, so it runs on a new thread. The result map
        // is posted back to payHandler with what = 1, where the UI can be touched.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask pay = new PayTask(PaymentMethodActivity.this);
                Map<String, String> result = pay.payV2(mCharge, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        Thread mPayThread = new Thread(payRunnable);
        mPayThread.start();
    }

    ///处理支付宝支付结果
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the thread that created the activity, because the Handler was built with no
            // explicit Looper.
            switch (msg.what) {
                case 1:
                    Map<String, String> payResult = (Map<String, String>) msg.obj;
                    PayResult result = new PayResult(payResult);
                    String resultInfo = result.getResult();
                    String resultStatus = result.getResultStatus();
                    LogUtil2.log("resultStatus = " + resultStatus + " ,resultInfo = " + resultInfo);
                    // Only status "9000" is treated as success. Any other status, including null,
                    // shows a failure toast and leaves the screen open so the user can retry.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PaymentMethodActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Toast.makeText(PaymentMethodActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the coupon chooser started in onClick. The couponsPrice extra is only
        // logged, not used.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            int couponsId = data.getIntExtra("couponsId", 0);
            String stringExtra = data.getStringExtra("couponsPrice");
            LogUtil2.log("couponsId = " + couponsId + "," + "couponsPrice = " + stringExtra);
            // Re-prices with the newly chosen coupon. couponId itself changes only once showCoupon
            // receives the server result.
            presenter.loadCouponPrice(orderId, couponsId);
        }
    }

    ///价格明细、选择优惠券和支付方式
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_show_detail) {
            Intent intent = new Intent(this, PriceDetailAty.class);
            intent.putExtra("order_id", orderId);
            startActivity(intent);
        } else if (v.getId() == R.id.tv_discount_price) {
            // Opens the coupon chooser by route name and waits for its result under request code
            // 1.
            Intent intent = (Intent) Router.navigate(this, "activity://app.VailableCouponActivity");
            intent.putExtra("service_type", 11);
            intent.putExtra("price", orderPrice);
            startActivityForResult(intent, 1);
        } else {
            ///微信、支付宝、余额或优惠券支付
            if (v.getId() == R.id.tv_payment_weixin) {
                // Pay codes 1, 2, 4 and 6 match the labels in PriceDetailAty: WeChat, Alipay,
                // balance and coupon-covered.
                presenter.requestWxPayWithCoupon(orderId, 1, couponId);
            } else if (v.getId() == R.id.tv_payment_alipay) {
                presenter.requestAliPayWithCoupon(orderId, 2, couponId);
            } else if (v.getId() == R.id.tv_payment_yue) {
                presenter.requestAliPayWithCoupon(orderId, 4, couponId);
            } else if (v.getId() == R.id.btn_discount) {
                presenter.requestAliPayWithCoupon(orderId, 6, couponId);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where clearFirstResume never registered the receiver.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    public static void start3(
            Context context,
            int orderId,
            String orderPrice,
            int coupon,
            int requestCode) {
        // context must be an Activity, or the cast below throws ClassCastException. The result
        // comes back to that Activity under requestCode.
        Intent intent = new Intent(context, PaymentMethodActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderPrice", orderPrice);
        intent.putExtra("couponId", coupon);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }
}
