/*
 * Runs the phone-number change as three fragment steps in one container, starting at step 1. The
 * step fragments move the flow on through showStep or showUpdatePhoneStep. showUpdatePhoneStep
 * also stores the code from the old-phone check, so that step 3 can read it back through
 * getVerificationCode.
 */
package cn.seldenor.share.ui.activity;

import android.support.v4.app.Fragment;

import cn.seldenor.share.R;
import cn.seldenor.share.ui.fragment.ModifyPhoneOneFragment;
import cn.seldenor.share.ui.fragment.ModifyPhoneThreeFragment;
import cn.seldenor.share.ui.fragment.ModifyPhoneTwoFragment;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.BasePresenter;

/**
 * 更换手机号 (共享汽车): 三步, 每步一个 Fragment
 */
public class ModifyPhoneActivity extends BaseActivity<ModifyPhoneActivity, BasePresenter<ModifyPhoneActivity>> {
    /**
     * This is null until showUpdatePhoneStep runs, and it is set there before the step-3 fragment
     * is created.
     */
    private String verificationCode;

    @Override
    protected int getLayoutId() {
        return R.layout.share_app_activity_modify_phone;
    }

    @Override
    protected BasePresenter<ModifyPhoneActivity> createPresenter() {
        return new BasePresenter<ModifyPhoneActivity>();
    }

    @Override
    protected void initData() {
        super.initData();
        showStep(1);
    }

    public void showStep(int step) {
        // Any value other than 1 or 2 falls through to the third step; for example, showStep(5)
        // shows ModifyPhoneThreeFragment.
        Fragment fragment = step == 1 ? new ModifyPhoneOneFragment()
                : step == 2 ? new ModifyPhoneTwoFragment() : new ModifyPhoneThreeFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_modify_phone, fragment).commitAllowingStateLoss();
    }

    /** 原手机验证通过, 填写新手机号 */
    public void showUpdatePhoneStep(String verificationCode) {
        this.verificationCode = verificationCode;
        showStep(3);
    }

    public String getVerificationCode() {
        return verificationCode;
    }
}
