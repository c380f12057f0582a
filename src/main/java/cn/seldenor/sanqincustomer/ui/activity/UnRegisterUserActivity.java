/*
 * Hosts the three account-deletion steps as fragments in one container and shows one at a time
 * through showStep, with step recording which one is visible. The public methods showStep,
 * showStepThreeMessage and logout are how the flow moves on. The header back button walks the
 * steps backwards and closes the screen from step 1. Deletion ends by reusing the sign-out routine
 * of the settings screen.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.ui.fragment.UnRegisterUserStepOneFragment;
import cn.seldenor.sanqincustomer.ui.fragment.UnRegisterUserStepThreeFragment;
import cn.seldenor.sanqincustomer.ui.fragment.UnRegisterUserStepTwoFragment;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.widget.HeadLayout;

/**
 * 注销账号，三步：1 当前手机号与注销说明，2 发送验证码，3 输入验证码提交注销
 */
public class UnRegisterUserActivity extends BaseActivity<UnRegisterUserActivity, BasePresenter<UnRegisterUserActivity>> {

    private FragmentManager fragmentManager;
    private UnRegisterUserStepOneFragment stepOneFragment;
    private UnRegisterUserStepTwoFragment stepTwoFragment;
    private UnRegisterUserStepThreeFragment stepThreeFragment;
    /**
     * Current step, 1 to 3; the back handler reads it.
     */
    private int step;

    @Override
    protected int getLayoutId() {
        return R.layout.app_aty_unregister_user;
    }

    @Override
    protected BasePresenter<UnRegisterUserActivity> createPresenter() {
        // This screen uses no presenter, so the base class receives null.
        return null;
    }

    @Override
    protected void initData() {
        fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager restores added fragments, so they are looked up by
        // tag first to avoid adding duplicates.
        stepOneFragment = (UnRegisterUserStepOneFragment) fragmentManager.findFragmentByTag("unregister_step_one");
        stepTwoFragment = (UnRegisterUserStepTwoFragment) fragmentManager.findFragmentByTag("unregister_step_two");
        stepThreeFragment = (UnRegisterUserStepThreeFragment) fragmentManager.findFragmentByTag("unregister_step_three");
        // If any of the three is missing, the survivors are removed and a fresh set of three is
        // added, so the fields always refer to fragments in the container together.
        if (stepOneFragment == null || stepTwoFragment == null || stepThreeFragment == null) {
            FragmentTransaction addTransaction = fragmentManager.beginTransaction();
            if (stepOneFragment != null) {
                addTransaction.remove(stepOneFragment);
            }
            if (stepTwoFragment != null) {
                addTransaction.remove(stepTwoFragment);
            }
            if (stepThreeFragment != null) {
                addTransaction.remove(stepThreeFragment);
            }
            stepOneFragment = new UnRegisterUserStepOneFragment();
            stepTwoFragment = new UnRegisterUserStepTwoFragment();
            stepThreeFragment = new UnRegisterUserStepThreeFragment();
            addTransaction.add(R.id.fl_unregister_content, stepOneFragment, "unregister_step_one")
                    .add(R.id.fl_unregister_content, stepTwoFragment, "unregister_step_two")
                    .add(R.id.fl_unregister_content, stepThreeFragment, "unregister_step_three").commit();
        }
        // Always starts at step 1, including after recreation.
        showStep(1);

        HeadLayout head = (HeadLayout) findViewById(R.id.hl_unregister_head);
        head.setBackClickListener(new HeadLayout.OnBackClickListener() {
            @Override
            public void onBackClick() {
                // Back leaves the screen from step 1 and goes one step back from steps 2 and 3.
                if (step == 1) {
                    UnRegisterUserActivity.this.finish();
                } else {
                    showStep(step - 1);
                }
            }
        });
    }

    public void showStep(int step) {
        // Any value is stored, but only 1, 2 or 3 change visibility; any other value commits an
        // empty transaction.
        this.step = step;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (step == 1) {
            fragmentTransaction.show(stepOneFragment).hide(stepTwoFragment).hide(stepThreeFragment);
        } else if (step == 2) {
            fragmentTransaction.hide(stepOneFragment).show(stepTwoFragment).hide(stepThreeFragment);
        } else if (step == 3) {
            fragmentTransaction.hide(stepOneFragment).hide(stepTwoFragment).show(stepThreeFragment);
        }
        // Commits even after state has been saved, where a plain commit would throw; the change
        // can then be lost if the activity is recreated.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 验证码已发到该手机号，交给第三步提交注销
     */
    public void showStepThreeMessage(String phone) {
        // Only passes the phone number on; showing step three is a separate showStep(3) call.
        if (stepThreeFragment != null) {
            stepThreeFragment.setPhone(phone);
        }
    }

    /**
     * 账号已注销：清除登录信息，停止长连接，解绑推送别名，回到首页
     */
    public void logout() {
        SettingAty.signOut(this);
    }
}
