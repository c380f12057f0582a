/*
 * Runs a two-step password change in one screen by keeping both step fragments in mFlContent and
 * showing one at a time. initData finds or adds the fragments, then showStep records the current
 * step and swaps which fragment is visible. The header's back button goes back one step, or closes
 * the activity from step one. forwardInput hands a phone number to the second-step fragment.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.Bind;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.ui.fragment.ModifyLoginPwdOneFragment;
import cn.seldenor.sanqincustomer.ui.fragment.ModifyLoginPwdTwoFragment;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.widget.HeadLayout;

public class ModifyLoginPasswordActivity extends BaseActivity {
    @Bind(R.id.mHlHead)
    HeadLayout mHlHead;

    private FragmentManager fragmentManager;

    @Override
    protected int getLayoutId() {
        return R.layout.app_aty_modify_login_pwd;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    private ModifyLoginPwdOneFragment pwdOneFragment;
    private ModifyLoginPwdTwoFragment pwdTwoFragment;
    private int step;

    @Override
    protected void initData() {
        fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager restores fragments under their tags, so these
        // lookups reuse them instead of adding a second set.
        pwdOneFragment = (ModifyLoginPwdOneFragment) fragmentManager.findFragmentByTag("one");
        pwdTwoFragment = (ModifyLoginPwdTwoFragment) fragmentManager.findFragmentByTag("two");
        if (pwdOneFragment == null || pwdTwoFragment == null) {
            pwdOneFragment = new ModifyLoginPwdOneFragment();
            pwdTwoFragment = new ModifyLoginPwdTwoFragment();
            fragmentManager.beginTransaction().add(R.id.mFlContent, pwdOneFragment, "one").add(R.id.mFlContent, pwdTwoFragment, "two")
                    .commit();
        }
        // Always starts at step one, even after recreation, because step is not saved.
        showStep(1);
        mHlHead.setBackClickListener(new HeadLayout.OnBackClickListener() {
            @Override
            public void onBackClick() {
                if (step == 1) {
                    ModifyLoginPasswordActivity.this.finish();
                } else {
                    showStep(step - 1);
                }
            }
        });
    }

    public void showStep(int step) {
        this.step = step;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Only 1 and 2 change visibility. Any other value still becomes step and commits an empty
        // transaction, so the back button then calls showStep with that value minus one.
        if (step == 1) {
            fragmentTransaction.show(pwdOneFragment)
                    .hide(pwdTwoFragment);
        } else if (step == 2) {
            fragmentTransaction.hide(pwdOneFragment)
                    .show(pwdTwoFragment);
        }
        // commitAllowingStateLoss does not throw when called after the state has been saved, but
        // the visibility change may then be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void forwardInput(String phoneNum) {
        if (pwdTwoFragment != null) {
            pwdTwoFragment.setMobile(phoneNum);
        }
    }

}
