/*
 * Loads the details of one trip order and hands them to an OnDetailLoadedListener, with a
 * LoadingDialog shown while the request runs. The dialog is built once in the constructor from the
 * same Context and reused for every call. loadOrderDetail shows it before subscribing. It is
 * closed again either in onCompleted or in onError, and onError also shows a network-error toast.
 */
package cn.seldenor.yunda.driving.presenter;

import android.content.Context;

import cn.seldenor.yunda.driving.mode.bean.DetailBean;
import cn.seldenor.yunda.driving.callback.OnDetailLoadedListener;
import cn.seldenor.yunda.driving.net.api.DrivingApiManager;
import cn.seldenor.yunda.driving.ui.activity.WaitDrivingActivity;

import java.util.HashMap;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.LoadingDialog;

public final class OrderDetailPresenter2 extends BasePresenter<WaitDrivingActivity> {

    private Context context;//上下文对象
    private OnDetailLoadedListener view;
    /**
     * Shared by all calls on this presenter, so overlapping requests show and dismiss the same
     * dialog.
     */
    private LoadingDialog progressDialog;

    public OrderDetailPresenter2(Context context, OnDetailLoadedListener view) {
        this.context = context;
        this.view = view;
        this.progressDialog = new LoadingDialog(context);
    }

    public final Context getContext() {
        return this.context;
    }

    public final LoadingDialog getProgressDialog() {
        return this.progressDialog;
    }

    public final OnDetailLoadedListener getView() {
        return this.view;
    }


    /**
     * 获取行程详情
     *
     * @param orderId 订单Id
     */
    public final void loadOrderDetail(int orderId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", SpUtils.get(this.context, "uid", 0));
        params.put("token", SpUtils.get(this.context, "token", ""));
        params.put("order_id", orderId);
        // is_driver is fixed at 0 for every request made here.
        params.put("is_driver", 0);
        // Shown before the request is subscribed. Only onCompleted or onError closes it, so the
        // dialog stays up until the stream ends.
        this.progressDialog.showLoading();

        subscriptions.add(DrivingApiManager.getInstance().getCommentDetails(params)

                .compose(new ResponseDecryptor(this.context))
                .subscribe(new rx.Subscriber<DetailBean>() {
                    @Override
                    public void onNext(DetailBean t) {
                        // Throwing here routes to onError, so a null body closes the dialog and
                        // shows the same "网络错误" toast as a real network failure.
                        if (t == null) {
                            throw new NullPointerException();
                        }
                        view.onDetailLoaded(t);
                    }

                    @Override
                    public void onCompleted() {
                        progressDialog.dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressDialog.dismissLoading();
                        ToastUtil.showShortToast(context, "网络错误");
                    }
                }));
    }


}
