/*
 * Bottom sheet showing a trip's payable price and coupon discount, with WeChat, Alipay and balance
 * payment options. Every tap, including the close icon, is only forwarded to an
 * OnPaymentDetailListener, which must also dismiss the popup when it wants it closed. setPrices
 * fills both price lines from string amounts and can be called again to refresh them, reusing one
 * StringBuilder.
 */
package cn.seldenor.share.newenergy.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.seldenor.share.newenergy.R;

import vellanix.ezcx.net.apublic.utils.DistanceFormatter;
import vellanix.ezcx.net.apublic.utils.SpannableUtil;
import vellanix.ezcx.net.apublic.widget.BaseDialog;

public class PaymentDetailPopup extends BaseDialog {
    private OnPaymentDetailListener listener;
    private TextView couponView;
    private TextView strokePriceView;
    /**
     * Shared scratch buffer for setPrices; it is cleared before each line is built, so text from
     * one line never carries into the next.
     */
    private StringBuilder textBuilder;

    public PaymentDetailPopup(Activity activity) {
        super(activity);
        setContentLayout(R.layout.ne_pop_payment);
        setAnimStyle(R.style.showBottomPopAnim);
        create();
        initView();
    }

    private void initView() {
        textBuilder = new StringBuilder();
        View view = getContentView();
        strokePriceView = view.findViewById(R.id.tv_stroke_price);
        view.findViewById(R.id.tv_fee_question).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFeeQuestionClick();
                }
            }
        });
        couponView = view.findViewById(R.id.tv_coupon_price);
        couponView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCouponClick();
                }
            }
        });
        view.findViewById(R.id.tv_payment_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onWechatSelected();
                }
            }
        });
        view.findViewById(R.id.tv_payment_ali).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAlipaySelected();
                }
            }
        });
        view.findViewById(R.id.tv_payment_balance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBalanceSelected();
                }
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    public void setPrices(String total, String coupon) {
        // Both arguments go through Float.parseFloat, so null throws NullPointerException and
        // non-numeric text throws NumberFormatException before any view changes. The displayed
        // price is whatever DistanceFormatter.calculate returns for total and coupon, not total
        // itself, printed with Float.toString: a result of 12.5 shows as "12.5" and 12 as "12.0".
        String strokePrice = Float.toString(DistanceFormatter.calculate(
                Float.parseFloat(total), Float.parseFloat(coupon)));
        textBuilder.delete(0, textBuilder.length());
        // Builds total label, price and yuan label; the full string and the price alone are then
        // passed to SpannableUtil.applySpans together with the text_title_big_bar size.
        textBuilder.append(context.getString(R.string.total)).append(strokePrice).append(context.getString(R.string.yuan));
        strokePriceView.setText(
                SpannableUtil.applySpans(context.getApplicationContext(),
                        context.getResources().getDimension(R.dimen.text_title_big_bar),
                        textBuilder.toString(), strokePrice));
        textBuilder.delete(0, textBuilder.length());
        // The coupon line uses the raw coupon string as passed, not the parsed float, so "5" shows
        // as "5" here while the price line prints a float.
        textBuilder.append(context.getString(R.string.coupon_discount)).append(coupon).append(context.getString(R.string.yuan));
        couponView.setText(textBuilder.toString());
    }

    /**
     * Handlers read this field at tap time, so a listener set later still receives taps; while it
     * is null, taps are ignored.
     */
    public void setOnSelectListener(OnPaymentDetailListener listener) {
        this.listener = listener;
    }

    public interface OnPaymentDetailListener {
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
         * 费用问题
         */
        void onFeeQuestionClick();

        /**
         * 优惠券
         */
        void onCouponClick();

        /**
         * 不操作，点击叉叉返回
         */
        void onCancel();
    }
}
