/*
 * Payment-method screen built from aty_mywallet_payment_ui. Three text views are bound, and their
 * clicks are routed to onClick, which selects by view id. The screen creates no presenter and
 * binds its views in onCreate after the base setup.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.seldenor.sanqincustomer.R;
import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.BasePresenter;

public class PaymentAty extends BaseActivity {
    @Bind(R.id.wx_payment)
    TextView wxPayment;
    @Bind(R.id.alipay_payment)
    TextView alipayPayment;
    @Bind(R.id.bank_payment)
    TextView bankPayment;
    @OnClick({R.id.wx_payment, R.id.alipay_payment, R.id.bank_payment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wx_payment:
                break;
            case R.id.alipay_payment:
                break;
            case R.id.bank_payment:
                break;

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_mywallet_payment_ui;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returning null means this screen has no presenter.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
