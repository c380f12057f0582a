/*
 * Final unregister step. A tap reads the typed verification code and, if it is non-empty, passes
 * it with the stored phone number to UnRegisterStepThreePresenter.submitUnregister.
 * onUnregisterSuccess shows a toast and calls the activity's logout.
 */
package cn.seldenor.sanqincustomer.ui.fragment;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.presenter.UnRegisterStepThreePresenter;
import cn.seldenor.sanqincustomer.ui.activity.UnRegisterUserActivity;

import vellanix.ezcx.net.apublic.base.BaseFragment;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.utils.KeyboardUtils;

public class UnRegisterUserStepThreeFragment extends BaseFragment<UnRegisterUserStepThreeFragment, UnRegisterStepThreePresenter, UnRegisterUserActivity> {
    @Bind(R.id.et_code)
    EditText mEtCode;
    private String verifyCode;
    /**
     * Set only through setPhone, and null until then. submitUnregister receives whatever value is
     * here at tap time.
     */
    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_unregister_user_step_three;
    }

    @Override
    protected UnRegisterStepThreePresenter createPresenter() {
        return new UnRegisterStepThreePresenter();
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @OnClick(R.id.tv_submit)
    public void onClick() {

        // When checkInput returns false, no request is sent and the user stays on this step with a
        // toast.
        if (checkInput())
        presenter.submitUnregister(phone,verifyCode);
    }

    private boolean checkInput() {
        // The keyboard is hidden before validation, so it closes on both outcomes. verifyCode is
        // kept in a field for the submit call.
        KeyboardUtils.hideSoftInput(getActivity());
        verifyCode = mEtCode.getText().toString();
        // For example, an empty box shows the toast and returns false, while " " passes, since
        // TextUtils.isEmpty rejects only null or zero length.
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.showShortToast(activity.getApplication(), getString(R.string.unregister_plese_enter_verify_code));
            return false;
        }
        return true;
    }

    public void onUnregisterSuccess() {
        ToastUtil.showShortToast(activity.getApplicationContext(), getString(R.string.unregister_successfully));
        activity.logout();
    }
}
