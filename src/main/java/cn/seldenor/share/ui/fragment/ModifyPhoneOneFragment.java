/*
 * First step of the phone-change flow. It loads the saved user object, masks the middle digits of
 * its mobile number with a string resource and shows the result. Tapping the commit button asks
 * the host activity to show step 2. No presenter is created, so all work happens in the fragment
 * itself.
 */
package cn.seldenor.share.ui.fragment;

import android.view.View;
import android.widget.TextView;

import cn.seldenor.share.R;
import cn.seldenor.share.ui.activity.ModifyPhoneActivity;

import vellanix.ezcx.net.apublic.base.BaseFragment;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.SpUtils;

/**
 * 说明:修改手机第一步页面
 */

public class ModifyPhoneOneFragment extends BaseFragment<ModifyPhoneOneFragment, BasePresenter<ModifyPhoneOneFragment>, ModifyPhoneActivity> implements View.OnClickListener {

    TextView modifyphoneOnePhone;

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        modifyphoneOnePhone = (TextView) rootView.findViewById(R.id.modifyphone_one_phone);
        rootView.findViewById(R.id.modifyphone_one_commit).setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.share_app_fragment_modify_phone_one;
    }

    @Override
    protected void initData() {
        super.initData();
        UserEntry.DataBean.UserBean userBean = (UserEntry.DataBean.UserBean) SpUtils.getObject(getActivity().getApplicationContext(), "user");
        String phone = userBean.getMobile_phone();
        //替换4-7位区间
        String reg1 = getString(R.string.replacement_phone);
        // Keeps characters 0–2 and everything from index 7, replacing indexes 3–6: "13812345678"
        // becomes "138" + replacement + "5678". The number needs at least 7 characters, or
        // substring throws StringIndexOutOfBoundsException.
        phone = phone.substring(0, 3) + reg1 + phone.substring(7);
        modifyphoneOnePhone.setText(phone);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Only the commit button has this listener, so the clicked view is not checked.
        activity.showStep(2);
    }
}
