/*
 * Submits the passenger's rating and comment for an order, then asks an OnRefreshListener to
 * refresh. The star level is always sent as rank and is_driver is always 0. content and label are
 * added only when non-empty. A status-200 reply shows a success toast and calls onRefresh. A
 * failed request shows a failure toast. Any other status produces no feedback.
 */
package cn.seldenor.yunda.driving.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.seldenor.yunda.driving.callback.OnRefreshListener;
import cn.seldenor.yunda.driving.net.api.DrivingApiManager;
import cn.seldenor.yunda.driving.ui.activity.WaitDrivingActivity;

import java.util.HashMap;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

public final class RatingPresenter extends BasePresenter<WaitDrivingActivity> {

    private Context context;//上下文对象
    private OnRefreshListener view;

    public RatingPresenter(Context context, OnRefreshListener view) {
        this.context = context;
        this.view = view;
    }

    public final Context getContext() {
        return this.context;
    }

    public final OnRefreshListener getView() {
        return this.view;
    }


    /**
     * 提交评价
     *
     * @param orderId 订单Id
     * @param level   分级星星
     * @param content 评价内容
     */
    public final void submitRating(int orderId, int level, String label, String content) {

        HashMap<String, Object> params = new HashMap();
        params.put("uid", SpUtils.get(context, "uid", 0));
        params.put("token", SpUtils.get(context, "token", ""));
        params.put("order_id", orderId);
        params.put("rank", level);
        // TextUtils.isEmpty is true for both null and "", so either case omits the key instead of
        // sending an empty value.
        if (!TextUtils.isEmpty(content)) {
            params.put("content", content);
        }

        if (!TextUtils.isEmpty(label)) {
            params.put("label", label);
        }

        // is_driver is fixed at 0, as in OrderDetailPresenter2.
        params.put("is_driver", 0);

        subscriptions.add(DrivingApiManager.getInstance().submitOrderComment(params)
                .compose(new ResponseDecryptor(context))
                .subscribe(new rx.Subscriber<BaseBean>() {

                    @Override
                    public void onNext(BaseBean t) {
                        // A null reply or a non-200 status is silently ignored, so the caller
                        // receives no refresh and no message.
                        if (t != null && t.getStatus() == 200) {
                            ToastUtil.showShortToast(context, "评价成功");
                            // getView() returns the same listener passed to the constructor.
                            getView().onRefresh();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Covers network and decryption errors, and also an exception thrown by
                        // onRefresh inside onNext, which RxJava routes here.
                        ToastUtil.showShortToast(context, "提交失败");
                    }
                }));
    }

}
