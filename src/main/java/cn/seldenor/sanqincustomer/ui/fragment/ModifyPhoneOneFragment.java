/*
 * First step of changing the phone number: shows the current user's phone, tints the semicircle
 * icon, and moves the host ModifyPhoneActivity to step 2 when the change view is tapped. The
 * fragment makes no requests of its own, so a plain BasePresenter is created.
 */
package cn.seldenor.sanqincustomer.ui.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.base.App;
import cn.seldenor.sanqincustomer.ui.activity.ModifyPhoneActivity;

import vellanix.ezcx.net.apublic.base.BaseFragment;
import vellanix.ezcx.net.apublic.base.BasePresenter;

public class ModifyPhoneOneFragment extends BaseFragment<ModifyPhoneOneFragment, BasePresenter<ModifyPhoneOneFragment>, ModifyPhoneActivity> {

    @Bind(R.id.mTvCurrPhone)
    TextView mTvCurrPhone;

    @Bind(R.id.semi_circle_icon)
    ImageView semiCircleIcon;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_modify_phone_one;
    }

    @Override
    protected void initData() {
        super.initData();
        // Requires App to have a current user.
        mTvCurrPhone.setText(App.getCurrentUser().getMobile_phone());
        int color = getResources().getColor(R.color.transparent_70_white);
        // setColorFilter lays the semi-transparent white over the icon's image.
        semiCircleIcon.setColorFilter(color);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter<ModifyPhoneOneFragment>();
    }

    @OnClick(R.id.tvChange)
    public void onClick() {
        activity.showStep(2);
    }

}
