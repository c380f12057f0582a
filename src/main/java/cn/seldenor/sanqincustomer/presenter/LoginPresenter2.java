/*
 * Checks the phone number and password, then logs in by password, passing the location and device
 * identifiers. A status-200 UserEntry goes to the activity's onLoginSuccess. The loading indicator
 * starts only after all checks pass, so an early return never leaves it showing.
 */
package cn.seldenor.sanqincustomer.presenter;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.ui.activity.login.LoginActivity;

import rx.Observable;
import rx.Subscriber;
import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.CommonUtils;
import vellanix.ezcx.net.apublic.utils.DeviceIdProvider;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

public class LoginPresenter2 extends BasePresenter<LoginActivity> {
    public void login(String mobile_phone, String password, double latitude, double longitude) {
        if (CommonUtils.isBlank(mobile_phone)) {
            ToastUtil.showToast(view, R.string.account_not_null);
            return;
        }

        // Exactly 11 characters are required, so a 10- or 12-character number is rejected; the
        // characters themselves are not checked.
        if (mobile_phone.length() != 11) {
            ToastUtil.showToast(view, R.string.hint_phonenumber);
            return;
        }

        // Only emptiness is checked for the password, with no length or content rule, unlike the
        // reset flow.
        if (CommonUtils.isBlank(password)) {
            ToastUtil.showToast(view, R.string.pass_not_empty);
            return;
        }

        view.showDefaultLoading();
        String machineid = DeviceIdProvider.getMacAddress(view);
        String SubscriberId = DeviceIdProvider.getImsi(view);
        String imei = DeviceIdProvider.getImei(view);
        String deviceId = (String) SpUtils.get(view, "DeviceId", "");

        // Declared as a raw Observable, so the compiler does not check the UserEntry type given to
        // the Subscriber below. The activity itself, not its application context, is given to the
        // decryptor.
        Observable request = ApiManager.getInstance().loginByPassword(mobile_phone, password, latitude, longitude, deviceId, machineid, SubscriberId, imei);
        subscriptions.add(request
                .compose(new ResponseDecryptor(view))
                .subscribe(new Subscriber<UserEntry>() {
                    // Loading is hidden only here. On error the view gets onNetworkError alone,
                    // and a non-200 status reaches neither callback.
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onNetworkError();
                    }

                    @Override
                    public void onNext(UserEntry entry) {
                        if (entry.getStatus() == 200) {
                            view.onLoginSuccess(entry);
                        }
                    }
                }));
    }
}
