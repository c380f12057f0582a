/*
 * Wallet screen: the first resume asks the presenter for wallet data, and showWallet fills in the
 * balance, deposit and coupon count. showWallet also keeps the data for the recharge button.
 * Clicks go either to other screens or to the deposit flow. The deposit flow picks its target from
 * the shared_certify value of the user object cached in SpUtils under "user".
 */
package cn.seldenor.share.ui.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.seldenor.share.R;
import cn.seldenor.share.presenter.WalletPresenter;
import cn.seldenor.share.model.entity.WalletBean;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.SpUtils;

/**
 * 我的钱包界面
 */
public class MyWalletActivity extends BaseActivity<MyWalletActivity, WalletPresenter> implements View.OnClickListener {

    TextView balanceView;
    TextView depositView;
    TextView couponView;
    /**
     * This stays null until showWallet runs; until then the recharge button passes an empty
     * balance string.
     */
    private WalletBean.DataBean walletData;

    @Override
    protected int getLayoutId() {
        return R.layout.share_app_activity_wallet;
    }

    @Override
    protected void clearFirstResume() {
        presenter.loadWallet();
    }

    @Override
    protected WalletPresenter createPresenter() {
        return new WalletPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        //透明状态栏
        if (Build.VERSION.SDK_INT > 18) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ((ViewGroup) window.getDecorView().findViewById(android.R.id.content)).getChildAt(0)
                    .setFitsSystemWindows(false);
        }
        balanceView = (TextView) findViewById(R.id.tv_wallet_balance);
        depositView = (TextView) findViewById(R.id.tv_wallet_deposit);
        couponView = (TextView) findViewById(R.id.tv_wallet_coupon);
        depositView.setOnClickListener(this);
        couponView.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_bill_detail).setOnClickListener(this);
        findViewById(R.id.tv_recharge).setOnClickListener(this);
        findViewById(R.id.tv_bills).setOnClickListener(this);
    }

    /**
     * 显示钱包信息
     */
    public void showWallet(WalletBean.DataBean data) {
        this.walletData = data;
        //余额
        balanceView.setText(data.getBalance());
        //保证金
        depositView.setText(data.getCash() + getString(R.string.yuan));
        //优惠券
        couponView.setText(data.getCoupon_count() + getString(R.string.piece));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_bill_detail) {//账单详情
            openActivity(BillDetailActivity.class);
        } else if (id == R.id.tv_recharge) {//充值
            // Request code 11 is passed along with the last known balance.
            RechargeActivity.start(this, walletData == null ? "" : walletData.getBalance(), 11);
        } else if (id == R.id.tv_wallet_deposit) {//保证金
            goDepositOrVerify();
        } else if (id == R.id.tv_wallet_coupon) {//优惠券
            openActivity(MyCouponActivity.class);
        }
    }

    /**
     * 跳转到保证金认证或缴费界面
     */
    private void goDepositOrVerify() {
        // shared_certify chooses the target: 1 opens the deposit screen, 3 opens the
        // waiting-for-review screen, and 0 or 2 open identity authentication with index 1. Any
        // other value does nothing.
        UserEntry.DataBean.UserBean user = (UserEntry.DataBean.UserBean) SpUtils.getObject(getApplicationContext(), "user");
        if (user.getShared_certify() == 1) {//已经审核通过
            DepositActivity.start((Context) this);
        }
        else if (user.getShared_certify() == 3) {//等待审核
            openActivity(WaitingVerifyActivity.class);
        }
        else if (user.getShared_certify() == 0 || user.getShared_certify() == 2) {//待认证或未通过
            Bundle bundle = new Bundle();
            bundle.putInt("index", 1);
            openActivityWithBundle(ModifyIdentityAuthenticationActivity.class, bundle);
        }
    }
}
