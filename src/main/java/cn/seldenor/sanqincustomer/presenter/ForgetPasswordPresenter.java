/*
 * Validates password-reset input locally, then calls the server. sendSmsCode requests a
 * verification code and starts the view's countdown, and resetPassword posts mobile, code and both
 * passwords, then returns the user to login on success. Each failed check shows a toast and
 * returns early, so invalid input never shows loading or sends a request.
 */
package cn.seldenor.sanqincustomer.presenter;

import callback.ApiCallback;
import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.ui.activity.ForgetPasswordActivity;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.CommonUtils;
import vellanix.ezcx.net.apublic.utils.PhoneUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

public class ForgetPasswordPresenter extends BasePresenter<ForgetPasswordActivity> {

    public void sendSmsCode(String mobile) {
        // Only blankness and an 11-character length are checked here, not whether every character
        // is a digit.
        if (CommonUtils.isBlank(mobile)) {
            ToastUtil.showToast(view, R.string.input_phone_number_toast);
            return;
        } else if (mobile.length() != 11) {
            ToastUtil.showToast(view, R.string.phone_length);
            return;
        }
        view.showDefaultLoading();
        subscriptions.add(ApiManager.getInstance().sendVerifyCode(mobile, 3).compose(new ResponseDecryptor(view)).subscribe(new ApiCallback<BaseBean>() {
            @Override
            public void onComplete() {
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.onNetworkError();
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                if (baseBean.getStatus() == 200) {
                    // The countdown starts only after the server accepts the request, so a failed
                    // or rejected send does not start it.
                    view.startCountDown();
                }
            }
        }));
    }

    /**
     * Checks run in a fixed order and only the first failure is shown: mobile, mobile length,
     * password, repeat, password length of 8 to 16, password format, then SMS code. For example, a
     * 7-character password fails the length check and never reaches isValidPassword. Repeat is
     * only checked for blankness and is not compared with password here.
     */
    public void resetPassword(String mobile, String smsCode, String password, String repeat) {
        if (CommonUtils.isBlank(mobile)) {
            ToastUtil.showToast(view, R.string.please_enter_phone);
            return;
        } else if (mobile.length() != 11) {
            ToastUtil.showToast(view, R.string.phone_length);
            return;
        } else if (CommonUtils.isBlank(password)) {
            ToastUtil.showToast(view, R.string.please_enter_password);
            return;
        } else if (CommonUtils.isBlank(repeat)) {
            ToastUtil.showToast(view, R.string.please_enter_password);
            return;
        } else if (password.length() < 8 || password.length() > 16) {
            ToastUtil.showShortToast(view, view.getString(R.string.password_warning));
            return;
        } else if (!PhoneUtils.isValidPassword(password)) {
            ToastUtil.showShortToast(view, view.getString(R.string.password_format));
            return;
        } else if (CommonUtils.isBlank(smsCode)) {
            ToastUtil.showToast(view, R.string.please_enter_code);
            return;
        }
        // The reply is parsed as UserEntry, but only its status is read.
        view.showDefaultLoading();
        subscriptions.add(ApiManager.getInstance()
                .resetPassword(mobile, smsCode, password, repeat)
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new ApiCallback<UserEntry>() {
                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onNetworkError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(UserEntry userEntry) {
                        if (userEntry.getStatus() == 200) {
                            view.returnToLogin();
                        }
                    }
                })

        );
    }
}
