/*
 * Landing page after failed driver verification, offering two buttons that open the
 * driving-licence or vehicle-licence steps in update mode.
 */
package cn.seldenor.yueyun.ridesharing.ui.activity;

import android.content.Intent;

import cn.seldenor.yueyun.ridesharing.R;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.BasePresenter;

/**
 * 车主认证未通过：重新提交驾驶证或行驶证
 */
public class ReauthenticationAty extends BaseActivity<ReauthenticationAty, BasePresenter<ReauthenticationAty>> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reauthentication;
    }

    @Override
    protected BasePresenter<ReauthenticationAty> createPresenter() {
        // This screen has no presenter; initData never touches one.
        return null;
    }

    @Override
    protected void initData() {
        setTitleBarRes(R.string.ride_owner_auth, "", false, 0, null);
        // Both targets receive from=update, which they can use to tell this resubmission apart
        // from first-time verification.
        findViewById(R.id.tv_driving_licence).setOnClickListener(v ->
                startActivity(new Intent(this, DriverAuthAty.class).putExtra("from", "update")));
        findViewById(R.id.tv_vehicle_licence).setOnClickListener(v ->
                startActivity(new Intent(this, DriverAuthNextAty.class).putExtra("from", "update")));
    }
}
