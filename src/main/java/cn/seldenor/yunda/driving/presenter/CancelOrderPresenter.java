/*
 * Cancels a designated-driving order. It builds a map with uid, token and order id, adds extra
 * fields for cancel type 1, and lets DrivingApiManager choose the endpoint by cancel type. A
 * loading dialog covers the request. A 200 status shows a success toast and asks the
 * OnRestartMainListener to return to the main screen; any other status, or an error, shows a
 * failure toast.
 */
package cn.seldenor.yunda.driving.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.seldenor.yunda.driving.callback.OnRestartMainListener;
import cn.seldenor.yunda.driving.net.api.DrivingApiManager;
import cn.seldenor.yunda.driving.ui.activity.WaitDrivingActivity;

import rx.Subscriber;

import java.util.HashMap;
import java.util.Map;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.JsonUtils;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.LoadingDialog;

public final class CancelOrderPresenter extends BasePresenter<WaitDrivingActivity> {
    public final Context getContext() {
        return this.context;
    }

    private Context context;

    public final LoadingDialog getLoadingDialog() {
        return this.loadingDialog;
    }

    private LoadingDialog loadingDialog;

    public final OnRestartMainListener getView() {
        return this.view;
    }

    /**
     * Receives restartToMain only after a successful cancellation.
     */
    private OnRestartMainListener view;

    /**
     * 取消订单
     */
    public final void cancelOrder(final int orderId, final int cancelType, String note) {
        this.loadingDialog.showLoading();
        // The raw Map makes the puts unchecked, which is also why the log copy below is built with
        // an explicit generic type.
        Map map = (Map) (new HashMap());
        map.put("uid", SpUtils.get(this.context, "uid", 0));
        map.put("token", SpUtils.get(this.context, "token", (Object) ""));
        map.put("order_id", orderId);
        // Only type 1 adds is_driver 0 and a non-empty note. For example, type 1 with an empty
        // note sends is_driver 0 and no note to cancelOrder, while type 0 sends only uid, token
        // and order_id to cancelOrderOne.
        if (cancelType == 1) {
            map.put("is_driver", 0);
            if (!TextUtils.isEmpty(note)) {
                map.put("note", note);
            }
        }

        // 日志中不输出 token
        HashMap<String, Object> logMap = new HashMap<String, Object>(map);
        logMap.remove("token");
        // The map is printed to standard output, not to the Android log, and the token has already
        // been removed.
        System.out.print("----" + JsonUtils.parseObjectToJson(logMap));
        subscriptions.add(DrivingApiManager.getInstance().cancelOrder(map, cancelType).compose(new ResponseDecryptor(this.context)).subscribe(new Subscriber<BaseBean>() {
            @Override
            public void onNext(BaseBean t) {
                loadingDialog.dismissLoading();
                // A null response or a non-200 status both count as failure, and the listener is
                // not called.
                if ((t != null) && (t.getStatus() == 200)) {
                    ToastUtil.showShortToast(getContext(), "取消订单成功");
                    view.restartToMain();
                } else {
                    ToastUtil.showShortToast(getContext(), "取消订单失败");
                }
            }

            @Override
            public void onCompleted() {
                loadingDialog.dismissLoading();
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismissLoading();
                ToastUtil.showShortToast(getContext(), "取消订单失败");
            }
        }));
    }

    public CancelOrderPresenter(Context context, OnRestartMainListener cancelOrderView) {
        super();

        this.context = context;
        this.view = cancelOrderView;
        this.loadingDialog = new LoadingDialog(this.context);
    }
}
