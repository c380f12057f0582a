/*
 * First step of unregistering an account. It shows the current user's mobile number and tints the
 * circle icon with the place-hint colour. A tap on tv_next asks the hosting UnRegisterUserActivity
 * to show step 2. It has no logic of its own, so a plain BasePresenter is enough.
 */
package cn.seldenor.sanqincustomer.ui.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.base.App;
import cn.seldenor.sanqincustomer.ui.activity.UnRegisterUserActivity;

import vellanix.ezcx.net.apublic.base.BaseFragment;
import vellanix.ezcx.net.apublic.base.BasePresenter;

public class UnRegisterUserStepOneFragment extends BaseFragment<UnRegisterUserStepOneFragment,
        BasePresenter<UnRegisterUserStepOneFragment>, UnRegisterUserActivity> {
    @Bind(R.id.tv_curr_phone)
    TextView mTvCurrPhone;
    @Bind(R.id.iv_unregister_circle)
    ImageView unregisterCircleIcon;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_unregister_user_step_one;
    }

    @Override
    protected void initData() {
        super.initData();
        // App.getCurrentUser() must return a user at this point, or the call on it fails before
        // the icon is tinted.
        mTvCurrPhone.setText(App.getCurrentUser().getMobile_phone());
        int color = getResources().getColor(R.color.color_place_hint);
        unregisterCircleIcon.setColorFilter(color);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter<>();
    }

    @OnClick(R.id.tv_next)
    public void onClick() {
        activity.showStep(2);
    }
}
