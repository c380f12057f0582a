/*
 * Second step of changing the login password. The user types a new password and may switch it
 * between masked and plain text. On finish the keyboard is hidden, and a non-empty password is
 * submitted together with the phone given through setMobile. onSuccess shows a toast and finishes
 * the host ModifyLoginPasswordActivity.
 */
package cn.seldenor.sanqincustomer.ui.fragment;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.presenter.ModifyLoginPwdTwoPresenter;
import cn.seldenor.sanqincustomer.ui.activity.ModifyLoginPasswordActivity;

import vellanix.ezcx.net.apublic.base.BaseFragment;
import vellanix.ezcx.net.apublic.utils.KeyboardUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

public class ModifyLoginPwdTwoFragment extends BaseFragment<ModifyLoginPwdTwoFragment, ModifyLoginPwdTwoPresenter, ModifyLoginPasswordActivity> {
    @Bind(R.id.mEtNewPassword)
    EditText mEtNewPassword;
    @Bind(R.id.mIvPasswordShow)
    ImageView mIvPasswordShow;

    /**
     * Set only through setMobile; until then it is null, and submitNewLoginPwd receives null.
     */
    private String mobile;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_modify_login_password_two;
    }

    @Override
    protected ModifyLoginPwdTwoPresenter createPresenter() {
        return new ModifyLoginPwdTwoPresenter();
    }


    /**
     * 提交新密码成功
     */
    public void onSuccess() {
        // Finishing the host activity closes the whole flow, not just this step.
        ToastUtil.showShortToast(getActivity().getApplicationContext(), getString(R.string.modify_success));
        activity.finish();
    }

    @OnClick({R.id.mIvPasswordShow, R.id.tvFinish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mIvPasswordShow:
                togglePasswordVisibility();
                break;
            case R.id.tvFinish:
                // The keyboard is hidden on every finish tap, whether or not the input passes.
                KeyboardUtils.hideSoftInput(activity);
                // Empty text shows a toast and nothing is submitted; a password of only spaces
                // still counts as content.
                if (!TextUtils.isEmpty(mEtNewPassword.getText().toString())) {
                    presenter.submitNewLoginPwd(mobile, mEtNewPassword.getText().toString());
                } else {
                    ToastUtil.showShortToast(getActivity().getApplicationContext(), getString(R.string.modify_new_password_not_null));
                }
                break;
        }
    }


    /**
     * 切换密码显示
     */
    private void togglePasswordVisibility() {
        // The icon's selected state is the only record of visibility: selected means plain text is
        // shown, so a tap masks it and clears the selection, and the reverse when unselected. The
        // caret is not moved here.
        if (mIvPasswordShow.isSelected()) {
            mEtNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mIvPasswordShow.setSelected(false);
        } else {
            mEtNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mIvPasswordShow.setSelected(true);
        }
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
