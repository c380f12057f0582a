/*
 * Runs the shared-car identity check as two fragments swapped into one container: first the
 * document-photo form, then the deposit payment. The photo fragment calls showDepositStep after
 * its submission succeeds. Camera results come back to this activity, which passes them on to each
 * attached fragment so the current step can take its picture.
 */
package cn.seldenor.share.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import cn.seldenor.share.R;
import cn.seldenor.share.ui.fragment.IdentityAuthenticationThreeFragment;
import cn.seldenor.share.ui.fragment.IdentityAuthenticationTwoFragment;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.BasePresenter;

/**
 * 共享汽车身份认证: 证件照片 (IdentityAuthenticationTwoFragment), 然后缴纳保证金 (IdentityAuthenticationThreeFragment)
 */
public class ModifyIdentityAuthenticationActivity extends BaseActivity<ModifyIdentityAuthenticationActivity, BasePresenter<ModifyIdentityAuthenticationActivity>> {

    @Override
    protected int getLayoutId() {
        return R.layout.share_app_activity_identity_auth;
    }

    @Override
    protected BasePresenter<ModifyIdentityAuthenticationActivity> createPresenter() {
        return new BasePresenter<ModifyIdentityAuthenticationActivity>();
    }

    @Override
    protected void initData() {
        super.initData();
        // commitAllowingStateLoss lets the swap go through even after the activity state has been
        // saved; the cost is that the transaction may be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_identity_auth, new IdentityAuthenticationTwoFragment()).commitAllowingStateLoss();
    }

    /** 证件已提交: 缴纳保证金 */
    public void showDepositStep() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_identity_auth, new IdentityAuthenticationThreeFragment()).commitAllowingStateLoss();
    }

    /** 拍照结果 (TakePictureActivity 由本页启动) 交给当前一步 */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each fragment gets the result; the photo fragment keeps only request codes 1 to 4 that
        // arrive with result code 100.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
