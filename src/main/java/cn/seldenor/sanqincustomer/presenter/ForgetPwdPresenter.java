/*
 * Validates a new password, then sends a reset request that also carries the stored location and
 * device identifiers. A successful UserEntry goes to the activity's onLoginSuccess. The checks run
 * in order, and the first failure shows a toast and returns before any loading or network work
 * starts.
 */
package cn.seldenor.sanqincustomer.presenter;

import android.text.TextUtils;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.ui.activity.login.ForgetPwdActivity;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.App2;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.CommonUtils;
import vellanix.ezcx.net.apublic.utils.DeviceIdProvider;
import vellanix.ezcx.net.apublic.utils.PhoneUtils;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

public class ForgetPwdPresenter extends BasePresenter<ForgetPwdActivity> {
    /**
     * These fields persist between calls, so coordinates set from preferences remain for later
     * calls even if the stored strings are cleared afterwards.
     */
    private double latitude = 0;
    private double longitude = 0;

    public void resetPassword(String mobile_phone, String newpwd, String ver_code) {
        if (CommonUtils.isBlank(newpwd)) {
            ToastUtil.showToast(view, R.string.newpass_not_empty);
            return;
        }

        // The length must be 8 to 16 characters inclusive: 7 is rejected, 8 and 16 pass, and 17 is
        // rejected.
        if (newpwd.length() < 8 || newpwd.length() > 16) {
            ToastUtil.showShortToast(view, view.getString(R.string.password_num_error));
            return;

        }


        if (!PhoneUtils.isValidPassword(newpwd)) {
            ToastUtil.showShortToast(view, view.getString(R.string.password_is_same));
            return;

        }


        Map<String, Object> gparams = new HashMap<>();

        gparams.put("mobile_phone", mobile_phone);
        gparams.put("verify_code", ver_code);
        gparams.put("new_password", newpwd);
        // confirm_password is filled from the same value, so the two always match.
        gparams.put("confirm_password", newpwd);

        String lat_sp = (String) SpUtils.get(view.getApplicationContext(), "lat", "");
        String lon_sp = (String) SpUtils.get(view.getApplicationContext(), "lon", "");
        // Both stored strings must be non-empty. A value that is not a number makes parseDouble
        // throw NumberFormatException here, before the request starts.
        if (!TextUtils.isEmpty(lat_sp) && !TextUtils.isEmpty(lon_sp)) {
            latitude = Double.parseDouble(lat_sp);
            longitude = Double.parseDouble(lon_sp);
        }
        // Location and city code are sent only when both coordinates are non-zero, so a point with
        // a latitude or longitude of exactly 0 is left out.
        if (latitude != 0 && longitude != 0) {
            gparams.put("lat", latitude);
            gparams.put("lon", longitude);
            gparams.put("city_code", SpUtils.get(App2.appContext, "citycode", ""));
        }

        String machineid = DeviceIdProvider.getMacAddress(view);
        String SubscriberId2 = DeviceIdProvider.getImsi(view);
        String imei = DeviceIdProvider.getImei(view);
        String deviceId = (String) SpUtils.get(view, "DeviceId", "");
        gparams.put("platform", "android");
        gparams.put("device_id", deviceId);
        gparams.put("is_driver", 0);
        gparams.put("login_mac", machineid);
        gparams.put("login_imsi", SubscriberId2);
        gparams.put("login_imei", imei);
        // hardwarestring repeats the MAC address already sent as login_mac.
        gparams.put("hardwarestring", machineid);
        view.showDefaultLoading();

        subscriptions.add(ApiManager.getInstance().getUser(gparams)
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new Subscriber<UserEntry>() {
                    // The loading shown above is hidden only here. RxJava calls onError instead of
                    // onCompleted, and that path only calls onNetworkError.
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
                    public void onNext(UserEntry model) {
                        // A reply with any status other than 200 is dropped without notifying the
                        // view.
                        if (model.getStatus() == 200) {
                            view.onLoginSuccess(model);
                        }
                    }
                }));

    }
}
