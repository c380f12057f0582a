/*
 * Runs SMS-code login. sendVerifyCode requests a code for the phone, then phoneLogin sends the
 * phone, the code, device identifiers and, when present, location to the user-info endpoint. Both
 * methods check the number locally first and return with a toast on failure. Responses with status
 * 200 go back to the activity, which starts the countdown or completes the login, and network
 * errors go to onNetworkError.
 */
package cn.seldenor.sanqincustomer.presenter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.ui.activity.PhoneLoginActivity;

import java.util.Map;

import vellanix.ezcx.net.apublic.base.App2;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.DeviceIdProvider;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

import rx.Observable;
import rx.Subscriber;

public class PhoneLoginPresenter extends BasePresenter<PhoneLoginActivity> {

    public void sendVerifyCode(String mobile_phone) {
        if (TextUtils.isEmpty(mobile_phone)) {
            ToastUtil.showToast(view, R.string.input_phone_txt);
            return;
        }
        if (mobile_phone.length() != 11) {
            ToastUtil.showToast(view, R.string.phone_txt_error);
            return;
        }
        view.showDefaultLoading();

        // Code type 5 is passed here where the bank-card screen passes 4; the value is forwarded
        // unchanged.
        subscriptions.add(ApiManager.getInstance().sendVerifyCode(mobile_phone, 5)
                .compose(new ResponseDecryptor(view))
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        view.onRequestFinished();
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
     * Only the phone is checked; verify_code is sent as given, even when empty.
     */
    public void phoneLogin(String mobile_phone, String verify_code, double lat, double lon) {
        if (TextUtils.isEmpty(mobile_phone)) {
            ToastUtil.showToast(view, R.string.input_phone_txt);
            return;
        }
        if (mobile_phone.length() != 11) {
            ToastUtil.showToast(view, R.string.phone_txt_error);
            return;
        }

        // Identifiers come from DeviceIdProvider, while DeviceId is read from preferences with a
        // default when absent.
        String hardwarestring = DeviceIdProvider.getAndroidId(view);
        String login_imsi = DeviceIdProvider.getImsi(view);
        String login_imei3 = DeviceIdProvider.getImei(view);
        String android_device_id = (String) SpUtils.get((Context) view, "DeviceId", (Object) "");
        Map<String, Object> params = new ArrayMap<>();
        params.put("mobile_phone", mobile_phone);
        params.put("verify_code", verify_code);
        // A zero in either coordinate drops all three location keys, city_code included. Example:
        // lat 34.3 with lon 0 sends no location at all.
        if (lat !=0 && lon!=0) {
            params.put("lat", lat);
            params.put("lon", lon);
            // The city code is read through the application-wide App2.app context rather than this
            // activity.
            params.put("city_code", SpUtils.get(App2.app, "citycode", (Object) ""));
        }
        params.put("platform", "android");
        params.put("device_id", android_device_id);
        // Flags the login as not a driver login.
        params.put("is_driver", 0);
        // The Android ID is sent twice, as login_mac and as hardwarestring.
        params.put("login_mac", hardwarestring);
        params.put("login_imsi", login_imsi);
        params.put("login_imei", login_imei3);
        params.put("hardwarestring", hardwarestring);
        // Loading starts only after all parameters are built, so a failed phone check never shows
        // it.
        view.showDefaultLoading();
        Observable request = ApiManager.getInstance().getUserInfo(params);
        subscriptions.add(request.compose(new ResponseDecryptor(view))
                .subscribe(new Subscriber<UserEntry>() {
                    @Override
                    public void onCompleted() {
                        view.onRequestFinished();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onNetworkError();
                    }

                    @Override
                    public void onNext(UserEntry userEntry) {
                        if (userEntry.getStatus() == 200) {
                            view.onLoginSuccess(userEntry);
                        }
                    }
                }));

    }
}
