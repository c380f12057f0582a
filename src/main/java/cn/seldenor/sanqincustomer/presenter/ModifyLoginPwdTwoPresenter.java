/*
 * Second step of changing the login password: checks the new password locally, then sends the old
 * and new passwords with the stored uid and token through the resetPayPassword call, and tells the
 * ModifyLoginPwdTwoFragment on status 200. The old password is passed in by the caller, not
 * fetched here.
 */
package cn.seldenor.sanqincustomer.presenter;

import callback.ApiCallback;
import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.ui.fragment.ModifyLoginPwdTwoFragment;

import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.PhoneUtils;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

public class ModifyLoginPwdTwoPresenter extends BasePresenter<ModifyLoginPwdTwoFragment> {
    public void submitNewLoginPwd(String mOldPassword, String mNewPassword) {
        // Length must be 8 to 16 inclusive: a 7- or 17-character password stops here with a toast
        // and no request. mNewPassword must not be null, or length() throws.
        if (mNewPassword.length() < 8 || mNewPassword.length() > 16) {
            ToastUtil.showShortToast(view.getContext(), view.getContext().getString(R.string.login_pwd_format_error));
            return;
        }
        // The content rule lives in PhoneUtils.isValidPassword; a password that fails it gets a
        // different message from the length check.
        if (!PhoneUtils.isValidPassword(mNewPassword)) {
            ToastUtil.showShortToast(view.getContext(), view.getContext().getString(R.string.verify_password));
            return;
        }
        // Loading is shown only after both checks pass, so a rejected password never brings up the
        // loading view.
        view.showLoading();
        subscriptions.add(ApiManager.getInstance().resetPayPassword((int)SpUtils.get(view.getContext(), "uid", 0),
                (String) SpUtils.get(view.getContext(), "token",""),mOldPassword, mNewPassword)
                .compose(new ResponseDecryptor(view.getActivity().getApplicationContext())).subscribe(new ApiCallback<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onRequestFailed();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        if (bean.getStatus() == 200) {
                            view.onSuccess();
                        }
                    }
                }));
    }
}
