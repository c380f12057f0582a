/*
 * Second step of changing the phone number. The typed number must be non-empty and pass
 * PhoneUtils.isMobileNumber before presenter.verifyOldPhone is called with it. onSuccess passes
 * that same number to ModifyPhoneActivity and shows step 3.
 */
package cn.seldenor.sanqincustomer.ui.fragment;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.presenter.ModifyPhoneTwoPresenter;
import cn.seldenor.sanqincustomer.ui.activity.ModifyPhoneActivity;

import vellanix.ezcx.net.apublic.base.BaseFragment;
import vellanix.ezcx.net.apublic.utils.KeyboardUtils;
import vellanix.ezcx.net.apublic.utils.PhoneUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

public class ModifyPhoneTwoFragment extends BaseFragment<ModifyPhoneTwoFragment, ModifyPhoneTwoPresenter, ModifyPhoneActivity> {
    @Bind(R.id.mEtPhone)
    EditText mEtPhone;

    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_modify_phone_two;
    }

    @Override
    protected ModifyPhoneTwoPresenter createPresenter() {
        return new ModifyPhoneTwoPresenter();
    }


    public void onSuccess() {
        // Uses the number stored at the last accepted tap, not the field's current text.
        activity.forwardInput(phone);
        activity.showStep(3);
    }

    @OnClick(R.id.tvNext)
    public void onClick() {
        if (!validateInput()) return;
        presenter.verifyOldPhone(phone);
    }


    private boolean validateInput() {
        KeyboardUtils.hideSoftInput(getActivity());

        phone = mEtPhone.getText().toString();
        // Empty input and a bad format give different toasts; only input that passes both checks
        // returns true.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShortToast(activity.getApplication(), getString(R.string.login_err_phone_input));
            return false;
        } else if (!PhoneUtils.isMobileNumber(phone)) {
            ToastUtil.showShortToast(activity.getApplication(), getString(R.string.err_phone_format));
            return false;
        }

        return true;
    }

}
