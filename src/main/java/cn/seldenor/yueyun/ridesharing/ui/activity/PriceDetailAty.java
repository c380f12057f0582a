/*
 * Shows the price breakdown for one order. The order id comes from the "order_id" extra, which
 * PaymentMethodActivity sets, and is handed to the presenter to load the details. The loaded data
 * is shown in showDetail: the total, the pay method label, the paid amount, the coupon deduction
 * and the thank fee. A price-rules link opens an about screen by route name.
 */
package cn.seldenor.yueyun.ridesharing.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.presenter.PriceDetailPresenter;
import cn.seldenor.yueyun.ridesharing.bean.PeiceDetailedBean;

import ezcx.seldenor.thirdlibrary.router.Router;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.utils.SpannableUtil;

public class PriceDetailAty extends BaseActivity<PriceDetailAty, PriceDetailPresenter>
        implements View.OnClickListener {


    TextView fareTotalText;
    TextView payTitleText, payPriceText;
    TextView couponDeductionText;
    TextView priceRegulationView;
    TextView totalPriceText;
    TextView thankFeeText;
    /**
     * Stays 0 when the launch intent has no "order_id" extra.
     */
    int orderId = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_price_detailed;
    }

    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        orderId = getIntent().getIntExtra("order_id", 0);
        // Needs orderId to be read before the request is made, so these two steps must stay in
        // this order.
        presenter.loadPriceDetail(orderId);
    }

    @Override
    protected PriceDetailPresenter createPresenter() {
        return new PriceDetailPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        fareTotalText = (TextView) findViewById(R.id.fare_total);
        payTitleText = (TextView) findViewById(R.id.paymen_title);
        payPriceText = (TextView) findViewById(R.id.paymen_price);
        couponDeductionText = (TextView) findViewById(R.id.coupon_deduction_price);
        priceRegulationView = (TextView) findViewById(R.id.price_regulation);
        totalPriceText = (TextView) findViewById(R.id.price_total);
        thankFeeText = (TextView) findViewById(R.id.thank_fee);
        priceRegulationView.setOnClickListener(this);
    }

    public void showDetail(PeiceDetailedBean.DataBean dataBean) {
        // The total appears twice: styled inside the sentence "共…元" and as plain text in
        // fareTotalText.
        String str1 = "共" + dataBean.getTotal_price() + "元";
        totalPriceText.setText(SpannableUtil.applySpans(
                this,
                3,
                R.color.btn_blue_pressed,
                25,
                str1,
                new String[]{dataBean.getTotal_price()}));


        fareTotalText.setText(dataBean.getTotal_price());
        // Codes follow the pay codes sent by PaymentMethodActivity. Any other code leaves the
        // title as the layout set it.
        if (dataBean.getPay_code() == 1) {
            payTitleText.setText("微信支付");
        } else if (dataBean.getPay_code() == 2) {
            payTitleText.setText("支付宝支付");
        } else if (dataBean.getPay_code() == 4) {
            payTitleText.setText("余额支付");
        } else if (dataBean.getPay_code() == 6) {
            payTitleText.setText("优惠券免单");
        }

        payPriceText.setText(dataBean.getPay_price());

        couponDeductionText.setText(dataBean.getCoupon_value());
        thankFeeText.setText(dataBean.getThank_fee());


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.price_regulation) {
            // Opens the about screen by route name, with type 10 selecting the content it shows.
            Intent intent = (Intent) Router.navigate(this, "activity://app.AboutAty");
            intent.putExtra("type", 10);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Binds after super.onCreate. The views are still looked up by hand in initData.
        ButterKnife.bind(this);
    }
}
