/*
 * Drives the code-based login screen, with three requests. One asks the server to send a
 * verification code. One logs in with the phone and code. One checks a code before moving the view
 * to its next step. Each request shows the view's loader, goes through ApiManager, is decoded by
 * ResponseDecryptor and is added to the inherited subscriptions. Completion hides the loader, an
 * error reports a network error, and only a status of 200 reaches the view's success method.
 */
package cn.seldenor.sanqincustomer.presenter;

import callback.ApiCallback;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import cn.seldenor.sanqincustomer.ui.activity.login.CodeLoginActivity;

import java.util.HashMap;
import java.util.Map;

import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.App2;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.DeviceIdProvider;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class CodeLoginPresenter extends BasePresenter<CodeLoginActivity> {
    /**
     * Last parsed coordinates, where 0 means none are known. They persist between login calls, so
     * a later call with empty stored values reuses the earlier ones.
     */
    private double latitude = 0;
    private double longitude = 0;

    /**
     * Maps the screen's type to the server's code type: 0 becomes 5 and any other value becomes 3,
     * e.g. type 1 sends 3. On status 200 the view starts its resend countdown; other statuses only
     * end with the loader hidden.
     */
    public void sendVerifyCode(String phone, int type) {
        view.showDefaultLoading();
        subscriptions.add(ApiManager.getInstance()
                .sendVerifyCode(phone, type == 0 ? 5 : 3)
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

    public void login(String phone, String code) {
        // Device identifiers and the stored DeviceId (empty if never saved) are sent with the
        // login request.
        String androidId = DeviceIdProvider.getAndroidId(view);
        String imsi = DeviceIdProvider.getImsi(view);
        String imei = DeviceIdProvider.getImei(view);
        String deviceId = (String) SpUtils.get(view, "DeviceId", "");
        Map<String, Object> map = new ArrayMap<>();
        map.put("mobile_phone", phone);
        map.put("verify_code", code);
        String lat = (String) SpUtils.get(view.getApplicationContext(), "lat", "");
        String lon = (String) SpUtils.get(view.getApplicationContext(), "lon", "");
        // Both stored strings must be non-empty to be parsed. A non-numeric value makes
        // parseDouble throw NumberFormatException before any request is sent.
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
            this.latitude = Double.parseDouble(lat);
            this.longitude = Double.parseDouble(lon);
        }
        // Location and city code are added only when both coordinates are nonzero, e.g. lat 34.2
        // with lon 0 sends neither of them.
        if (latitude != 0 && longitude != 0) {
            map.put("lat", latitude);
            map.put("lon", longitude);
            map.put("city_code", SpUtils.get(App2.appContext, "citycode", ""));
        }
        map.put("platform", "android");
        map.put("device_id", deviceId);
        map.put("is_driver", 0);
        map.put("login_mac", androidId);
        map.put("login_imsi", imsi);
        map.put("login_imei", imei);
        // hardwarestring carries the same Android ID as login_mac.
        map.put("hardwarestring", androidId);
        view.showDefaultLoading();
        subscriptions.add(ApiManager.getInstance()
                .getUserInfo(map)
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
                        // The whole UserEntry is passed to the view on status 200; other statuses
                        // only hide the loader.
                        if (baseBean.getStatus() == 200) {
                            view.onLoginSuccess(baseBean);
                        }
                    }
                }));
    }

    /**
     * 校验验证码
     */
    public void checkVerifyCode(String phone, String captcha, int type) {
        Map<String, Object> map = new HashMap<>(4);
        map.put("mobile", phone);
        map.put("verify_code", captcha);
        // Uses the same mapping as sendVerifyCode: 0 becomes 5 and anything else becomes 3.
        map.put("verify_type", type == 0 ? 5 : 3);
        view.showDefaultLoading();
        subscriptions.add(ApiManager.getInstance()
                .submitCancel(map)
                .compose(new ResponseDecryptor(view))
                .subscribe(new ApiCallback<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onNetworkError();
                        // After reporting the error, the view's clearPassword is also called, so
                        // the entered value must be typed again.
                        view.clearPassword();
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.getStatus() == 200) {
                            view.jumpToNextStep();
                        }
                    }
                }));
    }
}
