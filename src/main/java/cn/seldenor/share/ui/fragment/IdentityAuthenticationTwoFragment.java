package cn.seldenor.share.ui.fragment;

import android.view.View;

import cn.seldenor.share.R;
import cn.seldenor.share.presenter.IdentityAuthTwoPresenter;
import cn.seldenor.share.ui.activity.ModifyIdentityAuthenticationActivity;

import vellanix.ezcx.net.apublic.base.BaseFragment;

/**
 * 身份认证第二步: 证件照片与信息提交
 */
public class IdentityAuthenticationTwoFragment extends BaseFragment<IdentityAuthenticationTwoFragment, IdentityAuthTwoPresenter, ModifyIdentityAuthenticationActivity> {

    @Override
    protected IdentityAuthTwoPresenter createPresenter() {
        return new IdentityAuthTwoPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.share_app_fragment_identity_two;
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

    /** 证件已提交: 下一步缴纳保证金 */
    public void onAuthSubmitted() {
        activity.showDepositStep();
    }
}
