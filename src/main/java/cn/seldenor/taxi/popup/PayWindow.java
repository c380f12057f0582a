/*
 * Bottom popup offering three payment methods and a close icon, where each payment tap is routed
 * to one method of the PayListener set through setPayOnclickListener. The constructor runs build
 * before bindViews, which looks up the four clickable views in the content view.
 */
package cn.seldenor.taxi.popup;

import android.app.Activity;
import android.view.View;

import vellanix.ezcx.net.apublic.widget.BaseDialog;
import cn.seldenor.taxi.R;

public class PayWindow extends BaseDialog implements View.OnClickListener {

    public static interface PayListener {
        void onAliPay();

        void onWeixinPay();

        void onBalancePay();
    }

    /**
     * Holds the caller's PayListener. The constructor leaves it unset, and onClick dereferences it
     * on any payment tap.
     */
    PayListener payListenter;

    public PayWindow(Activity context) {
        super(context);
        setContentLayout(R.layout.taxi_paywindow);
        setAnimStyle(R.style.showBottomPopAnim);
        build();
        bindViews();
    }

    private void bindViews() {
        View contentView = getContentView();
        contentView.findViewById(R.id.weixin_pay).setOnClickListener(this);
        contentView.findViewById(R.id.ali_pay).setOnClickListener(this);
        contentView.findViewById(R.id.tv_payment_balance).setOnClickListener(this);
        contentView.findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        //弹窗关闭
        if (v.getId() == R.id.iv_close){
            // Closing does not notify the listener.
            dismiss();
        }
        //微信支付
        if (v.getId() == R.id.weixin_pay) {
            // Payment taps call the listener without dismissing, so closing the popup after a
            // choice is left to the listener.
            payListenter.onWeixinPay();
        }
        //支付宝支付
        if (v.getId() == R.id.ali_pay) {
            payListenter.onAliPay();
        }
        //余额支付
        if (v.getId()==R.id.tv_payment_balance){
            payListenter.onBalancePay();
        }
    }

    public void setPayOnclickListener(PayListener pay){
        this.payListenter=pay;
    }
}
