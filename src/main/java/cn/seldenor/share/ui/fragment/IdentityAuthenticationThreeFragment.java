/*
 * Lets the user choose WeChat or Alipay and pay the identity deposit. The commit button sends the
 * chosen type to the presenter, which drives the loading callbacks and calls pay() with a charge
 * string for PaymentHelper. Success arrives as a broadcast: either action opens the
 * waiting-for-review screen and closes the host activity. The receiver is registered in initViews
 * and unregistered in onDestroyView, so the two calls must stay paired.
 */
package cn.seldenor.share.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import cn.seldenor.share.R;
import cn.seldenor.share.pay.PaymentHelper;
import cn.seldenor.share.presenter.IdentityAuthThreePresenter;
import cn.seldenor.share.ui.activity.ModifyIdentityAuthenticationActivity;
import cn.seldenor.share.ui.activity.WaitingVerifyActivity;

import vellanix.ezcx.net.apublic.base.BaseFragment;

/**
 * 身份认证第三步: 缴纳保证金 (1 微信, 2 支付宝), 支付成功后等待审核
 */
public class IdentityAuthenticationThreeFragment extends BaseFragment<IdentityAuthenticationThreeFragment, IdentityAuthThreePresenter, ModifyIdentityAuthenticationActivity> implements View.OnClickListener {
    /**
     * Starts at 2 to match the Alipay view that initViews marks as selected.
     */
    private int payType = 2;
    private View aliView, wxView;
    /**
     * The intent is not read, so both registered actions lead to the same result.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            openActivity(WaitingVerifyActivity.class);
            activity.finish();
        }
    };

    @Override
    protected IdentityAuthThreePresenter createPresenter() {
        return new IdentityAuthThreePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.share_app_fragment_identity_three;
    }

    @Override
    protected void initViews(View view) {
        aliView = view.findViewById(R.id.pay_a_deposit_alipaypay);
        wxView = view.findViewById(R.id.pay_a_deposit_weixinpay);
        aliView.setSelected(true);
        aliView.setOnClickListener(this);
        wxView.setOnClickListener(this);
        view.findViewById(R.id.pay_a_deposit_commit).setOnClickListener(this);
        IntentFilter filter = new IntentFilter("cn.seldenor.share.ALI_PAY_SUCCESS");
        filter.addAction("cn.seldenor.share.WX_PAY_SUCCESS");
        getActivity().registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(receiver);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pay_a_deposit_commit) {
            presenter.payDeposit(payType);
            return;
        }
        // Any click other than commit is one of the two pay views, and any view that is not wxView
        // counts as Alipay.
        payType = v == wxView ? 1 : 2;
        // Exactly one of the two views stays selected, matching payType.
        aliView.setSelected(payType == 2);
        wxView.setSelected(payType == 1);
    }

    public void showDefaultLoading() {
        showLoading();
    }

    public void onRequestFinished() {
        hideLoading();
    }

    public void onNetworkError() {
        hideLoading();
    }

    public void pay(String charge, int type) {
        PaymentHelper helper = new PaymentHelper(getActivity());
        // Any type other than 1 goes to Alipay.
        if (type == 1) {
            helper.startWxPay(charge);
        } else {
            helper.startAliPay(charge);
        }
    }
}
