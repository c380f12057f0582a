/*
 * Hosts two identity-authentication step fragments in one container and shows one of them while
 * hiding the other. initData reuses fragments found by the tags "one" and "two", as happens after
 * recreation, or adds new ones, then shows the page named by the "index" extra, which defaults to
 * 1. showFragment records currentIndex, and onActivityResult uses it to forward results to the
 * fragment on screen. No presenter is created, and authInfo is a public AuthInfoBean that is
 * replaced on first resume.
 */
package cn.seldenor.yunda.carrental.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.seldenor.yunda.carrental.R;
import cn.seldenor.yunda.carrental.model.bean.AuthInfoBean;
import cn.seldenor.yunda.carrental.ui.fragment.UserIdentityAuthenticationOneFragment;
import cn.seldenor.yunda.carrental.ui.fragment.UserIdentityAuthenticationTwoFragment;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.widget.HeadLayout;

public class CarrentalModifyIdentityAuthenticationAty extends BaseActivity {
    private UserIdentityAuthenticationOneFragment oneFragment;
    private UserIdentityAuthenticationTwoFragment twoFragment;

    private FragmentManager fragmentManager;

    /**
     * Holds 1 or 2, the page last passed to showFragment.
     */
    private int currentIndex;

    public AuthInfoBean authInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.carrental_activity_identity_authentication;
    }

    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        ((HeadLayout) findViewById(R.id.hl_head)).setTitle("用户认证");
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
        oneFragment = (UserIdentityAuthenticationOneFragment) fragmentManager.findFragmentByTag("one");
        twoFragment = (UserIdentityAuthenticationTwoFragment) fragmentManager.findFragmentByTag("two");
        // If either tag is missing, both fragments are recreated and added in a single
        // transaction, "one" first and then "two".
        if (oneFragment == null || twoFragment == null) {
            oneFragment = new UserIdentityAuthenticationOneFragment();
            twoFragment = new UserIdentityAuthenticationTwoFragment();
            fragmentManager.beginTransaction()
                    .add(R.id.fl_content, oneFragment, "one")
                    .add(R.id.fl_content, twoFragment, "two")
                    .commit();
        }

        Intent intent = getIntent();
        intent.getIntExtra("hadPay", 0);
        // A missing "index" extra gives 1, the first page.
        currentIndex = intent.getIntExtra("index", 1);

        showFragment(currentIndex);
    }

    /**
     * 切换fragment
     *
     * @param index 1展示第一页，2展示第二页
     */
    public void showFragment(int index) {
        currentIndex = index;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // An index other than 1 or 2 leaves both visibilities unchanged, but currentIndex still
        // records it.
        if (index == 1) {
            transaction.show(oneFragment).hide(twoFragment);
        } else if (index == 2) {
            transaction.hide(oneFragment).show(twoFragment);
        }
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // Allows the commit after the activity state has been saved. In that case the show/hide
        // change may not be restored.
        transaction.commitAllowingStateLoss();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 转发给当前显示的fragment
        ((Fragment) fragmentManager.getFragments().get(currentIndex - 1)).onActivityResult(requestCode, resultCode, data);
    }
}
