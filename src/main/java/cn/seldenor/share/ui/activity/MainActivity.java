/*
 * Hosts the shared-car map screen. initData wires the avatar, message and back buttons to onClick
 * and places a NewenergyFragment in fl_share_content. clearFirstResume asks the presenter for user
 * info, and updateUserInfo caches the returned user in SpUtils. onActivityResult hands every
 * result to all fragments in the manager, so a request started through this activity reaches the
 * fragment.
 */
package cn.seldenor.share.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.seldenor.share.R;
import cn.seldenor.share.newenergy.ui.fragment.NewenergyFragment;
import cn.seldenor.share.presenter.MainPresenter;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.SpUtils;

/**
 * 共享汽车首页: 地图找车 (NewenergyFragment), 头像进个人中心, 右上角消息
 */
public class MainActivity extends BaseActivity<MainActivity, MainPresenter> implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.share_app_activity_main;
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        findViewById(R.id.iv_share_avatar).setOnClickListener(this);
        findViewById(R.id.iv_share_message).setOnClickListener(this);
        findViewById(R.id.iv_share_back).setOnClickListener(this);
        // replace drops any fragment already in the container, and commitAllowingStateLoss lets
        // the commit go through even after state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_share_content, new NewenergyFragment()).commitAllowingStateLoss();
    }

    @Override
    protected void clearFirstResume() {
        // This BaseActivity hook reloads the user through the presenter.
        presenter.loadUserInfo();
    }

    /** 刷新缓存的用户信息 (认证、保证金状态) */
    public void updateUserInfo(UserEntry.DataBean data) {
        // Null data or a null user leaves the previously cached "user" untouched.
        if (data != null && data.getUser() != null) {
            SpUtils.put(getApplicationContext(), "user", data.getUser());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_share_avatar) {
            openActivity(PersonalCenterAty.class);
        } else if (id == R.id.iv_share_message) {
            openActivity(MessageActivity.class);
        } else if (id == R.id.iv_share_back) {
            finish();
        }
    }

    /** 找车页(雷达选位置)经本页发起的选址，结果交给页内的 fragment */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment receives every result, so each one must filter by requestCode itself.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
