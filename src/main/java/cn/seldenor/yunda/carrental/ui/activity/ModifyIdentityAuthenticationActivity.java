/*
 * Hosts two identity-verification fragments in one container and shows one at a time, starting
 * with the one chosen by the "index" intent extra. initData reuses fragments the FragmentManager
 * already holds under the tags "one" and "two", and creates and adds both only when either is
 * missing. switchFragment then toggles which one is visible and records it in currentIndex.
 * onActivityResult uses that index to forward results to the visible fragment. authInfo is a
 * public bean that is replaced with an empty one in clearFirstResume.
 */
package cn.seldenor.yunda.carrental.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.seldenor.yunda.carrental.R;
import cn.seldenor.yunda.carrental.model.bean.AuthInfoBean;
import cn.seldenor.yunda.carrental.ui.fragment.IdentityAuthenticationOneFragment;
import cn.seldenor.yunda.carrental.ui.fragment.IdentityAuthenticationTwoFragment;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.BasePresenter;

public class ModifyIdentityAuthenticationActivity extends BaseActivity {
    private IdentityAuthenticationOneFragment oneFragment;
    private IdentityAuthenticationTwoFragment twoFragment;
    private int currentIndex;
    private FragmentManager fragmentManager;
    public AuthInfoBean authInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.carrental_activity_identity_authentication;
    }

    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        authInfo = new AuthInfoBean();

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        super.initData();
        fragmentManager = getSupportFragmentManager();
        // Looking the fragments up by tag first keeps instances restored after recreation, instead
        // of stacking new copies on top of them.
        oneFragment = (IdentityAuthenticationOneFragment) fragmentManager.findFragmentByTag("one");
        twoFragment = (IdentityAuthenticationTwoFragment) fragmentManager.findFragmentByTag("two");
        // If either fragment is missing, both are recreated and both are added to fl_content;
        // switchFragment below hides the one not wanted.
        if (oneFragment == null || twoFragment == null) {
            oneFragment = new IdentityAuthenticationOneFragment();
            twoFragment = new IdentityAuthenticationTwoFragment();
            fragmentManager.beginTransaction().add(R.id.fl_content, oneFragment, "one").add(R.id.fl_content, twoFragment, "two").commit();
        }
        // Defaults to 1, so the first step shows when no index is passed.
        currentIndex = getIntent().getIntExtra("index", 1);
        switchFragment(currentIndex);


    }


    /**
     * Index 1 shows the first fragment and 2 the second. Any other value still updates
     * currentIndex and commits a transaction that changes no visibility.
     */
    public void switchFragment(int index) {
        currentIndex = index;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        switch (index) {
            case 1:
                fragmentTransaction.show(oneFragment).hide(twoFragment);
                break;
            case 2:
                fragmentTransaction.hide(oneFragment).show(twoFragment);
                break;
        }
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relies on getFragments listing the two fragments in the order they were added, so index
        // 1 maps to position 0 and index 2 to position 1; an index outside 1..2 makes get throw.
        Fragment fragment = fragmentManager.getFragments().get(currentIndex - 1);
        fragment.onActivityResult(requestCode, resultCode, data);
    }

}
