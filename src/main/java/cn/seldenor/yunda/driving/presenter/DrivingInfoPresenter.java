/*
 * Fetches the assigned driver's details for an order. The caller supplies uid and token directly
 * instead of having them read from storage. The response passes through ResponseDecryptor, and its
 * data section goes to the OnDrivingInfoListener. Both the completion and error callbacks are
 * empty, so a failure produces no visible feedback.
 */
package cn.seldenor.yunda.driving.presenter;

import android.content.Context;
import android.util.Log;

import cn.seldenor.yunda.driving.mode.bean.DrivingInfoBean;
import cn.seldenor.yunda.driving.callback.OnDrivingInfoListener;
import cn.seldenor.yunda.driving.net.api.DrivingApiManager;
import cn.seldenor.yunda.driving.ui.activity.WaitDrivingActivity;

import rx.Subscriber;

import java.util.HashMap;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;

/**
 * 获取司机信息
 */
public final class DrivingInfoPresenter extends BasePresenter<WaitDrivingActivity> {
    private Context context;

    public final OnDrivingInfoListener getView() {
        return this.view;
    }

    /**
     * Set only by the constructor, and read through getView inside onNext.
     */
    private OnDrivingInfoListener view;

    /**
     * 获取司机信息
     */
    public final void requestDrivingInfo(int uid, String token, int orderId) {
        HashMap map = new HashMap();
        map.put("uid", uid);
        map.put("token", token);
        map.put("order_id", orderId);
        // 日志中不输出 token
        HashMap<String, Object> logMap = new HashMap<String, Object>(map);
        logMap.remove("token");
        Log.e("---", logMap.toString());

        subscriptions.add(DrivingApiManager.getInstance().getDriverInfo(map)
                .compose(new ResponseDecryptor(this.context))
                .subscribe(new Subscriber<DrivingInfoBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(DrivingInfoBean t) {
                        OnDrivingInfoListener listener = getView();
                        // In RxJava 1 an exception thrown from onNext is sent to onError. The
                        // empty onError here then swallows it, so a null response silently skips
                        // the listener.
                        if (t == null) {
                            throw new NullPointerException();
                        }

                        // t.data is forwarded as it is, even when it is null.
                        DrivingInfoBean.DataBean data = t.data;
                        listener.onDrivingInfoLoaded(data);
                    }
                }));
    }

    public DrivingInfoPresenter(Context context, OnDrivingInfoListener view) {
        super();

        this.context = context;
        this.view = view;
    }
}
