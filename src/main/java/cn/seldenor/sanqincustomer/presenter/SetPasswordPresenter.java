/*
 * Resets the account password with a phone, a new password and a verification code for
 * SettingPwdActivity, and treats a successful reset as a login. The form map sends the one
 * password as both password and confirm_password. It adds stored coordinates and city code only
 * when both coordinates are nonzero, plus the same device fields as the code-login request, and
 * posts through updateUser. A status of 200 hands the UserEntry to the view's onLoginSuccess.
 */
package cn.seldenor.sanqincustomer.presenter;

import callback.ApiCallback;
import android.text.TextUtils;

import cn.seldenor.sanqincustomer.ui.activity.login.SettingPwdActivity;

import java.util.HashMap;
import java.util.Map;

import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.App2;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.DeviceIdProvider;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class SetPasswordPresenter extends BasePresenter<SettingPwdActivity> {
    /**
     * Kept between calls; 0 means no location is known.
     */
    private double latitude = 0;
    private double longitude = 0;

    public void resetPassword(String phone, String password, String verifyCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("password", password);
        // confirm_password repeats the password because the caller supplies only one value.
        map.put("confirm_password", password);
        map.put("verify_code", verifyCode);
        String lat = (String) SpUtils.get(view.getApplicationContext(), "lat", "");
        String lon = (String) SpUtils.get(view.getApplicationContext(), "lon", "");
        // A non-numeric stored value makes parseDouble throw NumberFormatException before any
        // request is made.
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
            this.latitude = Double.parseDouble(lat);
            this.longitude = Double.parseDouble(lon);
        }
        // Both coordinates must be nonzero to include location, e.g. a stored lon of 0 omits lat,
        // lon and city_code.
        if (latitude != 0 && longitude != 0) {
            map.put("lat", latitude);
            map.put("lon", longitude);
            map.put("city_code", SpUtils.get(App2.appContext, "citycode", ""));
        }

        String androidId = DeviceIdProvider.getAndroidId(view);
        String imsi = DeviceIdProvider.getImsi(view);
        String imei = DeviceIdProvider.getImei(view);
        String deviceId = (String) SpUtils.get(view, "DeviceId", "");
        map.put("platform", "android");
        map.put("device_id", deviceId);
        map.put("is_driver", 0);
        map.put("login_mac", androidId);
        map.put("login_imsi", imsi);
        map.put("login_imei", imei);
        // hardwarestring and login_mac both carry the Android ID.
        map.put("hardwarestring", androidId);

        view.showDefaultLoading();
        subscriptions.add(ApiManager.getInstance()
                .updateUser(map)
                .compose(new ResponseDecryptor(view))
                .subscribe(new ApiCallback<UserEntry>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onNetworkError();
                    }

                    @Override
                    public void onNext(UserEntry baseBean) {
                        if (baseBean.getStatus() == 200) {
                            view.onLoginSuccess(baseBean);
                        }
                    }
                }));
    }
}
