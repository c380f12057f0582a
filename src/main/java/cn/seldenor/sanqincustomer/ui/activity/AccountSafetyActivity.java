/*
 * Shows the signed-in user's mobile number and sends each of four menu entries to its own screen.
 * The generated binder fills the phone field, and the number is read from the app's current user
 * when the base class calls clearFirstResume. Each click is mapped from view id to an activity
 * class and opened through the base class's openActivity. No presenter is created.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.base.App;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.BasePresenter;

/**
 * 账户安全界面
 */

public class AccountSafetyActivity extends BaseActivity {

    @Bind(R.id.tv_phone)
    TextView mTvPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_safety;
    }

    @Override
    protected void clearFirstResume() {
        String s = App.getCurrentUser().getMobile_phone();
        mTvPhone.setText(s);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * The risk-control check entry opens UnRegisterUserActivity, so its target does not match its
     * id name.
     */
    @OnClick({R.id.ll_risk_control_check, R.id.ll_modify_phone, R.id.ll_modify_password, R.id.tv_write_off})
    public void onClick(View view) {
        Class<?> activity;
        switch (view.getId()) {
            //手机号修改
            case R.id.ll_modify_phone:
                activity = ModifyPhoneActivity.class;
                break;
            //修改密码
            case R.id.ll_modify_password:
                activity = ModifyLoginPasswordActivity.class;
                break;
            //注销账号
            case R.id.tv_write_off:
                activity = WriteOffActivity.class;
                break;
            case R.id.ll_risk_control_check:
                activity = UnRegisterUserActivity.class;
                break;
            // Returning here means openActivity is only reached with a class chosen by one of the
            // four cases.
            default:
                return;
        }
        openActivity(activity);
    }

}
