/*
 * Final step of changing the phone number. The typed code is checked for being empty, then
 * submitted with the new number that was handed in through setMobile. onSuccess writes that number
 * into App's current user and finishes ModifyPhoneActivity.
 */
package cn.seldenor.sanqincustomer.ui.fragment;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.presenter.ModifyPhoneThreePresenter;
import cn.seldenor.sanqincustomer.base.App;
import cn.seldenor.sanqincustomer.ui.activity.ModifyPhoneActivity;

import vellanix.ezcx.net.apublic.base.BaseFragment;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.KeyboardUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

public class ModifyPhoneThreeFragment extends BaseFragment<ModifyPhoneThreeFragment, ModifyPhoneThreePresenter, ModifyPhoneActivity> {
    @Bind(R.id.mEtCode)
    EditText mEtCode;

    /**
     * Filled by validateInput on each confirm tap, so submitNewPhone always gets the text present
     * at that tap.
     */
    private String code;
    private String mobile;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_modify_phone_three;
    }

    @Override
    protected ModifyPhoneThreePresenter createPresenter() {
        return new ModifyPhoneThreePresenter();
    }


    /**
     * 提交手机号成功
     */
    public void onSuccess() {
        ToastUtil.showShortToast(activity.getApplicationContext(), getString(R.string.modify_submit_success));
        // The cached user is changed in place and set again, so later reads of App.getCurrentUser
        // show the new number; SpUtils is not touched here.
        UserEntry.DataBean.UserBean userBean = App.getCurrentUser();
        userBean.setMobile_phone(mobile);
        App.setCurrentUser(userBean);
        activity.finish();
    }

    @OnClick(R.id.tvConfirm)
    public void onClick() {
        // Hiding the keyboard and the empty check both happen in validateInput, before any
        // request.
        if (!validateInput()) return;
        presenter.submitNewPhone(mobile, code);
    }

    private boolean validateInput() {
        KeyboardUtils.hideSoftInput(getActivity());
        code = mEtCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showShortToast(activity.getApplication(), getString(R.string.err_code_input));
            return false;
        }
        return true;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
