/*
 * Pays the penalty for a cancelled order. The order id and amount come from the intent sent by
 * CancelExpressbusOrderActivity. Each payment button calls the presenter with the order id and a
 * type code. startAliPay passes a charge string to PayUtil with this activity as the callback, so
 * the outcome arrives in onLoading. A success there, or a direct call to
 * navigateToMainAfterCancel, ends on the main screen.
 */
package cn.seldenor.yueyun.expressbus.activity;

import android.view.View;
import android.widget.TextView;

import cn.seldenor.yueyun.expressbus.R;
import cn.seldenor.yueyun.expressbus.contract.PayPresenter;
import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.presenter.callback.LoadingCallback;
import vellanix.ezcx.net.apublic.utils.ActivityUtils;
import vellanix.ezcx.net.apublic.utils.PayUtil;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

/**
 * 支付取消订单的违约金：微信、支付宝或余额
 */
public class PayBreachOfContractActivity extends BaseActivity<PayBreachOfContractActivity, PayPresenter>
        implements View.OnClickListener, LoadingCallback {
    private int orderId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_expressbus_pay_breach;
    }

    @Override
    protected PayPresenter createPresenter() {
        return new PayPresenter();
    }

    @Override
    protected void initData() {
        orderId = getIntent().getIntExtra("order_id", 0);
        ((TextView) findViewById(R.id.tv_price)).setText(getIntent().getStringExtra("amount") + getString(R.string.yuan));
        findViewById(R.id.tv_payment_weixin).setOnClickListener(this);
        findViewById(R.id.tv_payment_alipay).setOnClickListener(this);
        findViewById(R.id.tv_payment_yue).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The type codes follow the buttons: WeChat is 1, Alipay is 2 and balance is 4.
        if (v.getId() == R.id.tv_payment_weixin) {
            presenter.pay(orderId, 1);
        } else if (v.getId() == R.id.tv_payment_alipay) {
            presenter.pay(orderId, 2);
        } else if (v.getId() == R.id.tv_payment_yue) {
            presenter.pay(orderId, 4);
        }
    }

    public void startAliPay(String charge) {
        PayUtil.pay(this, charge, this);
    }

    @Override
    public void onLoading(boolean isSuccess) {
        // A failure only shows a toast and keeps this screen open, so another payment method can
        // still be chosen.
        if (isSuccess) {
            navigateToMainAfterCancel();
        } else {
            ToastUtil.showShortToast(this, getString(R.string.pay_error));
        }
    }

    /** 违约金已付：订单取消完成，回到首页 */
    public void navigateToMainAfterCancel() {
        ToastUtil.showShortToast(this, getString(R.string.pay_success));
        ActivityUtils.finishOtherActivities("cn.seldenor.sanqincustomer.ui.activity.MainActivity");
        finish();
    }
}
