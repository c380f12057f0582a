/*
 * A bottom payment-method dialog with WeChat, Alipay and balance options plus a close icon; each
 * click is forwarded to a single PaymentSelectListener, and the caller can hide any of the
 * options.
 */
package cn.seldenor.yunda.carrental.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.seldenor.yunda.carrental.R;

import vellanix.ezcx.net.apublic.widget.BaseDialog;

public class PaymentPopup extends BaseDialog {
    private TextView wechatView;
    private TextView alipayView;
    private TextView balanceView;

    /**
     * Null until setOnSelectListener is called; until then, clicks on the options or the close
     * icon do nothing.
     */
    private PaymentSelectListener selectListener;

    public PaymentPopup(Activity context) {
        super(context);
        super.setContentLayout(R.layout.carrent_ne_pop_payment_one);
        super.setAnimStyle(R.style.showBottomPopAnim);
        super.build();
        initView();
    }

    private void initView() {
        View view = super.getContentView();

        wechatView = (TextView) view.findViewById(R.id.tv_payment_wx);
        // None of these handlers dismisses the dialog, so closing it is up to the listener.
        wechatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener.onWechatSelected();
                }
            }
        });
        alipayView = (TextView) view.findViewById(R.id.tv_payment_ali);
        alipayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener.onAlipaySelected();
                }
            }
        });
        balanceView = (TextView) view.findViewById(R.id.tv_payment_balance);
        balanceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener.onBalanceSelected();
                }
            }
        });
        // The close icon only reports onCancel and does not dismiss the dialog itself.
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener.onCancel();
                }
            }
        });
    }

    /**
     * GONE removes a hidden option from the layout entirely, so the remaining options close up; it
     * returns this so the call can be chained.
     */
    public PaymentPopup setPaymentVisibility(boolean wechat, boolean alipay, boolean balance) {
        wechatView.setVisibility(wechat ? View.VISIBLE : View.GONE);
        alipayView.setVisibility(alipay ? View.VISIBLE : View.GONE);
        balanceView.setVisibility(balance ? View.VISIBLE : View.GONE);
        return this;
    }

    public void setOnSelectListener(PaymentSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * One callback for each option, plus onCancel for the close icon.
     */
    public interface PaymentSelectListener {
        void onAlipaySelected();
        void onWechatSelected();
        void onBalanceSelected();
        void onCancel();
    }
}
