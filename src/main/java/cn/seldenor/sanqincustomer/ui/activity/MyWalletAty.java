/*
 * Shows the wallet screen. onCreate binds the views, fills in the balance and coupon count from
 * the user object that SpUtils stores under "user", and sets the title. Taps on the payment,
 * balance, coupon and invoice rows open their screens, and the back icon closes the activity.
 * Recharge is started for a result so the shown balance can be refreshed when it returns.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.seldenor.sanqincustomer.R;
import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class MyWalletAty extends BaseActivity {
    @Bind(R.id.mywallet_payment)
    RelativeLayout mywalletPayment;
    @Bind(R.id.mywallet_balance_price)
    TextView mywalletBalancePrice;
    @Bind(R.id.mywallet_balance)
    RelativeLayout mywalletBalance;
    @Bind(R.id.mywallet_coupon_num)
    TextView mywalletCouponNum;
    @Bind(R.id.mywallet_coupon)
    RelativeLayout mywalletCoupon;
    @Bind(R.id.mywallet_invoice)
    RelativeLayout mywalletInvoice;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.mywallet_recharge)
    RelativeLayout mywalletRecharge;

    /**
     * All six clickable views share this handler, and the view id chooses the action.
     */
    @OnClick({R.id.mywallet_payment, R.id.mywallet_balance, R.id.mywallet_coupon, R.id.mywallet_invoice, R.id.iv_back, R.id.mywallet_recharge})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.mywallet_payment:
                intent = new Intent(this, PaymentAty.class);
                startActivity(intent);
                break;
            case R.id.mywallet_balance:
                intent = new Intent(this, BalenceAty.class);
                startActivity(intent);
                break;
            case R.id.mywallet_coupon:
                intent = new Intent(this, MyCouponAty.class);
                startActivity(intent);
                break;
            case R.id.mywallet_invoice:
                intent = new Intent(this, InvoiceAty.class);
                startActivity(intent);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.mywallet_recharge:
                // Request code 1 marks the recharge screen so onActivityResult can recognise its
                // return.
                startActivityForResult(new Intent(this, RechargeActivity.class), 1);
                break;


        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_my_wallet_ui;
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The cast requires the object stored under "user" to be a UserBean.
        UserEntry.DataBean.UserBean uBean = (UserEntry.DataBean.UserBean) SpUtils.getObject(this, "user");
        // String concatenation puts the R.string.yuan text straight after the number, for example
        // 25.5 immediately followed by that text, with no space in between.
        mywalletBalancePrice.setText(uBean.getBalance() + getString(R.string.yuan));
        mywalletCouponNum.setText(uBean.getMycoupon_num() + getString(R.string.zhang));
        tv_title.setText(R.string.wallet);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from the recharge request with result code 1 refreshes the view. The
        // balance is re-read from the stored user object, not from the returned intent.
        if (requestCode == 1 && resultCode == 1) {
            UserEntry.DataBean.UserBean uBean = (UserEntry.DataBean.UserBean) SpUtils.getObject(this, "user");
            mywalletBalancePrice.setText(uBean.getBalance() + getString(R.string.yuan));
        }
    }
}
