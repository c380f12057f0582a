/*
 * Publishes a new designated-driving order. It reads the stored uid and token, builds the request
 * map from the route, price, optional substitute passenger and offer figures, and posts it through
 * DrivingApiManager and ResponseDecryptor. A loading dialog stays up for the whole request. On a
 * 200 status the new order id goes to the OnIntResultListener; a network failure shows a toast.
 */
package cn.seldenor.yunda.driving.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.seldenor.yunda.driving.mode.bean.CallCarBean;
import cn.seldenor.yunda.driving.callback.OnIntResultListener;
import cn.seldenor.yunda.driving.net.api.DrivingApiManager;
import cn.seldenor.yunda.driving.ui.fragment.DrivingFragment;

import rx.Subscriber;

import java.util.HashMap;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.JsonUtils;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.LoadingDialog;

public final class CallCarPresenter extends BasePresenter<DrivingFragment> {
    private Context context;

    /**
     * Receives the new order id; it is set only by the constructor.
     */
    private OnIntResultListener view;

    public final Context getContext() {
        return this.context;
    }

    public final LoadingDialog getLoadingDialog() {
        return this.loadingDialog;
    }

    public final OnIntResultListener getView() {
        return this.view;
    }

    /**
     * Created once in the constructor and reused for every requestCallCar call.
     */
    private LoadingDialog loadingDialog;

    /**
     * 发起订单
     */
    public final void requestCallCar(String origin_address, String origin_lon, String origin_lat, String destination_address, String destination_lon, String destination_lat, String city_code, String price, String change_name, String change_mobile, int offerDistance, int offerDuration, String adCode) {
        // Shown before the request is built; onNext, onCompleted and onError each dismiss it.
        this.loadingDialog.showLoading();
        HashMap<String, Object> map = new HashMap();
        // If nothing is stored, the defaults are uid 0 and an empty token, and the request is
        // still sent.
        map.put("uid", SpUtils.get(this.context, "uid", Integer.valueOf(0)));
        map.put("token", SpUtils.get(this.context, "token", (Object) ""));
        map.put("origin_address", origin_address);
        map.put("origin_lon", origin_lon);
        map.put("origin_lat", origin_lat);
        map.put("destination_address", destination_address);
        map.put("destination_lon", destination_lon);
        map.put("destination_lat", destination_lat);
        map.put("city_code", city_code);
        map.put("price", price);
        map.put("adcode", adCode);
        // The flag is 1 only when both the name and the mobile are non-empty. For example, name
        // "Li" with an empty mobile gives is_change 0, and neither field is sent.
        if (TextUtils.isEmpty(change_name) || TextUtils.isEmpty(change_mobile)) {
            map.put("is_change", 0);
        } else {
            map.put("change_name", change_name);
            map.put("change_mobile", change_mobile);
            map.put("is_change", 1);
        }
        map.put("offer_distance", Integer.valueOf(offerDistance));
        map.put("offer_duration", Integer.valueOf(offerDuration));
        map.put("platform", "android");
        // 日志中不输出 token
        HashMap<String, Object> logMap = new HashMap<>(map);
        logMap.remove("token");
        Log.e("data", JsonUtils.parseObjectToJson(logMap));
        // The subscription is added to the base presenter's subscriptions collection.
        subscriptions.add(DrivingApiManager.getInstance().publishOrder(map).compose(new ResponseDecryptor(this.context)).subscribe(new Subscriber<CallCarBean>() {
            @Override
            public void onCompleted() {
                CallCarPresenter.this.getLoadingDialog().dismissLoading();
            }

            @Override
            public void onNext(CallCarBean t) {
                CallCarPresenter.this.getLoadingDialog().dismissLoading();
                // Only status 200 passes data.order_id on. Any other status closes the dialog
                // without a message.
                if ((t != null) && (t.getStatus() == 200)) {
                    CallCarPresenter.this.getView().onIntResult(t.data.order_id);
                }
            }

            @Override
            public void onError(Throwable e) {
                CallCarPresenter.this.getLoadingDialog().dismissLoading();
                Log.e("---", e != null ? e.getMessage() : null);
                // Every failure shows the same generic network-error toast, whatever the cause.
                ToastUtil.showShortToast(CallCarPresenter.this.getContext(), "网络错误");
            }
        }));
    }

    public CallCarPresenter(Context context, OnIntResultListener view) {
        super();

        this.context = context;
        this.view = view;
        this.loadingDialog = new LoadingDialog(this.context);
    }
}
