/*
 * Coupon redemption screen: it sets the header title and sends the entered code to the presenter
 * when submit is tapped.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.view.View;
import android.widget.EditText;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.presenter.ExchangeCouponPresenter;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.widget.HeadLayout;

/**
 * 兑换优惠券：输入兑换码兑换，成功后提示
 */
public class ExchangeCouponAty extends BaseActivity<ExchangeCouponAty, ExchangeCouponPresenter> {

    private EditText codeInput;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_exchange_coupon;
    }

    @Override
    protected ExchangeCouponPresenter createPresenter() {
        return new ExchangeCouponPresenter();
    }

    @Override
    protected void initData() {
        ((HeadLayout) findViewById(R.id.hl_exchange_head)).setTitle(getString(R.string.exchange_coupon_title));
        codeInput = (EditText) findViewById(R.id.et_coupon_code);
        findViewById(R.id.tv_exchange_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text, which may be empty, goes straight to the presenter; nothing is
                // checked on this screen.
                presenter.exchangeCoupon(codeInput.getText().toString().trim());
            }
        });
    }
}
