/*
 * Pays for an order through the channel chosen by pay_code, after asking the server to create the
 * charge. The reply's charge is handled according to the code. Code 1 goes to WeChat Pay, code 2
 * goes through PayUtil.pay with a result callback, and codes 4 and 6 count as paid at once.
 */
package cn.seldenor.yunda.carrental.presenter;

import callback.ApiCallback;

import android.content.Context;

import cn.seldenor.yunda.carrental.model.bean.PayBean;
import cn.seldenor.yunda.carrental.api.CarRentalApi;
import cn.seldenor.yunda.carrental.ui.activity.PayMentActivity;

import java.util.HashMap;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.WXPayBean;
import vellanix.ezcx.net.apublic.presenter.callback.LoadingCallback;
import vellanix.ezcx.net.apublic.utils.JsonUtils;
import vellanix.ezcx.net.apublic.utils.PayUtil;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

public final class PayPresenter extends BasePresenter<PayMentActivity> {

    /**
     * The parameters are final because the anonymous callback reads pay_code when the reply
     * arrives.
     */
    public final void pay(final int order_id, final int pay_code) {
        HashMap<String, Object> map = new HashMap<>();
        Object uid = SpUtils.get(this.view, "uid", 0);
        map.put("uid", uid);
        Object token = SpUtils.get((Context) this.view, "token", (Object) "");
        map.put("token", token);
        map.put("order_id", order_id);
        map.put("pay_code", pay_code);
        this.view.showDefaultLoading();
        request(CarRentalApi.getInstance().payOrder(map), this.view, new ApiCallback<PayBean>() {
            @Override
            public void onSuccess(PayBean t) {
                if (t.getStatus() == 200) {
                    // For code 1 the charge arrives as a JSON string. It is parsed into the WeChat
                    // charge bean and handed to PayUtil.payWeChat. No success or failure handling
                    // happens in this method.
                    if (pay_code == 1) {
                        PayUtil.payWeChat(JsonUtils.parseJsonToObject(t.data.charge, WXPayBean.DataBean.ChargeBean.class), PayPresenter.this.view);
                    }
                    // The branches are separate ifs, not else-ifs. The codes differ, so at most
                    // one runs. A code other than 1, 2, 4 or 6 does nothing beyond
                    // onRequestFinished.
                    if (pay_code == 2) {
                        // The charge string is passed to PayUtil.pay unchanged. The callback's
                        // boolean reports the outcome.
                        PayUtil.pay(PayPresenter.this.view, t.data.charge, new LoadingCallback() {
                            @Override
                            public final void onLoading(boolean success) {
                                if (success) {
                                    ToastUtil.showShortToast(PayPresenter.this.view, "支付成功");
                                    PayPresenter.this.view.finishOrBackToMain();
                                    return;
                                }
                                // On failure only a toast is shown, so the user stays on the
                                // payment page and can try again.
                                ToastUtil.showShortToast(PayPresenter.this.view, "支付失败");
                            }
                        });
                    }
                    // Codes 4 and 6 need no client-side payment step. Status 200 alone is treated
                    // as success, and the page is finished or the app returns to the main screen.
                    if (pay_code == 4 || pay_code == 6) {
                        ToastUtil.showShortToast(PayPresenter.this.view, "支付成功");
                        PayPresenter.this.view.finishOrBackToMain();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                PayPresenter.this.view.onNetworkError();
            }

            @Override
            public void onComplete() {
                PayPresenter.this.view.onRequestFinished();
            }
        });
    }
}
