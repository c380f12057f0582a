package cn.seldenor.share.ui.fragment;

import cn.seldenor.share.R;
import cn.seldenor.share.pay.PaymentHelper;
import cn.seldenor.share.presenter.IdentityAuthThreePresenter;
import cn.seldenor.share.ui.activity.ModifyIdentityAuthenticationActivity;

import vellanix.ezcx.net.apublic.base.BaseFragment;

/**
 * 身份认证第三步: 缴纳保证金 (1 支付宝, 2 微信)
 */
public class IdentityAuthenticationThreeFragment extends BaseFragment<IdentityAuthenticationThreeFragment, IdentityAuthThreePresenter, ModifyIdentityAuthenticationActivity> {

    @Override
    protected IdentityAuthThreePresenter createPresenter() {
        return new IdentityAuthThreePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.share_app_fragment_identity_three;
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
        if (type == 2) {
            helper.startWxPay(charge);
        } else {
            helper.startAliPay(charge);
        }
    }
}
