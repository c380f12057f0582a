/*
 * Bottom sheet that lets the user choose WeChat, Alipay or balance payment, or close. Each option
 * and the close icon only forward their tap to an OnPaymentSelectListener read at tap time;
 * nothing here dismisses the popup, so the listener must. setVisibleOptions can hide any subset of
 * the three options after construction and returns this for chaining.
 */
package cn.seldenor.share.newenergy.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.seldenor.share.newenergy.R;

import vellanix.ezcx.net.apublic.widget.BaseDialog;

/**
 * 支付方式选择弹窗
 */
public class PaymentMethodPopup extends BaseDialog {
    private OnPaymentSelectListener listener;
    /**
     * The three option views are kept as fields because setVisibleOptions toggles them after
     * initView; the close icon is not stored.
     */
    private TextView wechatView;
    private TextView alipayView;
    private TextView balanceView;

    public PaymentMethodPopup(Activity activity) {
        super(activity);
        setContentLayout(R.layout.ne_pop_payment_one);
        setAnimStyle(R.style.showBottomPopAnim);
        create();
        initView();
    }

    private void initView() {
        View view = getContentView();
        // 微信
        wechatView = view.findViewById(R.id.tv_payment_wx);
        wechatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onWechatSelected();
                }
            }
        });
        // 支付宝
        alipayView = view.findViewById(R.id.tv_payment_ali);
        alipayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAlipaySelected();
                }
            }
        });
        // 余额
        balanceView = view.findViewById(R.id.tv_payment_balance);
        balanceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBalanceSelected();
                }
            }
        });
        // 关闭
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * 设置选项是否可见
     */
    public PaymentMethodPopup setVisibleOptions(boolean showWxPay, boolean showAliPay, boolean showBalance) {
        // GONE removes a hidden option from the layout so the remaining rows close up; passing
        // false for all three leaves none of the payment rows.
        wechatView.setVisibility(showWxPay ? View.VISIBLE : View.GONE);
        alipayView.setVisibility(showAliPay ? View.VISIBLE : View.GONE);
        balanceView.setVisibility(showBalance ? View.VISIBLE : View.GONE);
        return this;
    }

    public void setOnSelectListener(OnPaymentSelectListener listener) {
        this.listener = listener;
    }

    public interface OnPaymentSelectListener {
        /**
         * 使用微信支付
         */
        void onWechatSelected();

        /**
         * 使用余额支付
         */
        void onBalanceSelected();

        /**
         * 使用支付宝支付
         */
        void onAlipaySelected();

        /**
         * 不操作，点击叉叉返回
         */
        void onCancel();
    }
}
