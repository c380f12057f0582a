/*
 * Adds a thank-you fee to an order. submitThankFee sends the amount with the order id and
 * credentials through submitByMap. After ResponseDecryptor, a 200 reply calls
 * QueryCallback.onQuery, and any other reply shows a failure toast.
 */
package cn.seldenor.yueyun.expressbus.presenter;

import android.content.Context;

import cn.seldenor.yueyun.expressbus.contract.ThankFeeContract;
import cn.seldenor.yueyun.expressbus.callback.QueryCallback;

import java.util.Map;
import java.util.TreeMap;

import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.LoadingDialog;

public class ThankFeePresenter extends BasePresenter implements ThankFeeContract {
    QueryCallback callback;
    Context context;
    /**
     * One dialog per presenter, shared by every submitThankFee call.
     */
    private final LoadingDialog loadingDialog;

    public ThankFeePresenter(Context context, QueryCallback callback) {
        this.context = context;
        this.callback = callback;
        loadingDialog = new LoadingDialog(context);
    }


    @Override
    public void submitThankFee(double thank_fee, int order_id, String token, int uid) {
        loadingDialog.showLoading();
        Map<String, Object> params = new TreeMap<>();
        // The fee is stored as a double, so its fractional part is kept. The TreeMap orders the
        // keys alphabetically regardless of the order they are put in.
        params.put("thank_fee", thank_fee);
        params.put("order_id", order_id);
        params.put("token", token);
        params.put("uid", uid);
        subscriptions.add(ApiManager.getInstance()
                .submitByMap(params)
                .compose(new ResponseDecryptor(context))
                .subscribe(new rx.Subscriber<BaseBean>() {
                    @Override
                    public void onError(Throwable e) {
                        // Errors in the stream close the dialog, show a request-failed toast and
                        // skip onQuery.
                        loadingDialog.dismissLoading();
                        ToastUtil.showShortToast(context, "网络请求失败");
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // The dialog is closed first on every reply. Only status 200 triggers
                        // onQuery; any other status shows the add-fee failure toast.
                        loadingDialog.dismissLoading();
                        if (baseBean.getStatus() == 200) {
                            callback.onQuery();
                        } else {
                            ToastUtil.showShortToast(context, "添加小费失败");
                        }
                    }

                    @Override
                    public void onCompleted() {
                        loadingDialog.dismissLoading();
                    }
                })
        );
    }
}
