/*
 * Performs password login: gathers device identifiers and the last stored location, then calls the
 * password-login endpoint and hands a 200 response to the activity. No input checks are made here,
 * so loading is shown before any other work.
 */
package cn.seldenor.sanqincustomer.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.seldenor.sanqincustomer.ui.activity.login.PwdLoginActivity;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.DeviceIdProvider;
import vellanix.ezcx.net.apublic.utils.SpUtils;

import rx.Observable;
import rx.Subscriber;

public class PwdLoginPresenter extends BasePresenter<PwdLoginActivity> {

    /**
     * Kept in fields, so they start at 0.0 and keep the last parsed values across calls on the
     * same presenter.
     */
    private double lon=0.0;
    private double lat=0.0;


    public void pwdLogin(String mobile_phone, String password) {
        view.showDefaultLoading();
        String hardwarestring = DeviceIdProvider.getAndroidId(view);
        String login_imsi = DeviceIdProvider.getImsi(view);
        String login_imei3 = DeviceIdProvider.getImei(view);
        String android_device_id = (String) SpUtils.get((Context) view, "DeviceId", (Object) "");
        // Coordinates are stored as strings under the lat and lon keys.
        String s = (String) SpUtils.get(view.getApplicationContext(), "lat", (Object) "");
        String s1 = (String) SpUtils.get(view.getApplicationContext(), "lon", (Object) "");

        // Both strings must be present to replace the fields; a stored value that is not a number
        // makes parseDouble throw NumberFormatException.
        if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(s1)) {
           lat=Double.parseDouble(s);
            lon=Double.parseDouble(s1);
        }


        Observable apiRequest = ApiManager.getInstance().loginByPassword(mobile_phone, password, lat,lon, android_device_id, hardwarestring, login_imsi, login_imei3);
        subscriptions.add(apiRequest.compose(new ResponseDecryptor(view))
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
