/*
 * Second unregister step. It shows the current user's mobile number and, on a tap of
 * tv_required_code, asks UnRegisterStepTwoPresenter to send a verification code to that number.
 * onCodeSent hands the number to the activity and moves to step 3.
 */
package cn.seldenor.sanqincustomer.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.presenter.UnRegisterStepTwoPresenter;
import cn.seldenor.sanqincustomer.base.App;
import cn.seldenor.sanqincustomer.ui.activity.UnRegisterUserActivity;

import vellanix.ezcx.net.apublic.base.BaseFragment;

public class UnRegisterUserStepTwoFragment extends BaseFragment<UnRegisterUserStepTwoFragment, UnRegisterStepTwoPresenter, UnRegisterUserActivity> {
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    /**
     * Read once when the fragment object is constructed, so a current user must already exist by
     * then. Later changes to the user's phone are not picked up.
     */
    private String phone = App.getCurrentUser().getMobile_phone();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_unregister_user_step_two;
    }

    @Override
    protected UnRegisterStepTwoPresenter createPresenter() {
        return new UnRegisterStepTwoPresenter();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, and tvPhone must already be bound when this line is
        // reached.
        tvPhone.setText(phone);
    }

    @OnClick(R.id.tv_required_code)
    public void onClick() {
        presenter.sendVerifyCode(phone);
    }

    public void onCodeSent() {
        // The phone is handed to the activity before the switch to step 3.
        activity.showStepThreeMessage(phone);
        activity.showStep(3);
    }
}
