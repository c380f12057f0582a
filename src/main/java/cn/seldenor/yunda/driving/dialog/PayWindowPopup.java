/*
 * Bottom-sliding dialog for choosing a payment method: WeChat, Alipay or balance. Each choice is
 * forwarded to the registered listener, and a close icon dismisses the dialog. The layout and
 * animation are set before build(), and handlers are attached to the built content view.
 */
package cn.seldenor.yunda.driving.dialog;

import android.app.Activity;
import android.view.View;

import cn.seldenor.yunda.driving.R;

import vellanix.ezcx.net.apublic.widget.BaseDialog;

/**
 * 选择支付方式的弹窗（底部弹出）：微信、支付宝、余额
 */
public final class PayWindowPopup extends BaseDialog implements View.OnClickListener {

    public interface OnPayClickListener {
        void onAliPay();

        void onWeixinPay();

        void onBalancePay();
    }

    private OnPayClickListener payListener;

    public PayWindowPopup(Activity context) {
        super(context);
        setContentLayout(R.layout.pop_driving_pay);
        setAnimStyle(R.style.showBottomPopAnim);
        build();
        View contentView = getContentView();
        contentView.findViewById(R.id.weixin_pay).setOnClickListener(this);
        contentView.findViewById(R.id.ali_pay).setOnClickListener(this);
        contentView.findViewById(R.id.tv_payment_balance).setOnClickListener(this);
        contentView.findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the close icon dismisses the dialog. Choosing a payment method leaves it open, and
        // closing it is up to the listener.
        if (v.getId() == R.id.iv_close) {
            dismiss();
        }
        // With no listener registered, taps on the payment options do nothing.
        if (payListener == null) {
            return;
        }
        // These are separate ifs rather than else-ifs, but the ids differ, so a tap triggers at
        // most one method.
        if (v.getId() == R.id.weixin_pay) {
            payListener.onWeixinPay();
        }
        if (v.getId() == R.id.ali_pay) {
            payListener.onAliPay();
        }
        if (v.getId() == R.id.tv_payment_balance) {
            payListener.onBalancePay();
        }
    }

    public void setPayOnclickListener(OnPayClickListener listener) {
        this.payListener = listener;
    }

    public void showPopup() {
        show();
    }
}
