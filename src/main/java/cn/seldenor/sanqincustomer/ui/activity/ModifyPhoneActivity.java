/*
 * Runs a three-step phone change in one screen. All three step fragments sit in mFlContent, and
 * showStep shows only the current one, with a fade. initData reuses fragments restored by tag or
 * adds a fresh set, then starts at step one. The header's back button steps back until step one,
 * where it finishes the activity. forwardInput passes a phone number to the third-step fragment.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.Bind;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.ui.fragment.ModifyPhoneOneFragment;
import cn.seldenor.sanqincustomer.ui.fragment.ModifyPhoneThreeFragment;
import cn.seldenor.sanqincustomer.ui.fragment.ModifyPhoneTwoFragment;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.widget.HeadLayout;

public class ModifyPhoneActivity extends BaseActivity {

    @Bind(R.id.mHlHead)
    HeadLayout mHlHead;

    private FragmentManager fragmentManager;
    private ModifyPhoneOneFragment phoneOneFragment;
    private ModifyPhoneTwoFragment phoneTwoFragment;
    private ModifyPhoneThreeFragment phoneThreeFragment;
    private int step;


    @Override
    protected int getLayoutId() {
        return R.layout.app_aty_modify_phone;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        fragmentManager = getSupportFragmentManager();
        phoneOneFragment = (ModifyPhoneOneFragment) fragmentManager.findFragmentByTag("one");
        phoneTwoFragment = (ModifyPhoneTwoFragment) fragmentManager.findFragmentByTag("two");
        phoneThreeFragment = (ModifyPhoneThreeFragment) fragmentManager.findFragmentByTag("three");
        // If any of the three is missing, all three are created and added together in one
        // transaction.
        if (phoneOneFragment == null || phoneTwoFragment == null || phoneThreeFragment == null) {
            phoneOneFragment = new ModifyPhoneOneFragment();
            phoneTwoFragment = new ModifyPhoneTwoFragment();
            phoneThreeFragment = new ModifyPhoneThreeFragment();
            fragmentManager.beginTransaction().add(R.id.mFlContent, phoneOneFragment, "one").
                    add(R.id.mFlContent, phoneTwoFragment, "two").add(R.id.mFlContent, phoneThreeFragment, "three").commit();
        }
        // The add transaction above is queued on the same manager before this one, so the
        // fragments exist by the time they are shown or hidden.
        showStep(1);

        mHlHead.setBackClickListener(new HeadLayout.OnBackClickListener() {
            @Override
            public void onBackClick() {
                // For example, at step 3 a press shows step 2, the next press shows step 1, and
                // the press after that closes the activity.
                if (step == 1) {
                    ModifyPhoneActivity.this.finish();
                } else {
                    showStep(step - 1);
                }
            }
        });
    }

    public void showStep(int step) {
        this.step = step;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (step == 1) {
            fragmentTransaction.show(phoneOneFragment).hide(phoneTwoFragment)
                    .hide(phoneThreeFragment);
        } else if (step == 2) {
            fragmentTransaction.hide(phoneOneFragment).show(phoneTwoFragment)
                    .hide(phoneThreeFragment);
        } else if (step == 3) {
            fragmentTransaction.hide(phoneOneFragment).hide(phoneTwoFragment)
                    .show(phoneThreeFragment);
        }
        // The fade applies to every step change, including the first showStep(1) and each back
        // step.
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.commitAllowingStateLoss();
    }

    // 需要将手机号码发给 步骤三界面
    public void forwardInput(String phoneNum) {
        // This is null only if forwardInput is called before initData has run.
        if (phoneThreeFragment != null) {
            phoneThreeFragment.setMobile(phoneNum);
        }
    }
}
