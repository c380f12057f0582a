/*
 * Collects the saved session and location from shared preferences and sends them as a publish
 * request through FriendshakeClient. ResponseDecryptor processes the reply before the subscriber
 * sees it. On status 200 the presenter opens PairingActivity with the returned coordinates and
 * order id, and any error shows a toast. The subscription goes into the presenter's subscriptions
 * collection.
 */
package cn.galtenex.seldenor.shake.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.galtenex.seldenor.shake.activity.PairingActivity;
import cn.galtenex.seldenor.shake.friendshake.FriendshakeClient;
import cn.galtenex.seldenor.shake.friendshake.response.FriendshakeResponse;

import java.util.HashMap;
import java.util.Map;

import vellanix.ezcx.net.apublic.base.App2;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

public class FriendshakePresenter extends BasePresenter {
    public void publish(Activity activity) {
        Map<String, Object> params = new HashMap<>();
        // Every value falls back to a default when it is missing: 0 for uid and an empty string
        // for the rest, so the request is still sent.
        params.put("uid", SpUtils.get(App2.context, "uid", 0));
        params.put("token", SpUtils.get(App2.context, "token", ""));
        params.put("origin_lon", SpUtils.get(App2.context, "lon", ""));
        params.put("origin_lat", SpUtils.get(App2.context, "lat", ""));
        // The cast assumes "poiname" is stored as a string.
        String addressName = (String) SpUtils.get(App2.context, "poiname", "");
        // The POI name is preferred, and when it is empty the saved full address is sent instead,
        // for example "" falls through to the "address" value.
        params.put("origin_address", TextUtils.isEmpty(addressName) ?
                SpUtils.get(App2.context, "address", "") : addressName);
        params.put("city_code", SpUtils.get(App2.context, "citycode", ""));
        params.put("adcode", SpUtils.get(App2.context, "adcode", ""));
        params.put("platform", "android");

        subscriptions.add(FriendshakeClient.getInstance()
                .publish(params)
                .compose(new ResponseDecryptor(App2.context))
                .subscribe(new rx.Subscriber<FriendshakeResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(FriendshakeResponse response) {
                        // Other statuses are dropped without feedback. On 200, data and
                        // data.location are read directly, so such a reply must carry both.
                        if (response.getStatus() == 200) {
                            Intent intent = new Intent(activity, PairingActivity.class);
                            intent.putExtra("lat", response.data.location.lat);
                            intent.putExtra("lon", response.data.location.lon);
                            intent.putExtra("order_id", response.data.orderId);
                            activity.startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxJava 1 subscribe routes exceptions thrown from onNext here as well, so
                        // those failures also show this toast.
                        ToastUtil.showShortToast(activity, "网络错误");
                    }
                }));
    }
}
