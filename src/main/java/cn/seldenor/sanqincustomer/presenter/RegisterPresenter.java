/*
 * Validates and submits new-account registration for RegisterActivity, and sends the verification
 * code it needs. Both methods check input locally first and return early with a toast at the first
 * failed check, so bad input never reaches the network. register then gathers device identifiers,
 * the stored DeviceId and any stored coordinates, and sends them with the form fields. A status of
 * 200 hands the returned UserEntry to onRegisterSuccess.
 */
package cn.seldenor.sanqincustomer.presenter;

import callback.ApiCallback;
import android.text.TextUtils;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.ui.activity.RegisterActivity;

import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.CommonUtils;
import vellanix.ezcx.net.apublic.utils.DeviceIdProvider;
import vellanix.ezcx.net.apublic.utils.PhoneUtils;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

public class RegisterPresenter extends BasePresenter<RegisterActivity> {
    /**
     * Stay 0 until stored lat and lon are parsed and persist across calls. Unlike the login and
     * reset requests, register sends them even when they are 0.
     */
    private double latitude = 0;
    private double longitude = 0;

    /**
     * The phone must be non-blank and exactly 11 characters, e.g. a 10-digit number shows the
     * phone_is_error toast and sends nothing.
     */
    public void sendCode(String phone) {
        if (CommonUtils.isBlank(phone)) {
            ToastUtil.showToast(view, R.string.phone_is_null);
            return;
        }

        if (phone.length() != 11) {
            ToastUtil.showToast(view, R.string.phone_is_error);
            return;
        }

        view.showDefaultLoading();
        // Code type 1 is always used here.
        subscriptions.add(ApiManager.getInstance()
                .sendVerifyCode(phone, 1)
                .compose(new ResponseDecryptor(view))
                .subscribe(new ApiCallback<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onNetworkError();
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.getStatus() == 200) {
                            view.startCountDown();
                        }
                    }
                }));
    }

    /**
     * Checks run in a fixed order and only the first failure is reported: phone, password present,
     * confirmation present, password length, password format, match, verification code, then
     * recommend code.
     */
    public void register(String phone, String password, String confirmPassword, String verifyCode, String recommendCode) {
        if (CommonUtils.isBlank(phone)) {
            ToastUtil.showToast(view, R.string.phone_is_null);
            return;
        }

        if (phone.length() != 11) {
            ToastUtil.showToast(view, R.string.phone_is_error);
            return;
        }

        if (CommonUtils.isBlank(password)) {
            ToastUtil.showToast(view, R.string.password_is_null);
            return;
        }

        if (CommonUtils.isBlank(confirmPassword)) {
            ToastUtil.showToast(view, R.string.password_is_null);
            return;
        }

        // The length range is inclusive, so 8 and 16 pass while 7 and 17 fail. Length is checked
        // before format, so the length message wins when both fail.
        if (!(password.length() >= 8 && password.length() <= 16)) {
            ToastUtil.showShortToast(view, view.getString(R.string.number_of_password_should_be_limited));
            return;
        }

        if (!PhoneUtils.isValidPassword(password)) {
            ToastUtil.showShortToast(view, view.getString(R.string.the_format_of_password));
            return;
        }

        // The comparison is exact and case-sensitive.
        if (!confirmPassword.equals(password)) {
            ToastUtil.showToast(view, R.string.password_doesn_match);
            return;
        }

        if (CommonUtils.isBlank(verifyCode)) {
            ToastUtil.showToast(view, R.string.verification_code_is_null);
            return;
        }

        // A recommend code is required, and a blank one stops registration.
        if (CommonUtils.isBlank(recommendCode)) {
            ToastUtil.showToast(view, R.string.recommend_code_is_null);
            return;
        }

        view.showDefaultLoading();
        String androidID = DeviceIdProvider.getAndroidId(view);
        String imsi = DeviceIdProvider.getImsi(view);
        String imei = DeviceIdProvider.getImei(view);
        String deviceID = (String) SpUtils.get(view, "DeviceId", "");
        String lat = (String) SpUtils.get(view.getApplicationContext(), "lat", "");
        String lon = (String) SpUtils.get(view.getApplicationContext(), "lon", "");
        // Coordinates change only when both stored strings are non-empty; otherwise the previous
        // values, or 0, are sent.
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
            this.latitude = Double.parseDouble(lat);
            this.longitude = Double.parseDouble(lon);
        }

        subscriptions.add(ApiManager.getInstance()
                .register(phone, password, confirmPassword, verifyCode, recommendCode, deviceID, latitude, longitude, androidID, imsi, imei)
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new ApiCallback<UserEntry>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onNetworkError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(UserEntry baseBean) {
                        // Status 200 passes the whole UserEntry to the view.
                        if (baseBean.getStatus() == 200) {
                            view.onRegisterSuccess(baseBean);
                        }
                    }
                }));
    }
}
