/*
 * First step of changing the login password inside ModifyLoginPasswordActivity. It shows the
 * current user's phone with its middle digits masked, and the get-code view calls
 * presenter.checkOldPassword with that phone. On next, a non-empty code typed by the user is
 * handed to the activity, which is then told to show step 2.
 */
package cn.seldenor.sanqincustomer.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.presenter.ModifyLoginPwdOnePresenter;
import cn.seldenor.sanqincustomer.base.App;
import cn.seldenor.sanqincustomer.ui.activity.ModifyLoginPasswordActivity;

import vellanix.ezcx.net.apublic.base.BaseFragment;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

public class ModifyLoginPwdOneFragment extends BaseFragment<ModifyLoginPwdOneFragment, ModifyLoginPwdOnePresenter, ModifyLoginPasswordActivity> {
    @Bind(R.id.mTvPromptTitle)
    TextView mTvPromptTitle;
    @Bind(R.id.mEtCode)
    EditText mEtCode;
    private String mobile;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_modify_login_password_one;
    }

    @Override
    protected void initData() {
        super.initData();
        // The phone comes from App's current user and needs at least 7 characters for the masking
        // below, which keeps the first three and everything from index 7 on: 12345678901 becomes
        // 123****8901, added after the layout's prompt text.
        mobile = App.getCurrentUser().getMobile_phone();
        // 隐藏手机号中间四位
        mTvPromptTitle.setText(mTvPromptTitle.getText().toString() + mobile.substring(0, 3) + "****" + mobile.substring(7));
    }

    @Override
    protected ModifyLoginPwdOnePresenter createPresenter() {
        return new ModifyLoginPwdOnePresenter();
    }


    public void onSuccess() {

    }

    @OnClick({R.id.mTvGetCode, R.id.tvNext})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mTvGetCode:
                // The get-code view sends only the phone taken from App, nothing the user typed.
                presenter.checkOldPassword(mobile);
                break;
            case R.id.tvNext:
                // Empty input stops here with a toast and the step does not change; otherwise
                // forwardInput gets the code before showStep(2).
                if (!TextUtils.isEmpty(mEtCode.getText().toString())) {
                    activity.forwardInput(mEtCode.getText().toString());
                    activity.showStep(2);
                } else {
                    ToastUtil.showShortToast(getActivity().getApplicationContext(), getString(R.string.login_err_code_input));
                }
                break;
        }
    }

}
